package link;

import androidx.annotation.NonNull;

import session.SessionSettings;

/** A JSON record kept by the profile stores. */
public final class LinkRecord {
    @NonNull
    public final SessionSettings data;

    public LinkRecord(@NonNull SessionSettings data) {
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return data.toString();
    }
}
