/*
 * Holds a fixed set of options: enabled and active flags, a start and end time, and session
 * settings. These are served through final getters, so subclasses can add data but cannot change
 * how Options is answered.
 */
package app.sync;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import session.SessionSettings;

@AnyThread
public abstract class BaseConfig implements Options {
    public final boolean enabled;
    public final boolean active;
    /**
     * Stored as given, and nothing here relates startTime to endTime.
     */
    public final long startTime;
    public final long endTime;
    @NonNull
    public final SessionSettings settings;

    public BaseConfig(boolean enabled, boolean active, long startTime, long endTime, @NonNull SessionSettings settings) {
        this.enabled = enabled;
        this.active = active;
        this.startTime = startTime;
        this.endTime = endTime;
        this.settings = settings;
    }

    @Override
    public final long getStartTime() {
        return startTime;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final long getEndTime() {
        return endTime;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @NonNull
    @Override
    public final SessionSettings getSettings() {
        return this.settings;
    }
}
