/*
 * Process-wide publish/subscribe bus built on a serialized PublishSubject. post hands an object to
 * every current subscriber, and toObservable narrows the stream to one class. getDefault creates
 * the single instance lazily, and clear completes the current stream and replaces it with a new
 * one.
 */
package bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** App-wide event bus: post an object, subscribers receive it through toObservable(its class). */
public class RxBus {
    /**
     * volatile is what makes the double-checked locking in getDefault work: without it, another
     * thread could see a reference to an instance that is not fully built.
     */
    private static volatile RxBus instance;
    /**
     * toSerialized lets post be called from several threads at once. A PublishSubject replays
     * nothing, so only subscribers present at post time receive an event.
     */
    private Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public static RxBus getInstance() {
        return getDefault();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType also passes subclasses, so toObservable(Object.class) receives every event.
        return bus.ofType(eventType);
    }

    public synchronized void clear() {
        // Existing subscribers are completed and stay attached to the old subject, so they must
        // call toObservable again after clear to get later events.
        bus.onComplete();
        bus = PublishSubject.create().toSerialized();
    }
}
