package bus;

import app.util.Logger2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that hands each item to onEvent; an error is logged unless a subclass handles it.
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onEvent(t);
    }

    @Override
    public void onError(Throwable e) {
        Logger2.error("ResponseObserver", "-->" + e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onEvent(T t);
}
