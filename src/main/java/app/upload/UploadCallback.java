package app.upload;

import com.dravano.platform.entity.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Follows one upload: progress from the request body, then the server's answer (code 200 gives
 * onSuccess with its data, any other code or a failed call gives onError).
 */
public abstract class UploadCallback<T> implements Observer<BaseResponse<T>> {
    public abstract void onProgress(int progress);

    public abstract void onError(int code, String error);

    public abstract void onSuccess(T data);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            onError(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
