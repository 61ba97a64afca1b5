/*
 * Supplies an ObservableTransformer that subscribes upstream on the io scheduler and delivers its
 * emissions on the Android main thread.
 */
package network;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

/**
 * <pre>
 *     desc   :  线程调速复用
 * </pre>
 */
public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        // Each call returns a new lambda that delegates to the raw-typed applySchedulers; the
        // no-argument applySchedulers is only another name for this.
        return upstream -> applySchedulers(upstream);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return ioMainTransformer();
    }

    /**
     * 在 io 线程订阅，在主线程接收结果
     */
    public static ObservableSource applySchedulers(Observable upstream) {
        // subscribeOn moves the subscription and upstream work onto io, and observeOn switches
        // only the downstream callbacks to the main thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
