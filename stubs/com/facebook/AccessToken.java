// Stand-in for the Facebook SDK's AccessToken: the token of the identity that signed in, with the Graph "/me" data that belongs to it.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String applicationId;
    private final String userId;
    final JSONObject me;

    /** me: what Graph "/me" answers for this token (the stand-in has no Graph server). */
    public AccessToken(String accessToken, String applicationId, String userId, JSONObject me) {
        this.token = accessToken;
        this.applicationId = applicationId;
        this.userId = userId;
        this.me = me;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }
}
