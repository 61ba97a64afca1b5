package app.session;

import androidx.annotation.Nullable;

/** The current session as the session store holds it. */
public final class SessionInfo {
    public final long startTime;
    public final boolean ready;
    @Nullable
    public final String deeplink;

    public SessionInfo(long startTime, boolean ready, @Nullable String deeplink) {
        this.startTime = startTime;
        this.ready = ready;
        this.deeplink = deeplink;
    }
}
