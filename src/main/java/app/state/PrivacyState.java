/*
 * Loadable state holding a privacy record and a timestamp, each read and replaced through paired
 * accessors.
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import com.kochava.tracker.privacy.internal.a_2;

@AnyThread
public interface PrivacyState
        extends Loadable
{
    void setPrivacyRecord( @NonNull a_2 privacyRecord );

    @NonNull a_2 getPrivacyRecord();

    long getTimestamp();

    void setTimestamp( long privacyTime );
}
