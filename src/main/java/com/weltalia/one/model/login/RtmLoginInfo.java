package com.weltalia.one.model.login;

/**
 * The RTM sign-in token and the user id it is issued for.
 */
public class RtmLoginInfo {

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
