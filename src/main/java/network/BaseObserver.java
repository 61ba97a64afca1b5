/*
 * An RxJava observer for replies wrapped in BaseResponse that turns each result into onSuccess
 * with the unwrapped data or onFailure with a code and message. Transport errors are mapped to a
 * code and message by ExceptionHandle.
 */
package network;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.LoginStateEvent;

import app.util.Logger2;

import io.reactivex.disposables.Disposable;

import bus.RxBus;

import io.reactivex.Observer;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        try {
            Logger2.error("BaseObserver","-->ErrorMsg："+e.getMessage());
            ExceptionHandle.ErrorInfo2 info = ExceptionHandle.parseException(e);
            onFailure(info.code, info.message);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onNext(BaseResponse<T> entity) {
        // Only code 200 counts as success. Code 6001 also posts a LoginStateEvent built with 70010
        // on RxBus before onFailure; any other code just calls onFailure with the server message.
        if (entity.getCode()==200){
            onSuccess(entity.getData());
        }else {
            if (entity.getCode()== 6001){
                RxBus.getInstance().post(new LoginStateEvent(70010));
            }
            onFailure(entity.getCode(), entity.getMsg());
        }
    }

    @Override
    public void onComplete() {
        Logger2.debug("BaseObserver", "-->request onComplete");
    }

    public abstract void onSuccess(T entity);

    //服务器的错误码和其他错误  根基个人需求进行处理
    public abstract void onFailure(int code, String msg);
}
