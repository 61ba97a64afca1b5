/*
 * Answers a location request from the web page with the device's coordinates as JSON. When the
 * context is a BaseActivity, handle first checks that location services are on, then asks for fine
 * and coarse location permission, and calls requestLocation only after a grant; other contexts go
 * straight to requestLocation. requestLocation shows the view model's loading indicator and starts
 * a LocationClient. On either a result or an error it hides the indicator and answers the
 * callback. The fields hold the context and view model of the latest call, so requestLocation
 * needs handle to have stored the context first.
 */
package app.jsbridge.handlers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dravano.platform.R;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.jsondata.Location;
import com.dravano.platform.jsondata.Result;

import app.util.DeviceUtils;
import app.util.JsonUtils;
import app.util.LocationClient;
import permission.PermissionRequest;
import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import ui.common.LoadingDialog;
import ui.common.CommonUtils;

import java.io.Serializable;
import java.util.Map;

@SuppressWarnings({"unused"})
public class LocationHandler implements JsApiHandler {

    // Set by handle and read by requestLocation to find the view model; it is shared by successive
    // calls on the same instance.
    public Context context;

    public BaseViewModel<?> viewModel;
    public LoadingDialog loadingDialog;

    @Override
    @SuppressLint("CheckResult")
    public void handle(Context context, String funcName, Map<String, Serializable> params, JsCallback callback) {
        // A new dialog is made on every call, and the permission callbacks use the one stored
        // here.
        loadingDialog = new LoadingDialog(context);
        this.context = context;
        if (context instanceof BaseActivity) {
            viewModel = ((BaseActivity<?, ?>) context).getViewModel();
            // With location services off, a tip is shown and the callback is never answered.
            if (!DeviceUtils.isLocationEnabled(context)) {
                // 需要提示用户GPS没有开启
                loadingDialog.showLocationDisabledTip("");
                return;
            }
            // The permission outcome arrives asynchronously. A denial only shows a tip and does
            // not answer the callback, while an error in the request answers with failure code
            // 1000.
            new PermissionRequest((FragmentActivity) context)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(
                            granted -> onPermissionResult(callback, granted),
                            throwable -> onPermissionError(callback, throwable)
                    );
            return;
        }
        // Contexts that are not a BaseActivity skip both the location-service check and the
        // permission request.
        requestLocation(callback);
    }

    private void onPermissionResult(JsCallback callback, Boolean granted) {
        if (granted) {
            requestLocation(callback);
        } else {
            loadingDialog.showPermissionDeniedTip("");
        }
    }

    public static void onPermissionError(JsCallback callback, Throwable throwable) {
        callback.respond(Result.failStr("1000", CommonUtils.getString2(R.string.fs_permission_please_enable)));
    }

    public final void requestLocation(JsCallback callback) {
        // The view model is re-read here because this method is public and can be reached without
        // handle's BaseActivity branch. For any other context it is null, and every loading step
        // is skipped.
        viewModel = context instanceof BaseActivity ? ((BaseActivity<?, ?>) context).getViewModel() : null;
        if (viewModel != null) viewModel.showLoading();

        LocationClient client = new LocationClient();
        client.setCallback(new LocationClient.LocationCallback() {
            @Override
            public void onLocation(double latitude, double longitude) {
                if (viewModel != null) viewModel.dismissLoading();
                // A fix such as latitude 31.2 and longitude 121.5 is wrapped in a Location,
                // serialized to JSON and sent as the success data.
                callback.respond(Result.success(JsonUtils.toJson(new Location(latitude, longitude))));
            }

            @Override
            public void onError(String code, String message) {
                if (viewModel != null) viewModel.dismissLoading();
                // The LocationClient's own error code and message are passed through unchanged as
                // the failure.
                callback.respond(Result.failStr(code, message));
            }
        });
        client.startLocating();
    }
}
