/*
 * Generic reply envelope with a numeric code, a message and a typed data payload, all behind plain
 * getters.
 */
package com.dravano.platform.entity;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
