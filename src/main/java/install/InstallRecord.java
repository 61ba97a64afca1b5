package install;

import androidx.annotation.NonNull;

import session.SessionSettings;

/** A JSON record kept by the profile stores. */
public final class InstallRecord {
    @NonNull
    public final SessionSettings data;

    public InstallRecord(@NonNull SessionSettings data) {
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return data.toString();
    }
}
