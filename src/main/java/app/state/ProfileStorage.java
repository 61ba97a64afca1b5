/*
 * Holds the profile's persistent state: six storage queues and six state objects. loadStorage
 * builds them all on a worker thread and publishes them; getters then read them from any thread.
 * loadStorage opens one shared key-value store and builds every queue and state object against it.
 * Under the instance lock it assigns the fields, loads each state object, and applies session
 * setup if the install state reports verified. Each getter first calls the inherited
 * awaitLoad(5000) and then reads its field under the same lock. create returns the instance typed
 * only as ProfileStore.
 */
package app.state;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.base.BaseStorage;
import app.queue.StorageQueue;
import app.queue.StorageQueueFactory;
import app.tasks.TaskScheduler;
import prefs.KeyValueStore;
import prefs.SharedPreferencesStore;

@AnyThread
public final class ProfileStorage extends BaseStorage implements ProfileStore {
    @NonNull
    public static ProfileStore create(@NonNull Context context, @NonNull TaskScheduler scheduler, long startTime) {
        return new ProfileStorage(context, scheduler, startTime);
    }

    /**
     * In this class these fields are assigned in loadStorage and read by the getters inside
     * synchronized (this) blocks; before loadStorage runs they hold null.
     */
    @NonNull
    public StorageQueue eventsQueue;
    @NonNull
    public StorageQueue updatesQueue;
    @NonNull
    public StorageQueue identityLinkQueue;
    @NonNull
    public StorageQueue tokenQueue;
    @NonNull
    public StorageQueue sessionQueue;
    @NonNull
    public StorageQueue clicksQueue;
    @NonNull
    public SessionStore sessionStore;
    @NonNull
    public ProfileState installStore;
    @NonNull
    public ResponseStore responseStore;
    @NonNull
    public SessionState identityStore;
    @NonNull
    public TimingState attributionStore;
    @NonNull
    public PrivacyState deviceStore;

    /**
     * Fixed at construction and passed to the install and device state objects and to
     * SessionInstaller.apply.
     */
    public final long startTime;

    public ProfileStorage(@NonNull Context context, @NonNull TaskScheduler scheduler, long startTime) {
        super(context, scheduler);
        this.startTime = startTime;
    }

    @NonNull
    @Override
    public StorageQueue getEventsQueue() {
        // Waits in the inherited awaitLoad, with 5000 as its argument, before reading. The lock
        // matches the one in loadStorage, so the field assigned there is visible here. Every
        // getter below follows this same pattern.
        awaitLoad(5000);
        synchronized (this) {
            return eventsQueue;
        }
    }

    @NonNull
    @Override
    public StorageQueue getUpdatesQueue() {
        awaitLoad(5000);
        synchronized (this) {
            return updatesQueue;
        }
    }

    @NonNull
    @Override
    public StorageQueue getIdentityLinkQueue() {
        awaitLoad(5000);
        synchronized (this) {
            return identityLinkQueue;
        }
    }

    @NonNull
    @Override
    public StorageQueue getTokenQueue() {
        awaitLoad(5000);
        synchronized (this) {
            return tokenQueue;
        }
    }

    @NonNull
    @Override
    public StorageQueue getSessionQueue() {
        awaitLoad(5000);
        synchronized (this) {
            return sessionQueue;
        }
    }

    @NonNull
    @Override
    public StorageQueue getClicksQueue() {
        awaitLoad(5000);
        synchronized (this) {
            return clicksQueue;
        }
    }

    @NonNull
    @Override
    public ProfileState getInstallStore() {
        awaitLoad(5000);
        synchronized (this) {
            return installStore;
        }
    }

    @NonNull
    @Override
    public ResponseStore getResponseStore() {
        awaitLoad(5000);
        synchronized (this) {
            return responseStore;
        }
    }

    @NonNull
    @Override
    public SessionStore getSessionStore() {
        awaitLoad(5000);
        synchronized (this) {
            return sessionStore;
        }
    }

    @NonNull
    @Override
    public SessionState getIdentityStore() {
        awaitLoad(5000);
        synchronized (this) {
            return identityStore;
        }
    }

    @NonNull
    @Override
    public TimingState getAttributionStore() {
        awaitLoad(5000);
        synchronized (this) {
            return attributionStore;
        }
    }

    @NonNull
    @Override
    public PrivacyState getDeviceStore() {
        awaitLoad(5000);
        synchronized (this) {
            return deviceStore;
        }
    }

    @WorkerThread
    @Override
    public void loadStorage() {
        // One preferences file backs all six state objects built below, so they persist into the
        // same store.
        final KeyValueStore prefs = SharedPreferencesStore.open(context, taskScheduler, "com.kochava.tracker.tracker.profile");

        // Queues and state objects are constructed before the lock is taken, so construction does
        // not hold it. Each queue gets its own name and the same 100 argument.
        final StorageQueue eventsQueue = StorageQueueFactory.create(context, taskScheduler, "com.kochava.tracker.tracker.profile.events_queue", 100);
        final StorageQueue updatesQueue = StorageQueueFactory.create(context, taskScheduler, "com.kochava.tracker.tracker.profile.updates_queue", 100);
        final StorageQueue identityLinkQueue = StorageQueueFactory.create(context, taskScheduler, "com.kochava.tracker.tracker.profile.identitylink_queue", 100);
        final StorageQueue tokenQueue = StorageQueueFactory.create(context, taskScheduler, "com.kochava.tracker.tracker.profile.token_queue", 100);
        final StorageQueue sessionQueue = StorageQueueFactory.create(context, taskScheduler, "com.kochava.tracker.tracker.profile.session_queue", 100);
        final StorageQueue clicksQueue = StorageQueueFactory.create(context, taskScheduler, "com.kochava.tracker.tracker.profile.clicks_queue", 100);
        // Only the install and device state receive startTime; the other four get just the shared
        // prefs.
        final ProfileState installStore = new InstallProfileState(prefs, startTime);
        final ResponseStore responseStore = new ResponseState(prefs);
        final SessionState identityStore = new IdentityState(prefs);
        final TimingState attributionStore = new AttributionState(prefs);
        final SessionStore sessionStore = new SessionStoreImpl(prefs);
        final PrivacyState privacyStore = new DeviceStoreImpl(prefs, startTime);

        // Getters also synchronize on this, so they block while this block runs and never see a
        // store that is assigned but not yet loaded.
        synchronized (this) {
            this.eventsQueue = eventsQueue;
            this.updatesQueue = updatesQueue;
            this.identityLinkQueue = identityLinkQueue;
            this.tokenQueue = tokenQueue;
            this.sessionQueue = sessionQueue;
            this.clicksQueue = clicksQueue;
            this.installStore = installStore;
            this.responseStore = responseStore;
            this.identityStore = identityStore;
            this.attributionStore = attributionStore;
            this.sessionStore = sessionStore;
            this.deviceStore = privacyStore;

            // All six loads finish before the verification check below reads the install state.
            this.installStore.load();
            this.responseStore.load();
            this.identityStore.load();
            this.attributionStore.load();
            this.sessionStore.load();
            this.deviceStore.load();

            // Session setup runs only for a verified install, using the context, startTime and the
            // already loaded install, identity and session stores.
            if (this.installStore.isVerified()) {
                SessionInstaller.apply(context, startTime, this.installStore,
                        this.identityStore, this.sessionStore);
            }
        }
    }
}
