/*
 * Holds a status code and a JSON body, and converts both to and from one JSON object with the keys
 * status_code and body.
 */
package app.response;

import androidx.annotation.NonNull;

import session.SessionSettings;
import session.SessionSettingsImpl;

/** A server response: its status code and JSON body. */
public final class ResponseData {
    public final int statusCode;
    @NonNull
    public final SessionSettings body;

    public ResponseData(int statusCode, @NonNull SessionSettings body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @NonNull
    public SessionSettings toJson() {
        SessionSettings json = SessionSettingsImpl.create();
        json.putNumber("status_code", statusCode);
        json.putJson("body", body);
        return json;
    }

    @NonNull
    public static ResponseData fromJson(@NonNull SessionSettings json) {
        SessionSettings body = json.getJson("body");
        // Missing fields fall back to defaults: no status_code gives 0, and no body gives a fresh
        // empty object, so a read never yields a null body.
        return new ResponseData(json.getLong("status_code", 0L).intValue(), body != null ? body : SessionSettingsImpl.create());
    }
}
