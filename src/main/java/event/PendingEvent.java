package event;

import androidx.annotation.NonNull;

import session.SessionSettings;

/** A JSON record kept by the profile stores. */
public final class PendingEvent {
    @NonNull
    public final SessionSettings data;

    public PendingEvent(@NonNull SessionSettings data) {
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return data.toString();
    }
}
