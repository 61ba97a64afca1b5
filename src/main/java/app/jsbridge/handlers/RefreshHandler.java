/*
 * Hides the loading indicator of the hosting BaseActivity's view model and returns without
 * answering the callback. When there is no such activity or view model, the caller receives
 * Result.NOT_IMPLEMENT.
 */
package app.jsbridge.handlers;

import android.content.Context;

import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.jsondata.Result;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings("unused")
public class RefreshHandler implements JsApiHandler {

    @Override
    public void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback) {

        if (context instanceof BaseActivity) {
            BaseViewModel<?> viewModel = ((BaseActivity<?, ?>) context).getViewModel();
            if (viewModel != null) {
                viewModel.dismissLoading();
                return;
            }
        }
        callback.respond(Result.NOT_IMPLEMENT);
    }
}
