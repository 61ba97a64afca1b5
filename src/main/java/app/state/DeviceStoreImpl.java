/*
 * Keeps a privacy record in a volatile field and a privacy timestamp in the key-value store.
 */
package app.state;

import androidx.annotation.NonNull;

import com.kochava.tracker.privacy.internal.a_2;

import prefs.KeyValueStore;

/** The privacy record lives in memory; its timestamp is stored, the start time until one is set. */
final class DeviceStoreImpl extends BaseLoader implements PrivacyState {
    private final long startTime;
    @NonNull
    private volatile a_2 privacyRecord = new a_2();

    DeviceStoreImpl(@NonNull KeyValueStore settings, long startTime) {
        super(settings);
        this.startTime = startTime;
    }

    @Override
    public void loadData() {
        // Only the first load on a store writes startTime. Later loads keep the stored value, even
        // one written by setTimestamp.
        if (!settings.contains("privacy.timestamp")) setTimestamp(startTime);
    }

    @Override
    public void setPrivacyRecord(@NonNull a_2 privacyRecord) {
        this.privacyRecord = privacyRecord;
    }

    @NonNull
    @Override
    public a_2 getPrivacyRecord() {
        return privacyRecord;
    }

    @Override
    public long getTimestamp() {
        return settings.getLong("privacy.timestamp", 0L);
    }

    @Override
    public void setTimestamp(long privacyTime) {
        settings.putLong("privacy.timestamp", privacyTime);
    }
}
