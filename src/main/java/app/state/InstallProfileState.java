/*
 * Persists the install profile under keys that begin with install. loadData gives a store that has
 * no id a random UUID, and a store that has no created time the start time passed to the
 * constructor. Later loads keep both values.
 */
package app.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import prefs.KeyValueStore;

/** The install profile; load gives a new install its id and creation time. Registered once it has a name. */
final class InstallProfileState extends BaseLoader implements ProfileState {
    private final long startTime;

    InstallProfileState(@NonNull KeyValueStore settings, long startTime) {
        super(settings);
        this.startTime = startTime;
    }

    @Override
    public void loadData() {
        // UUID.randomUUID gives a random version 4 UUID, so two installs almost never share an id.
        if (!settings.contains("install.id")) setId(UUID.randomUUID().toString());
        if (!settings.contains("install.created_time")) setCreatedTime(startTime);
    }

    private void putOrRemove(String key, @Nullable String value) {
        // Null removes the key, so getLabel and getToken read null again afterwards.
        if (value == null) settings.remove(key);
        else settings.putString(key, value);
    }

    @Override
    public void setLabel(@Nullable String label) {
        putOrRemove("install.label", label);
    }

    @Nullable
    @Override
    public String getLabel() {
        return settings.getString("install.label", null);
    }

    @Override
    public boolean isRegistered() {
        // Only the presence of a name counts, and nothing here removes it, so once setName runs
        // the install stays registered.
        return settings.contains("install.name");
    }

    @Override
    public void setToken(@Nullable String token) {
        putOrRemove("install.token", token);
    }

    @Nullable
    @Override
    public String getToken() {
        return settings.getString("install.token", null);
    }

    @Override
    public boolean isVerified() {
        // Verified defaults to false, and the updated time defaults to 0, until they are set.
        // SessionInstaller sets the updated time when it opens a session.
        return settings.getBoolean("install.verified", false);
    }

    @Override
    public void setVerified(boolean isVerified) {
        settings.putBoolean("install.verified", isVerified);
    }

    @Override
    public long getUpdatedTime() {
        return settings.getLong("install.updated_time", 0L);
    }

    @Override
    public void setUpdatedTime(long updatedTime) {
        settings.putLong("install.updated_time", updatedTime);
    }

    @Override
    public long getCreatedTime() {
        return settings.getLong("install.created_time", 0L);
    }

    @Override
    public void setCreatedTime(long createdTime) {
        settings.putLong("install.created_time", createdTime);
    }

    @Override
    public void setName(@NonNull String name) {
        settings.putString("install.name", name);
    }

    @NonNull
    @Override
    public String getId() {
        // Before loadData has given a new store an id, this returns the empty default rather than
        // null.
        return settings.getString("install.id", "");
    }

    @Override
    public void setId(@NonNull String id) {
        settings.putString("install.id", id);
    }
}
