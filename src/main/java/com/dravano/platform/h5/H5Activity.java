/*
 * Shows one web page whose address arrives as the "url" intent extra: setTheme and
 * initBeforeCreate read it, and initView configures the WebView and loads it. During a load the
 * WebViewClient records the outcome in the shared hasError and viewType fields. When the page
 * finishes it either reveals the WebView or shows the matching WebLoadingView state through
 * showViewState. Page scripts reach H5ViewModel through JsBridge, and this activity observes the
 * model's event and UI-state LiveData to run BrowserLauncher requests and restyle the toolbar.
 * Back handling reads the same UI state before it steps back in history or closes.
 */
package com.dravano.platform.h5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.dravano.platform.R;
import com.dravano.platform.base.AppViewModelFactory;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.databinding.BrowseActivityBinding;
import com.dravano.platform.jsondata.Result;

import app.prefs.CacheItem;
import app.prefs.PrefsUtil;

import app.util.DeviceUtils;
import app.util.ParamUtils;
import app.util.Logger2;
import app.util.StringUtils;
import app.util.UrlBuilder;
import app.util.ObjectUtils;

import app.config.AppInfo;

import app.statusbar.StatusBarUtils;

import ui.common.CommonUtils;
import ui.common.ConfirmDialog;

import browser.BrowserLauncher;
import route.ResultCallback;

import com.dravano.platform.BR;

import bridge.JsBridge;
import bridge.JsEvent;

import java.util.HashMap;

public class H5Activity extends BaseActivity<BrowseActivityBinding, H5ViewModel> {
    /**
     * Read in setTheme and again in initBeforeCreate, loaded in initView, passed to
     * UrlBuilder.record after loading and to UrlBuilder.release on destroy.
     */
    public String url;
    /**
     * Part of url before the first "?", used as the tracking argument on pause and resume; stays
     * null when url is empty.
     */
    public String baseUrl;

    /**
     * Created by the first SSL error and reused for later ones, so the listeners are attached only
     * once.
     */
    public ConfirmDialog sslDialog;
    /**
     * The dialog listeners read this field instead of capturing an argument, so each button press
     * acts on the handler from the most recent SSL error.
     */
    private SslErrorHandler sslHandler;
    /**
     * Set by onReceivedError or by the offline check in onPageStarted, and cleared at the next
     * page start and by showWebView.
     */
    public boolean hasError;//是否异常
    /**
     * Set in setTheme when windowType is "fullTrans"; initView reads it later to pick state 5
     * instead of 1.
     */
    public boolean transTheme;

    /**
     * State code for showViewState: 1 loading, 2 network error, 3 not found, 4 other error, 5
     * transparent loading; 0 means no error recorded for the current load.
     */
    public int viewType;

    /**
     * Leaves the SSL load paused until a button is pressed; returns early once the activity is
     * destroyed, because a dialog can't be shown on a finished window.
     */
    public void showSslErrorDialog(SslErrorHandler handler) {
        if (isDestroyed()){
            return;
        }
        sslHandler = handler;
        if (sslDialog == null){
            sslDialog = new ConfirmDialog(this);
            sslDialog.setAffirmClickListener(v -> {
                sslDialog.dismiss();
                sslHandler.cancel();
            });
            sslDialog.setCancelClickListener(v -> {
                sslDialog.dismiss();
                sslHandler.cancel();
                finish();
            });
            sslDialog.setMessageRes(R.string.fs_web_ssl_error);
        }
        // A second SSL error during the same load reuses the visible dialog instead of showing it
        // again.
        if (!sslDialog.isShowing()){
            sslDialog.show();
        }
    }

