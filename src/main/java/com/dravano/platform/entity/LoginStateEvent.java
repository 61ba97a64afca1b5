/*
 * Event object carrying a login-state code that is set at construction.
 */
package com.dravano.platform.entity;

public class LoginStateEvent {
    public int code;

    public LoginStateEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
