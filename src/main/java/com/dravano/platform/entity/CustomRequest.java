/*
 * Public-field bundle pairing an OkHttp Request with three strings and a file flag.
 */
package com.dravano.platform.entity;

import okhttp3.Request;

public class CustomRequest {

    public String data, nonce, key;
    public boolean isFile;

    public Request request;

}
