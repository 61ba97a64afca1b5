/*
 * Loadable session state covering enabled and opt-out flags, start time and readiness. It also
 * covers first-launch and install-sent checks, session info and settings, a nullable deeplink and
 * an optional push token.
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.SessionInfo;
import session.SessionSettings;

@AnyThread
public interface SessionStore extends Loadable {
    boolean isEnabled();
    void setOptedOut(boolean optedOut);

    void setStartTime(long startTime);

    void setReady(boolean ready);
    boolean isFirstLaunch();
    boolean isInstallSent();

    SessionInfo getSessionInfo();
    @NonNull
    SessionSettings getSessionDetails();
    void setAttribution(@NonNull SessionSettings attribution);

    void setDeeplink(@Nullable String deeplink);

    @Nullable
    String getPushToken();
}
