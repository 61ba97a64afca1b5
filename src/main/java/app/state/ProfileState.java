/*
 * Loadable profile state with an id, name, label, token, verified flag, registered flag, and
 * created and updated times, read and written through accessors.
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public interface ProfileState
        extends Loadable
{
    /**
     * Label and token may be null, while name and id must not be.
     */
    void setLabel( @Nullable String label );

    boolean isRegistered();

    void setToken( @Nullable String token );

    @Nullable String getToken();

    boolean isVerified();

    void setVerified( boolean isVerified );

    long getUpdatedTime();

    void setUpdatedTime( long updatedTime );

    long getCreatedTime();

    void setCreatedTime( long createdTime );

    @Nullable String getLabel();

    void setName( @NonNull String name );

    @NonNull String getId();

    void setId( @NonNull String id );
}
