// Stand-in for the Facebook SDK's GraphRequest ("/me" only): answers with the fields asked for from the signed-in identity's data, on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Answers without any network call, unlike the SDK: requested fields are picked from the token's
 * stored /me data, and names missing there are dropped without an error.
 */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject obj, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || accessToken.me == null) {
            return new GraphResponse(null, "An active access token must be used to query information about the current user.");
        }
        String fields = parameters.getString("fields");
        if (fields == null) {
            return new GraphResponse(accessToken.me, null);
        }
        JSONObject result = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                Object value = accessToken.me.opt(field.trim());
                if (value != null) {
                    result.put(field.trim(), value);
                }
            }
        } catch (Exception e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(result, null);
    }
}
