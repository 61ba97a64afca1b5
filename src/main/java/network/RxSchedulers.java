package network;

import reactive.Observable;
import reactive.ObservableSource;
import reactive.ObservableTransformer;

import rxandroid.AndroidSchedulers;

import schedulers.Schedulers;

/**
 * <pre>
 *     desc   :  线程调速复用
 * </pre>
 */
public class RxSchedulers {
    /**
     * Typed wrapper for compose(): subscribes on the IO scheduler and delivers on the Android main
     * thread.
     */
    public static <T> ObservableTransformer<T, T> ioMainTransformer() {
        return upstream -> applySchedulers(upstream);
    }

    /**
     * 在 io 线程订阅，在主线程接收结果
     */
    public static ObservableSource applySchedulers(Observable upstream) {
        // Uses raw types. ioMainTransformer restores the generic type for callers.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
