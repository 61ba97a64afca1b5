/*
 * Base screen that ties a data-binding layout to a ViewModel and forwards the ViewModel's UI
 * events to dialogs, toasts, navigation and finishing. onCreate runs a fixed sequence: window
 * flags, subclass hooks, binding and ViewModel creation, event observation, view and data setup,
 * then viewModel.start and the intent extras passed on as arguments. Analytics helpers share
 * startTime, which is set when a page loads and turned into a dwell time when it is left. Result
 * extras gathered by mergeResultIntent are delivered in finish.
 */
package com.dravano.platform.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import app.util.JsonUtils;
import util.LocaleUtils;
import app.util.StringUtils;

import ui.common.CommonUtils;
import ui.common.FsNetworkUtils;
import ui.common.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import bus.MessageCenter;
import analytics.Analytics;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel>
        extends RxAppCompatActivity {

    /**
     * Binding variable id from getVariableId; the ViewModel is set on the binding under this id.
     */
    public int variableId;

    public V binding;

    public VM viewModel;

    public LoadingDialog loadingDialog;

    /**
     * Sent with resultIntent in finish; it has no effect unless an intent was merged.
     */
    public int resultCode = Activity.RESULT_OK;
    public Intent resultIntent;

    // ======== Analytics ========
    public long startTime = 0;

    /**
     * Extras of several intents accumulate in one lazily created resultIntent, and a null intent
     * changes nothing.
     */
    public void mergeResultIntent(Intent intent) {
        if (intent != null) {
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            resultIntent.putExtras(intent);
        }
    }

    /**
     * Clicks are events with the action "click"; every track method ends in sendTrackEvent with
     * the first argument, an action string and an optional payload.
     */
    public void trackClick(String arg0, String arg1) {
        trackEvent(arg0, "click", arg1);
    }

    public void trackEvent(String arg0, String arg1, String arg2) {
        sendTrackEvent(arg0, arg1, arg2);
    }

    public void trackLoad(String arg0) {
        startTime = System.currentTimeMillis();
        trackEvent(arg0, "load", null);
    }

    public void trackLoadWithParams(String arg0, Map<String, Object> params) {
        startTime = System.currentTimeMillis();
        trackEvent(arg0, "load", JsonUtils.toJson(params));
    }

    public void trackForward(String arg0) {
        // Turns the load timestamp into elapsed milliseconds, e.g. a load at 10000 and a forward
        // at 15000 sends "5000".
        startTime = System.currentTimeMillis() - startTime;
        trackEvent(arg0, "forward", Long.toString(startTime));
    }

    public void trackForwardWithParams(String arg0, Map<String, Object> params) {
        startTime = System.currentTimeMillis() - startTime;
        // Writes dwellTime into the caller's map, so the map must accept put.
        params.put("dwellTime", startTime);
        trackEvent(arg0, "forward", JsonUtils.toJson(params));
    }

    public void trackWithParams(String arg0, Map<String, Object> params) {
        trackLoadWithParams(arg0, params);
    }

    public void trackResumeWithParams(String arg0, Map<String, Object> params) {
        trackLoadWithParams(arg0, params);
    }

    public void trackResume(String arg0, Map<String, Object> params) {
        trackLoadWithParams(arg0, params);
    }

    public void trackBackWithParams(String arg0, Map<String, Object> params) {
        trackForwardWithParams(arg0, params);
    }

    public void onPageTrackLoad(String arg0) {
        trackLoad(arg0);
    }

    public void onPageTrackForward(String arg0) {
        trackForward(arg0);
    }

    public void sendTrackEvent(String arg0, String arg1, String arg2) {
        Analytics.getInstance().track(arg0, arg1, arg2);
    }
    // ======== Analytics ========

    // ======== ViewModel UI events ========
    private void showTitleDialog(String title) {
        showDialog(title);
    }

    private void dismissLoading(Void unused) {
        dismissDialog();
    }

    private void onToastMessage(String message) {
        showToast(message);
    }

    private void startActivityWithExtras(Map map) {
        openActivityWithExtras(
                (Class<?>) map.get(BaseViewModel.EventKeys.CLASS),
                (Bundle) map.get(BaseViewModel.EventKeys.BUNDLE));
    }

    private void startContainerFromMap(Map map) {
        openContainerFragment(
                (String) map.get(BaseViewModel.EventKeys.FRAGMENT),
                (Bundle) map.get(BaseViewModel.EventKeys.BUNDLE));
    }

    private void finishActivity(Void unused) {
        finish();
    }

    private void goBack(Void unused) {
        onBackPressed();
    }
    // ======== ViewModel UI events ========

    public void observeViewModel() {
        // Each UI event of the ViewModel is observed with this activity as lifecycle owner, so
        // callbacks stop once it is destroyed; this needs viewModel to be set, which onCreate does
        // first.
        viewModel.getUiEvents().getTitleDialogEvent().observe(this, this::showTitleDialog);
        viewModel.getUiEvents().getDismissLoadingEvent().observe(this, this::dismissLoading);
        viewModel.getUiEvents().getToastEvent().observe(this, this::onToastMessage);
        viewModel.getUiEvents().getStartActivityEvent().observe(this, this::startActivityWithExtras);
        viewModel.getUiEvents().getStartContainerEvent().observe(this, this::startContainerFromMap);
        viewModel.getUiEvents().getFinishEvent().observe(this, this::finishActivity);
        viewModel.getUiEvents().getBackEvent().observe(this, this::goBack);
    }

    public void initImmersiveBar() {
        FsNetworkUtils.setImmersive(this);
    }

    public void initBeforeCreate() {
    }

    public void showLoading() {
        showDialog(null);
    }

    public void showDialog(String title) {
        // Showing a dialog on a finishing or destroyed activity is skipped; the dialog is created
        // once and reused, and a null or empty title keeps its previous title.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (StringUtils.isNotEmpty(title)) {
            loadingDialog.setTitle(title);
        }
        loadingDialog.show();
    }

    public void showToastRes(@StringRes int message) {
        showToast(getString(message));
    }

    public void showToast(String message) {
        CommonUtils.showToastThrottled(message);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the app locale before any resources are loaded.
        super.attachBaseContext(LocaleUtils.updateLocale(newBase));
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void openContainerFragment(String fragmentName, Bundle extras) {
        Intent intent = new Intent(this, ContainerActivity.class);
        // The fragment name travels under "fragment" and the optional Bundle under "bundle".
        intent.putExtra("fragment", fragmentName);
        if (extras != null) {
            intent.putExtra("bundle", extras);
        }
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Sets the result only when extras were merged, so without them the caller gets the
        // platform default RESULT_CANCELED.
        if (resultIntent != null) {
            setResult(resultCode, resultIntent);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview;
        // FLAG_KEEP_SCREEN_ON stops the screen from timing out while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initBeforeCreate();
        initImmersiveBar();
        // Must precede observeViewModel and viewModel.start, which need viewModel to be set.
        initViewAndModel(savedInstanceState);
        observeViewModel();
        initView();
        initData();
        viewModel.start();
        // Runs after start, so the ViewModel receives the intent extras, possibly null, only once
        // it has started.
        loadArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.getDefault().unregister(viewModel);
        if (viewModel != null) {
            viewModel.release();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    public void onEvent(String arg0) {
        trackClick(arg0, null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadArguments() {
        viewModel.setArguments(getIntent().getExtras());
    }

    public void initView() {
    }

    public void initData() {
    }


    /**
     * Copies the data URI and all extras of the intent that launched this activity onto target,
     * and returns target for chaining.
     */
    public Intent copyIntentExtras(Intent target) {
        Intent intent = getIntent();
        target.setData(intent.getData());
        target.putExtras(intent);
        return target;
    }

    /**
     * Hook for subclasses; returning null makes initViewAndModel obtain the ViewModel from the
     * generic type.
     */
    public VM createViewModel() {
        return null;
    }

    public final void initViewAndModel(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
        variableId = getVariableId();
        viewModel = createViewModel();
        if (viewModel == null) {
            // Fall back to the ViewModel type given as the second generic argument
            Type superClass = getClass().getGenericSuperclass();
            Class<VM> modelClass = superClass instanceof ParameterizedType
                    ? (Class<VM>) ((ParameterizedType) superClass).getActualTypeArguments()[1]
                    : (Class<VM>) BaseViewModel.class;
            // ViewModelProviders uses the default factory, so the class needs a constructor that
            // factory can call, and the instance survives configuration changes.
            viewModel = obtainViewModel(this, modelClass);
        }
        binding.setVariable(variableId, viewModel);
        binding.setLifecycleOwner(this);
        // Registering the ViewModel as a lifecycle observer and calling attach gives it this
        // activity before observeViewModel runs.
        getLifecycle().addObserver(viewModel);
        viewModel.attach(this);
    }

    public <T extends ViewModel> T obtainViewModel(@NonNull FragmentActivity activity, @NonNull Class<T> cls) {
        return ViewModelProviders.of(activity).get(cls);
    }

    public void dismissDialog() {
        // Any exception thrown by dismiss is swallowed, and nothing is dismissed once the activity
        // is finishing.
        try {
            if (!isFinishing()
                    && loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract int getVariableId();

    public VM getViewModel() {
        return viewModel;
    }
}
