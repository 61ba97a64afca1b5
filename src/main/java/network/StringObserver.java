/*
 * An observer for raw response bodies that turns each result into one string passed to onResult.
 * On success that string is the body text; on a failed read or a stream error it is a string built
 * by Result.failStr.
 */
package network;

import com.dravano.platform.jsondata.Result;

import app.util.Logger2;

import java.io.IOException;

import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

import io.reactivex.Observer;

/**
 * <pre>
 *     desc   : 字符串结果观察者
 * </pre>
 *
 */
public abstract class StringObserver implements Observer<ResponseBody> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody model) {
        String str;
        try {
           // Reads the whole body into memory; a read failure is turned into a failStr string so
           // onResult is still called.
           str = model.string();
        } catch (IOException e) {
            str = Result.failStr(e.getMessage());
        }
        onResult(str);
    }

    @Override
    public void onError(Throwable e) {
        // Uses the message from ExceptionHandle. If that mapping or onResult throws, it prints the
        // trace and falls back to failStr of the raw exception message.
        try {
            Logger2.error("BaseObserver","-->ErrorMsg："+e.getMessage());
            ExceptionHandle.ErrorInfo2 info = ExceptionHandle.parseException(e);
            onResult(Result.failStr(info.message));
        } catch (Exception e2) {
            e2.printStackTrace();
            onResult(Result.failStr(e.getMessage()));
        }
    }

    public abstract void onResult(String str);

    @Override
    public void onComplete() {
    }
}
