/*
 * Loadable launch timing state with first and last launch times, resume time, a launch count, a
 * launched flag and an optional pending event.
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import event.PendingEvent;

@AnyThread
public interface TimingState
        extends Loadable
{
    long getLastLaunchTime();

    void setLastLaunchTime( long lastLaunchTime );

    long getResumeTime();

    void setResumeTime( long resumeTime );

    void setLaunchCount( int launchCount );

    void setLaunched( boolean isLaunched );

    /**
     * Takes the same PendingEvent type that getPendingEventRecord returns, and both allow null.
     */
    void setPendingEvent( @Nullable PendingEvent lastEvent );

    long getFirstLaunchTime();

    void setFirstLaunchTime( long firstLaunchTime );

    boolean isLaunched();

    @Nullable PendingEvent getPendingEventRecord();

    int getLaunchCount();
}
