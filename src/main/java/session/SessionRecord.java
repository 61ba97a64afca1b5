package session;

import androidx.annotation.NonNull;

/** A JSON record kept by the profile stores. */
public final class SessionRecord {
    @NonNull
    public final SessionSettings data;

    public SessionRecord(@NonNull SessionSettings data) {
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return data.toString();
    }
}
