/*
 * Contract for sending tracking payloads and querying their state. All methods may be called from
 * any thread except send, which is annotated to run on a worker thread. Send takes two session
 * settings, one for the success path and one for the failure path.
 */
package app.tracking;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import payload.Payload;
import session.SessionSettings;

@AnyThread
public interface PayloadDispatcher
{
    /**
     * Must not be called on the main thread.
     */
    @WorkerThread
    void send(@NonNull Context context, @NonNull Payload payload, boolean useTokenCurtailProfile, @NonNull SessionSettings successFallbackSettings, @NonNull SessionSettings failureFallbackSettings);

    boolean isAllowed(@NonNull String id);

    boolean isBlocked(@NonNull String id);

    boolean isQueued(@NonNull com.kochava.tracker.payload.internal.b payload);

    boolean isSent(@NonNull com.kochava.tracker.payload.internal.b payload, @NonNull String tracking);
}
