package com.dravano.platform.jsondata;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The answer a JS call gets: a code ("200" = success), a message and optional data, sent as JSON.
 */
public class Result<T> {
    public static final String SUCCESS = "200";
    public static final String FAIL = "1000";
    public static final Result<Object> NOT_IMPLEMENT = new Result<>("1002", "not implemented", null);

    public String code;
    public String msg;
    public T data;

    public Result(String code) {
        this.code = code;
    }

    public Result(String code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Result<Object> success(Object data) {
        return new Result<>(SUCCESS, "success", data);
    }

    public static String failStr(String msg) {
        return failStr(FAIL, msg);
    }

    public static String failStr(String code, String msg) {
        return new Result<Object>(code, msg, null).toJsonStr();
    }

    /** A Result as is; a Result's JSON read back; any other value as the data of a success. */
    public static Result<?> of(Object value) {
        if (value instanceof Result) {
            return (Result<?>) value;
        }
        if (value instanceof String) {
            try {
                JsonObject json = JsonParser.parseString((String) value).getAsJsonObject();
                if (json.has("code")) {
                    return new Gson().fromJson(json, Result.class);
                }
            } catch (RuntimeException ignored) {
            }
        }
        return success(value);
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public String toJsonStr() {
        return new Gson().toJson(this);
    }
}
