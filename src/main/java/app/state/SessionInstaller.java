/*
 * Opens a session in one pass. It stores the start time and the ready flag, marks the identity
 * active so that isPaused turns false, and stamps the install's updated time.
 */
package app.state;

import android.content.Context;

import androidx.annotation.NonNull;

/** Opens the session of a verified install. */
final class SessionInstaller {
    static void apply(@NonNull Context context, long startTime, @NonNull ProfileState install, @NonNull SessionState identity, @NonNull SessionStore session) {
        session.setStartTime(startTime);
        session.setReady(true);
        identity.setActive(true);
        install.setUpdatedTime(startTime);
    }
}
