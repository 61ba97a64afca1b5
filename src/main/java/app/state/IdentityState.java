/*
 * Persists identity and session state in the key-value store, each value under its own key
 * beginning with identity. JSON records go through three helpers: json for reads typed non-null,
 * jsonOrNull for reads that may find nothing, and putJson, which deletes the key when given null.
 * Records read back are wrapped in new objects on each call. The task configuration is flattened
 * into four fields on write and rebuilt as a StoredHandle on read.
 */
package app.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import attributes.Attributes;
import event.PendingEvent;
import install.InstallRecord;
import link.LinkRecord;
import prefs.KeyValueStore;
import session.SessionRecord;
import session.SessionSettings;
import session.SessionSettingsImpl;
import task.TaskHandle;
import taskresult.TaskResultHolder;

/** Identity and session state; started once it holds a session record, paused while not active, ready once it has an identity. */
final class IdentityState extends BaseLoader implements SessionState {
    IdentityState(@NonNull KeyValueStore settings) {
        super(settings);
    }

    @Override
    public void loadData() {
        // Load only fills what is missing. The first load stamps the install time with the current
        // clock and stores an empty install identity; later loads leave both as stored.
        if (!settings.contains("identity.install_time")) settings.putLong("identity.install_time", System.currentTimeMillis());
        if (!settings.contains("identity.install_identity")) settings.putJson("identity.install_identity", SessionSettingsImpl.create());
    }

    @NonNull
    private SessionSettings json(String key) {
        // The false flag picks the read typed as non-null, which the NonNull getters return
        // directly.
        return settings.getJson(key, false);
    }

    @Nullable
    private SessionSettings jsonOrNull(String key) {
        return settings.getJson(key, true);
    }

    private void putJson(String key, @Nullable SessionSettings value) {
        // Null means remove, so a cleared record makes the key absent; isStarted, isReady and the
        // nullable getters then see it as missing.
        if (value == null) settings.remove(key);
        else settings.putJson(key, value);
    }

    @Override
    public void setAccumulatedTime(long accumulatedTime) {
        settings.putLong("identity.accumulated_time", accumulatedTime);
    }

    @Override
    public void setDeviceIdentity(@NonNull SessionSettings deviceIdentity) {
        putJson("identity.device_identity", deviceIdentity);
    }

    @Override
    public long getInstallTime() {
        return settings.getLong("identity.install_time", 0L);
    }

    @Override
    public boolean isStarted() {
        // Started means a session record is stored. setSessionRecord(null) removes the record and
        // makes this false again.
        return settings.contains("identity.session");
    }

    @Override
    public boolean isPaused() {
        // With no active key stored, the default false makes this true, so the state counts as
        // paused until setActive(true).
        return !settings.getBoolean("identity.active", false);
    }

    @Override
    public long getElapsedTime() {
        return settings.getLong("identity.elapsed_time", 0L);
    }

    @Override
    public void setElapsedTime(long elapsedTime) {
        settings.putLong("identity.elapsed_time", elapsedTime);
    }

    @Override
    public boolean isEnabled() {
        // Enabled defaults to true when it was never set.
        return settings.getBoolean("identity.enabled", true);
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        settings.putBoolean("identity.enabled", isEnabled);
    }

    @Override
    public void setActive(boolean isActive) {
        settings.putBoolean("identity.active", isActive);
    }

    @Nullable
    @Override
    public PendingEvent getPendingEvent() {
        SessionSettings json = jsonOrNull("identity.pending_event");
        return json == null ? null : new PendingEvent(json);
    }

    @Override
    public void setPendingEventRecord(@Nullable PendingEvent pendingEventRecord) {
        putJson("identity.pending_event", pendingEventRecord == null ? null : pendingEventRecord.data);
    }

    @Override
    public void setAttributes(@NonNull Attributes attributes) {
        putJson("identity.attributes", attributes.data);
    }

    @NonNull
    @Override
    public Attributes getAttributes() {
        return new Attributes(json("identity.attributes"));
    }

    @NonNull
    @Override
    public SessionSettings getIdentity() {
        return json("identity.identity");
    }

    @Override
    public void setIdentity(@NonNull SessionSettings session) {
        putJson("identity.identity", session);
    }

    @Override
    public boolean isReady() {
        // Ready depends only on the key existing, not on its content, so even an empty identity
        // object set through setIdentity counts.
        return settings.contains("identity.identity");
    }

    @Nullable
    @Override
    public InstallRecord getInstallRecord() {
        SessionSettings json = jsonOrNull("identity.install_record");
        return json == null ? null : new InstallRecord(json);
    }

    @Override
    public void setInstallRecord(@Nullable InstallRecord installRecord) {
        putJson("identity.install_record", installRecord == null ? null : installRecord.data);
    }

    @NonNull
    @Override
    public TaskHandle getConfig() {
        // The wrapped object is the one setConfig wrote. Fields it lacks read as empty objects or
        // false.
        return new StoredHandle(json("identity.config"));
    }

    @Override
    public void setConfig(@NonNull TaskHandle config) {
        // Only the two parts and the two flags are kept. The handle's result is not written, so it
        // cannot be read back.
        SessionSettings json = SessionSettingsImpl.create();
        json.putJson("primary", config.getPrimary());
        json.putJson("secondary", config.getSecondary());
        json.putBoolean("cancelled", config.isCancelled());
        json.putBoolean("ready", config.isReady());
        putJson("identity.config", json);
    }

    @Nullable
    @Override
    public SessionRecord getSession() {
        SessionSettings json = jsonOrNull("identity.session");
        return json == null ? null : new SessionRecord(json);
    }

    @Override
    public void setSessionRecord(@Nullable SessionRecord sessionRecord) {
        putJson("identity.session", sessionRecord == null ? null : sessionRecord.data);
    }

    @Nullable
    @Override
    public LinkRecord getLink() {
        SessionSettings json = jsonOrNull("identity.link");
        return json == null ? null : new LinkRecord(json);
    }

    @Override
    public void setLink(@Nullable LinkRecord linkRecord) {
        putJson("identity.link", linkRecord == null ? null : linkRecord.data);
    }

    @NonNull
    @Override
    public SessionSettings getInstallIdentity() {
        // loadData stores an empty object under this key, so after load this read finds a value.
        return json("identity.install_identity");
    }

    @NonNull
    @Override
    public SessionSettings getSessionIdentity() {
        return json("identity.session_identity");
    }

    @Override
    public void setSessionIdentity(@NonNull SessionSettings sessionIdentity) {
        putJson("identity.session_identity", sessionIdentity);
    }

    /** A task configuration read back from storage; it has no result of its own. */
    static final class StoredHandle implements TaskHandle {
        private final SessionSettings json;

        StoredHandle(SessionSettings json) {
            this.json = json;
        }

        private SessionSettings part(String key) {
            SessionSettings part = json.getJson(key);
            // A missing part yields a fresh empty object rather than null, matching the NonNull
            // getters.
            return part != null ? part : SessionSettingsImpl.create();
        }

        @NonNull
        @Override
        public SessionSettings getPrimary() {
            return part("primary");
        }

        @NonNull
        @Override
        public SessionSettings getSecondary() {
            return part("secondary");
        }

        @Override
        public boolean isCancelled() {
            return json.getBoolean("cancelled", false);
        }

        @Override
        public boolean isReady() {
            return json.getBoolean("ready", false);
        }

        @NonNull
        @Override
        public TaskResultHolder getResult() {
            // A config read back carries no result: the holder returned here yields null. For
            // example, setConfig with a cancelled, ready handle gives back isCancelled and isReady
            // as true but a null result.
            return () -> null;
        }
    }
}
