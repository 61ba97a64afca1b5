/*
 * Read-only view of a time window, enabled and active flags, and required session settings, usable
 * from any thread.
 */
package app.sync;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import session.SessionSettings;

@AnyThread
public interface Options {
    long getStartTime();

    boolean isActive();

    long getEndTime();

    boolean isEnabled();

    @NonNull
    SessionSettings getSettings();
}
