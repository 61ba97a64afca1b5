package com.dravano.platform.jsondata;

import java.util.Map;

/** A request the page asks the app to send: {"method":"POST","url":...,"params":{...}}. */
public class H5Request {
    public String method;
    public String url;
    public Map<String, Object> params;
}