    /**
     * The WebView calls onPageStarted, then any onReceivedError calls, then onPageFinished; the
     * first two write hasError and viewType, and the last reads them.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Target classifies the URL. Returning false lets the WebView load it itself, and
            // returning true means BrowserLauncher.open took it over. A type below 1 stays in the
            // WebView, and type 1 stays unless BrowserLauncher.isAllowed accepts the path. Every
            // higher type is opened through BrowserLauncher.
            BrowserLauncher.Target target = new BrowserLauncher.Target(request.getUrl().toString(), 2);
            String path = target.uri.getPath();
            int type = target.type;
            if (type < 1) {
                return false;
            }
            if (type == 1 && !BrowserLauncher.isAllowed(path, 1)) {
                return false;
            }
            BrowserLauncher.open(view.getContext(), request.getUrl().toString(), null);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger2.i("H5Activity", "-->onPageStarted:" + url);
            hasError = false;
            // Resetting both fields keeps an error from the previous page from carrying over; an
            // offline device is marked as network error (2) before any request fails.
            viewType = 0;
            if (!DeviceUtils.isNetworkConnected()) {
                viewType = 2;
                hasError = true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.i("H5Activity", "-->onPageFinished:" + url);
            dismissDialog();
            // With hasError set, the recorded viewType is shown directly. Otherwise the switch
            // still maps a leftover 2, 3 or 4 to its state, and any other value reveals the page.
            if (hasError){
                showViewState(viewType);
            }else {
                Logger2.i("H5Activity", "-->mShowViewType-->"+viewType);
                switch (viewType){
                    case 2:
                        showViewState(2);
                        break;
                    case 3:
                        showViewState(3);
                        break;
                    case 4:
                        showViewState(4);
                        break;
                    default:
                        showWebView();
                }
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger2.e("H5Activity", "-->onReceivedError "+errorCode);
            hasError = true;
            // ERROR_CONNECT maps to 4 and ERROR_FILE_NOT_FOUND to 3. Every other code maps to 2,
            // so for example ERROR_HOST_LOOKUP shows the network error page.
            switch (errorCode){
                case ERROR_CONNECT:
                    viewType = 4;
                    break;
                case ERROR_FILE_NOT_FOUND:
                    viewType = 3;
                    break;
                default:
                    viewType = 2;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger2.e("H5Activity", "-->onReceivedSslError" + error.getPrimaryError());
            // No decision is made here; the stored handler is settled later by a dialog button.
            showSslErrorDialog(handler);
        }

    };

    /**
     * Both overrides only call the superclass, so page titles and progress never reach the
     * toolbar; the title comes from the view model's titleText instead.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    //启动内置浏览器
    public static void start(@NonNull Context context, String url) {
        startWithParams(context, url, null);
    }

    /**
     * A null or empty url starts nothing. Params travel as the "params" extra. From an Activity
     * the page is started for a result with request code 10005; any other context uses a plain
     * startActivity.
     */
    public static void startWithParams(@NonNull Context context, String url, HashMap<String,String> params) {
        if (TextUtils.isEmpty(url)) {
            new StringBuilder().append("start: url is empty").append(url);
            return;
        }
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        if (params != null) {
            intent.putExtra("params", params);
        }
        if (context instanceof Activity){
            ((Activity) context).startActivityForResult(intent, 10005);
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * Passes the event name to BrowserLauncher.handleEvent; the result is serialized to JSON and
     * answered through the event's own callback, so the reply reaches the script call that made
     * the request.
     */
    private void handleJsEvent(JsEvent event){
        BrowserLauncher.handleEvent(this, event.name, new ResultCallback() {
            @Override
            public void onResult(Result result) {
                String json = result.toJsonStr();
                Logger2.i("H5Activity", "-->jsEvent:" + json);
                event.callback.respond(json);
            }
        });
    }

    /**
     * A null or empty title keeps the current text.
     */
    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.toolbar.tvTitle.setText(title);
        }
    }

    private void setBgColor(String bgColor) {
        // A null result from parseColor leaves the bar colour unchanged; setTitleColor below
        // follows the same rule for the text.
        Integer color = CommonUtils.parseColor(bgColor);
        if (color != null) {
            binding.toolbar.titleBar.setBackgroundColor(color);
        }
    }

    private void setTitleColor(String titleColor) {
        Integer color = CommonUtils.parseColor(titleColor);
        if (color != null) {
            binding.toolbar.tvTitle.setTextColor(color);
        }
    }

