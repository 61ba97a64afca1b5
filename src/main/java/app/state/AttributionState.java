/*
 * Stores launch timing in the key-value store, under keys that begin with timing. Each getter
 * reads one key with a default, so values never set read as 0, false or null. loadData does
 * nothing, so nothing is written until a setter runs.
 */
package app.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import event.PendingEvent;
import prefs.KeyValueStore;
import session.SessionSettings;

final class AttributionState extends BaseLoader implements TimingState {
    AttributionState(@NonNull KeyValueStore settings) {
        super(settings);
    }

    @Override
    public void loadData() {
    }

    @Override
    public long getLastLaunchTime() {
        return settings.getLong("timing.last_launch_time", 0L);
    }

    @Override
    public void setLastLaunchTime(long lastLaunchTime) {
        settings.putLong("timing.last_launch_time", lastLaunchTime);
    }

    @Override
    public long getResumeTime() {
        return settings.getLong("timing.resume_time", 0L);
    }

    @Override
    public void setResumeTime(long resumeTime) {
        settings.putLong("timing.resume_time", resumeTime);
    }

    @Override
    public void setLaunchCount(int launchCount) {
        settings.putInt("timing.launch_count", launchCount);
    }

    @Override
    public int getLaunchCount() {
        // The launch count reads 0 until setLaunchCount runs; nothing in this class increments it.
        return settings.getInt("timing.launch_count", 0);
    }

    @Override
    public void setLaunched(boolean isLaunched) {
        settings.putBoolean("timing.launched", isLaunched);
    }

    @Override
    public boolean isLaunched() {
        return settings.getBoolean("timing.launched", false);
    }

    @Override
    public void setPendingEvent(@Nullable PendingEvent lastEvent) {
        // A null event deletes the key instead of storing an empty one, so getPendingEventRecord
        // then returns null.
        if (lastEvent == null) settings.remove("timing.pending_event");
        else settings.putJson("timing.pending_event", lastEvent.data);
    }

    @Nullable
    @Override
    public PendingEvent getPendingEventRecord() {
        // The true flag selects the read that may return null when the key is missing. A stored
        // event comes back wrapped in a new PendingEvent.
        SessionSettings json = settings.getJson("timing.pending_event", true);
        return json == null ? null : new PendingEvent(json);
    }

    @Override
    public long getFirstLaunchTime() {
        return settings.getLong("timing.first_launch_time", 0L);
    }

    @Override
    public void setFirstLaunchTime(long firstLaunchTime) {
        settings.putLong("timing.first_launch_time", firstLaunchTime);
    }
}
