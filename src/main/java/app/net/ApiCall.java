/*
 * Wraps any ObservableSource as an Observable. Each subscribe is passed straight to the source, so
 * operators can be chained on it.
 */
package app.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public class ApiCall<T> extends Observable<T> {
    private final ObservableSource<T> source;

    public ApiCall(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