    private void setBackVisible(Boolean visible) {
        binding.toolbar.ivBack.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * An empty value shows the toolbar. "fullScreen" hides it behind a translucent status bar with
     * dark icons. "fullTrans" hides it and makes the status bar, WebView, container and root
     * transparent. Any other value changes nothing.
     */
    private void applyWindowType(String windowType) {
        if (TextUtils.isEmpty(windowType)) {
            binding.toolbar.getRoot().setVisibility(View.VISIBLE);
        } else {
            switch (windowType) {
                case "fullScreen":
                    StatusBarUtils.setTranslucentStatus(this);
                    CommonUtils.setStatusBarDark(this, true);
                    binding.toolbar.getRoot().setVisibility(View.GONE);
                    break;
                case "fullTrans":
                    binding.toolbar.getRoot().setVisibility(View.GONE);
                    setTransparentStatusBar(this);
                    binding.webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
                    binding.container.setBackgroundColor(Color.TRANSPARENT);
                    binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
                    break;
            }
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Answer from JsBridge.requestBackConfirm; only true closes the page, while false keeps it
     * open.
     */
    public void onBackConfirmed(Boolean ok){
        if (ok){
            finish();
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the transparent status bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public int getVariableId() {
        return BR.h5ViewModel;
    }

    @Override
    public void initBeforeCreate() {
        // Runs before the layout is built; for example "a/b?x=1&y=2" gives baseUrl "a/b", and a
        // url without "?" is used whole.
        url = ParamUtils.getString(getIntent().getExtras(), "url");
        if (StringUtils.isNotEmpty(url)) {
            int i = url.indexOf("?");
            if (i != -1) {
                baseUrl = url.substring(0, i);
            } else {
                baseUrl = url;
            }
        }
    }

    @Override
    public void initData() {
        // Observers follow this activity's lifecycle; loadRequestEvent is single-shot, so a script
        // request isn't handled a second time after re-subscription.
        viewModel.loadRequestEvent.observe(this, this::handleJsEvent);
        viewModel.getUiState().titleText().observe(this, this::setTitleText);
        viewModel.getUiState().bgColor().observe(this, this::setBgColor);
        viewModel.getUiState().titleColor().observe(this, this::setTitleColor);
        viewModel.getUiState().backVisible().observe(this, this::setBackVisible);
        viewModel.getUiState().windowType().observe(this, this::applyWindowType);
        binding.toolbar.ivBack.setOnClickListener(this::onBackClick);
    }

    /**
     * Clears the cache, history and form data only when AppInfo.h5Version is non-empty and differs
     * from the saved value. It then stores the new version, so the clear runs once per version
     * change; initView calls it before loading.
     */
    public void clearCacheIfVersionChanged() {
        String savedVersion = PrefsUtil.getValue(CacheItem.h5Version());
        String currentVersion = AppInfo.h5Version;
        if (StringUtils.isNotEmpty(currentVersion) && !currentVersion.equals(savedVersion)) {
            clearWebCache(binding.webView);
            PrefsUtil.putValues(CacheItem.h5Version().withValue(currentVersion));
        }
    }

    public void clearWebCache(WebView webView) {
        webView.clearCache(true);
        webView.clearHistory();
        webView.clearFormData();
    }

    /**
     * Never returns null: an empty url yields "".
     */
    public String getCurrentUrl() {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the returning activity sends no data, the base class resultIntent is read instead;
        // a non-empty "markUpdateType" is pushed into the page for any request code.
        String markUpdateType = ParamUtils.getStringExtra(data==null?resultIntent:data,"markUpdateType");
        if (!TextUtils.isEmpty(markUpdateType)){
            JsBridge.markUpdate(binding.webView,markUpdateType);
        }
    }

    @Override
    public void onBackPressed() {
        // Without UI state, back behaves normally. Otherwise a true backVisible consumes the
        // press. A true confirmBack asks the page and waits for onBackConfirmed. If neither is
        // set, WebView history is walked first, and the activity closes only when there is no
        // history left; missing values count as false.
        if (ObjectUtils.isEmpty(viewModel.getUiState())) {
            super.onBackPressed();
        } else {
            boolean backVisible = ParamUtils.getBoolean(viewModel.getUiState().backVisible().getValue(),false);
            boolean confirmBack = ParamUtils.getBoolean(viewModel.getUiState().confirmBack().getValue(),false);
            if (backVisible){
                return;
            }
            if (confirmBack){
                JsBridge.requestBackConfirm(binding.webView, this::onBackConfirmed);
            } else {
                if (binding.webView.canGoBack()){
                    binding.webView.goBack();
                }else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Pairs with UrlBuilder.record in initView.
        UrlBuilder.release(url);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume send the same tracking id with baseUrl, so query parameters stay out of
        // the event.
        trackEvent("P00025", "forward", baseUrl);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackEvent("P00025", "load", baseUrl);
    }

    @Override
    public H5ViewModel createViewModel() {
        // The model is scoped to this activity and built by the app factory, so it survives
        // configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(H5ViewModel.class);
    }

    @Override
    public void setTheme(int resId) {
        // Reads url itself because it runs before initBeforeCreate. A "fullTrans" windowType query
        // parameter selects TransTheme and flags transTheme; any other or missing value selects
        // AppTheme.
        url = ParamUtils.getString(getIntent().getExtras(),"url");
        String windowType = ParamUtils.getQueryParam(UrlBuilder.fromUri(Uri.parse(url)),"windowType");
        if ("fullTrans".equals(windowType)){
            transTheme = true;
            super.setTheme(R.style.TransTheme);
        }else {
            super.setTheme(R.style.AppTheme);
        }
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.browse_activity;
    }



    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView() {
        // Clearing runs before the settings and the load, so a new page version starts with an
        // empty cache.
        clearCacheIfVersionChanged();
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setSaveFormData(false);
        binding.webView.getSettings().setSavePassword(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(webViewClient);
        binding.webView.setWebChromeClient(webChromeClient);
        // The bridge is attached before loadUrl, so it exists when the first page's scripts run.
        JsBridge jsBridge = new JsBridge(viewModel);
        binding.webView.attachBridge(jsBridge, null);
        // The transparent theme uses state 5, the base class loading with the WebView hidden,
        // instead of the in-layout spinner.
        if (transTheme){
            showViewState(5);
        }else {
            showViewState(1);
        }
        // Alpha 1 out of 255 while loading; showWebView resets it to fully transparent.
        binding.webView.setBackgroundColor(Color.argb(1,0,0,0));
        binding.webView.loadUrl(url);
        // The recorded url is released in onDestroy.
        UrlBuilder.record(url);
    }

    /**
     * Called only from onPageFinished when no error state applies; clears hasError, shows the page
     * and stops the spinner animation.
     */
    public void showWebView() {
        hasError = false;
        binding.webView.setBackgroundColor(0x0);
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        binding.webView.setVisibility(View.VISIBLE);
        binding.webLoadingView.setVisibility(View.GONE);
        binding.webLoadingView.stopLoading();
    }

    /**
     * Type 5 hides the title bar, WebView and WebLoadingView and uses the base class showLoading.
     * Every other type hides the WebView and shows WebLoadingView, where 1 to 4 pick loading,
     * network error, not found or other error. Any other value keeps WebLoadingView's current
     * panel.
     */
    public void showViewState(int type) {
        if (type == 5){
            binding.toolbar.titleBar.setVisibility(View.GONE);
            binding.webView.setVisibility(View.GONE);
            binding.webLoadingView.setVisibility(View.GONE);
            showLoading();
            return;
        }else {
            binding.webLoadingView.setVisibility(View.VISIBLE);
            binding.webView.setVisibility(View.GONE);
        }
        switch (type) {

            case 2:
                binding.webLoadingView.showNetError();
                break;
            case 3:
                binding.webLoadingView.show404();
                break;
            case 4:
                binding.webLoadingView.showError();
                break;
            case 1:
                binding.webLoadingView.showLoading();
                break;
            default:
                break;
        }
    }
}
