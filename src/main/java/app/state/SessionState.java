/*
 * Loadable session state made of enabled, started, paused, ready and active flags, elapsed and
 * accumulated times, several SessionSettings identities, a TaskHandle config, attributes, and
 * optional install, session, link and pending-event records.
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import session.SessionSettings;
import link.LinkRecord;
import attributes.Attributes;
import session.SessionRecord;
import event.PendingEvent;
import task.TaskHandle;
import install.InstallRecord;

@AnyThread
public interface SessionState
        extends Loadable
{
    /**
     * Accumulated time and the active flag have only setters here, while elapsed time has both a
     * getter and a setter.
     */
    void setAccumulatedTime( long accumulatedTime );

    /**
     * Device, general, install and session identities all share the SessionSettings type, so only
     * the method name tells them apart.
     */
    void setDeviceIdentity( @NonNull SessionSettings deviceIdentity );

    long getInstallTime();

    boolean isStarted();

    boolean isPaused();

    long getElapsedTime();

    boolean isEnabled();

    void setActive( boolean isActive );

    /**
     * May return null, so callers must check the result before using it.
     */
    @Nullable PendingEvent getPendingEvent();

    void setAttributes( @NonNull Attributes attributes );

    @NonNull SessionSettings getIdentity();

    @Nullable InstallRecord getInstallRecord();

    /**
     * Config and attributes must not be null, unlike the install, session and link records.
     */
    @NonNull TaskHandle getConfig();

    void setPendingEventRecord( @Nullable PendingEvent pendingEventRecord );

    void setEnabled( boolean isEnabled );

    @Nullable SessionRecord getSession();

    void setIdentity( @NonNull SessionSettings session );

    void setLink( @Nullable LinkRecord linkRecord );

    @NonNull SessionSettings getInstallIdentity();

    void setElapsedTime( long elapsedTime );

    @NonNull SessionSettings getSessionIdentity();

    void setConfig( @NonNull TaskHandle config );

    void setSessionRecord( @Nullable SessionRecord sessionRecord );

    void setSessionIdentity( @NonNull SessionSettings sessionIdentity );

    boolean isReady();

    @Nullable LinkRecord getLink();

    void setInstallRecord( @Nullable InstallRecord installRecord );

    @NonNull Attributes getAttributes();
}
