package com.dravano.platform.entity;

import http.HttpRequest;

/**
 * Mutable holder: every field is public and starts null or false.
 */
public class CustomRequest {

    public String data, nonce, key;
    public boolean isFile;

    public HttpRequest request;

}
