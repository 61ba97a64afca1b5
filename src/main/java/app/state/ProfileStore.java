/*
 * Read-side contract for the profile storage: six queues of pending records and six state objects,
 * each annotated non-null. ProfileStorage implements it, and every one of its getters waits for
 * the background load first.
 */
package app.state;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.base.Storage;
import app.queue.StorageQueue;

@AnyThread
public interface ProfileStore extends Storage {

    /**
     * <p>Stored events.</p>
     */
    @NonNull
    StorageQueue getEventsQueue();

    /**
     * <p>Stored sessions.</p>
     */
    @NonNull
    StorageQueue getSessionQueue();

    /**
     * <p>Stored tokens.</p>
     */
    @NonNull
    StorageQueue getTokenQueue();

    /**
     * <p>Stored identity links.</p>
     */
    @NonNull
    StorageQueue getIdentityLinkQueue();

    /**
     * <p>Stored clicks.</p>
     */
    @NonNull
    StorageQueue getClicksQueue();

    /**
     * <p>Stored updates.</p>
     */
    @NonNull
    StorageQueue getUpdatesQueue();

    /**
     * Install state; ProfileStorage checks its isVerified result at load time to decide whether to
     * apply session setup.
     */
    @NonNull
    ProfileState getInstallStore();

    @NonNull
    ResponseStore getResponseStore();

    /**
     * <p>Stores session state.</p>
     */
    @NonNull
    SessionStore getSessionStore();

    @NonNull
    SessionState getIdentityStore();

    @NonNull
    TimingState getAttributionStore();

    @NonNull
    PrivacyState getDeviceStore();
}
