/*
 * Persists session state under keys that begin with session. getSessionInfo reads the start time,
 * ready flag and deeplink into one object. getSessionDetails turns that object, plus any stored
 * attribution, into JSON.
 */
package app.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.SessionInfo;
import prefs.KeyValueStore;
import session.SessionSettings;
import session.SessionSettingsImpl;

/** A first launch is one whose load found no stored start time. */
final class SessionStoreImpl extends BaseLoader implements SessionStore {
    /**
     * Set only by loadData, so it reflects the store as it was at load. A setStartTime call
     * afterwards does not change it until the next load.
     */
    private boolean firstLaunch;

    SessionStoreImpl(@NonNull KeyValueStore settings) {
        super(settings);
    }

    @Override
    public void loadData() {
        firstLaunch = !settings.contains("session.start_time");
    }

    @Override
    public boolean isEnabled() {
        // The stored flag is opted_out, so enabled is its inverse and defaults to true.
        return !settings.getBoolean("session.opted_out", false);
    }

    @Override
    public void setOptedOut(boolean optedOut) {
        settings.putBoolean("session.opted_out", optedOut);
    }

    @Override
    public void setStartTime(long startTime) {
        settings.putLong("session.start_time", startTime);
    }

    @Override
    public void setReady(boolean ready) {
        settings.putBoolean("session.ready", ready);
    }

    @Override
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    @Override
    public boolean isInstallSent() {
        return settings.getBoolean("session.install_sent", false);
    }

    @Override
    public SessionInfo getSessionInfo() {
        return new SessionInfo(settings.getLong("session.start_time", 0L), settings.getBoolean("session.ready", false),
                settings.getString("session.deeplink", null));
    }

    @NonNull
    @Override
    public SessionSettings getSessionDetails() {
        SessionInfo info = getSessionInfo();
        SessionSettings json = SessionSettingsImpl.create();
        json.putNumber("start_time", info.startTime);
        json.putBoolean("ready", info.ready);
        // Deeplink and attribution are added only when stored, so a session without them yields
        // just start_time and ready. For example, it yields start_time 0 and ready false when
        // nothing was set.
        if (info.deeplink != null) json.putString("deeplink", info.deeplink);
        SessionSettings attribution = settings.getJson("session.attribution", true);
        if (attribution != null) json.putJson("attribution", attribution);
        return json;
    }

    @Override
    public void setAttribution(@NonNull SessionSettings attribution) {
        settings.putJson("session.attribution", attribution);
    }

    @Override
    public void setDeeplink(@Nullable String deeplink) {
        // Null removes the key, so getSessionInfo then reports a null deeplink and the details
        // omit it.
        if (deeplink == null) settings.remove("session.deeplink");
        else settings.putString("session.deeplink", deeplink);
    }

    @Nullable
    @Override
    public String getPushToken() {
        return settings.getString("session.push_token", null);
    }
}
