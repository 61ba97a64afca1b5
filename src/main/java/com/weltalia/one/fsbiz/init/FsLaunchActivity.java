/*
 * Launch screen that chooses where the app goes next. If the app is already running, it either
 * closes or handles the incoming URI or extras. On a fresh start it waits for connectivity if
 * offline, otherwise asks for phone-state permission, then loads init data. The steps are chained
 * through the ViewModel's LiveData callbacks: init config, then an optional upgrade check, then
 * login refresh, then user info. The chain ends by opening the main, login or language-selection
 * screen and finishing. initData must register the observers before any fetch posts a result.
 */
package com.weltalia.one.fsbiz.init;

import browser.BrowserLauncher;
import android.Manifest;
import permission.PermissionRequest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.h5.H5Activity;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsLaunchActivityBinding;
import com.weltalia.one.fsbiz.chat.FsChatCallActivity;
import com.weltalia.one.fsbiz.chat.FsChatMarketActivity;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.login.FsLoginActivity;
import com.weltalia.one.fsbiz.login.FsSelectLanguageActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.init.AppUpgradeInfo;
import com.weltalia.one.model.init.InitInfo;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.UserInfo;

import activity.ActivityStackManager;
import app.config.AppInfo;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;
import ui.common.FsNetworkUtils;
import ui.common.ImageLoader;

import java.util.List;

import manager.AccountManager;
import manager.AppManager;
import upgrade.UpgradeDialog;

public class FsLaunchActivity extends BaseActivity<FsLaunchActivityBinding, FsLaunchViewModel> {

    public static final String TAG = "FsLaunchActivity";

    /**
     * 网络广播接收器
     */
    public NetworkChangeReceiver networkReceiver;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fs_launch_activity;
    }

    @Override
    public int getVariableId() {
        return 15;
    }

    @Override
    public void initView() {
        // If a call, market or video chat screen is already in the stack, this launcher just
        // closes and leaves that screen in front.
        if (isChatActivityOpen()) {
            finish();
            return;
        }
        // The app is already running with a logged-in account, so the launch is treated as a URI
        // or extras hand-off rather than a new start.
        if (ActivityStackManager.hasMultipleActivities() && AccountManager.getInstance().isLoggedIn()) {
            handleLaunchIntent();
            return;
        }
        // The app is already running but not logged in, so the launcher closes and the existing
        // stack stays as it was.
        if (ActivityStackManager.hasMultipleActivities()) {
            finish();
            return;
        }
        if (!DeviceUtils.isNetworkConnected()) {
            showToastRes(R.string.fs_base_net_error);
            // Offline start. When connectivity returns, the receiver calls reloadInit directly, so
            // the phone permission is not requested on that path.
            registerNetworkReceiver();
        } else {
            requestPhonePermission();
        }
    }

    @Override
    public void initData() {
        // Each observer triggers the next step of the launch chain. Together they turn one
        // reloadInit call into a full route to the next screen.
        viewModel.initInfoLiveData.observe(this, this::onInitInfoLoaded);
        viewModel.loginInfoLiveData.observe(this, this::onLoginInfoLoaded);
        viewModel.userInfoLiveData.observe(this, this::onUserInfoLoaded);
        viewModel.upgradeInfoLiveData.observe(this, this::onUpgradeInfoLoaded);
    }

    public final boolean isChatActivityOpen() {
        return isActivityOpen(FsChatCallActivity.class)
                || isActivityOpen(FsChatMarketActivity.class)
                || isActivityOpen(FsChatVideoActivity.class);
    }

    public final boolean isActivityOpen(Class<?> activityClass) {
        return ActivityStackManager.getInstance().hasActivity(activityClass);
    }

    public final void handleLaunchIntent() {
        // Tries a URI first, then extras. If neither applies, the launcher simply closes.
        if (handleDeepLink()) {
            return;
        }
        if (handleExtrasLaunch()) {
            return;
        }
        finish();
    }

    public final boolean handleExtrasLaunch() {
        // Any non-empty extras bundle sends the user to the main screen, with the extras passed on
        // through copyIntentExtras.
        if (ObjectUtils.isNotEmpty(getIntent().getExtras())) {
            goToMain();
            return true;
        }
        return false;
    }

    public final boolean handleDeepLink() {
        try {
            Uri uri = getIntent().getData();
            // Returning false here lets handleLaunchIntent fall through to the extras check.
            if (uri == null) return false;

            String host = uri.getHost();
            String path = uri.getPath();

            // Only a URI with host "main" and path "/web" opens a page. Any other URI with data
            // still finishes the launcher and returns true.
            if ("main".equals(host) && "/web".equals(path)) {
                String url = uri.getQueryParameter("url");
                String closeUrls = uri.getQueryParameter("closeUrls");
                if (StringUtils.isNotEmpty(closeUrls)) {
                    // Matching H5 pages are closed before the new page is started, so the new page
                    // sits on top of what remains.
                    closeMatchingH5Pages(UrlBuilder.toList(closeUrls));
                }
                // The url is opened only when it is non-empty and BrowserLauncher.isTrustedPage
                // returns true for it.
                if (StringUtils.isNotEmpty(url) && BrowserLauncher.isTrustedPage(url)) {
                    H5Activity.start(this, url);
                }
            }
            finish();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void closeMatchingH5Pages(List<String> urls) {
        if (ObjectUtils.isEmpty(urls)) return;
        for (Activity act : ActivityStackManager.getStack()) {
            if (act instanceof H5Activity) {
                H5Activity h5 = (H5Activity) act;
                closeH5IfMatches(urls, h5);
            }
        }
    }

    public void closeH5IfMatches(List<String> urls, H5Activity h5) {
        for (String u : urls) {
            // Matching is by substring of the page's current URL. A short entry therefore closes
            // every open H5 page whose URL contains it.
            if (h5.getCurrentUrl().contains(u)) {
                ActivityStackManager.getInstance().finishActivity(h5);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void requestPhonePermission() {
        // The grant result is ignored. onPhonePermissionResult reloads init whether the permission
        // was granted or denied.
        new PermissionRequest(this)
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(this::onPhonePermissionResult);
    }

    private void onPhonePermissionResult(Boolean aBoolean) {
        viewModel.reloadInit();
    }

    private void onInitInfoLoaded(InitInfo initInfo) {
        // Empty or failed init goes to navigateAfterInit, which either continues with stored state
        // or falls back to the bundled init file.
        if (ObjectUtils.isEmpty(initInfo)) {
            navigateAfterInit();
            return;
        }
        // The H5 version and product logo are stored globally before the launch screen shows the
        // product name and logo.
        AppInfo.h5Version = initInfo.getInitConfig().getH5Version();
        AppInfo.productLogo = initInfo.getInitConfig().getAppProductLogo();
        binding.tvAppName.setText(initInfo.getInitConfig().getAppProductName());
        ImageLoader.loadImageWithPlaceholder(binding.ivAppLogo, initInfo.getInitConfig().getAppProductLogo(), R.mipmap.ic_launcher);
        // An update status of 1 shows a loading dialog while upgrade info is fetched. Any other
        // value goes straight to the login check.
        if (initInfo.getUpdateStatus() == 1) {
            showLoading();
            viewModel.fetchUpgradeInfo();
        } else {
            checkLoginState();
        }
    }

    /**
     * 检查登录状态
     */
    public void checkLoginState() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // The result arrives in onLoginInfoLoaded. When no one is logged in, the login screen
            // opens at once instead.
            viewModel.fetchLoginInfo();
        } else {
            goToLogin();
        }
    }

    private void onLoginInfoLoaded(LoginInfo loginInfo) {
        if (ObjectUtils.isEmpty(loginInfo)) {
            goToLogin();
        } else {
            AccountManager.getInstance().setLoginInfo(loginInfo);
            // Status code 6007 routes to language selection and skips the user-info fetch.
            if (AccountManager.getInstance().getLoginInfo().getStatusCode() == 6007) {
                Intent intent = new Intent(this, FsSelectLanguageActivity.class);
                startActivity(copyIntentExtras(intent));
                finish();
            } else {
                viewModel.fetchUserInfo();
            }
        }
    }

    private void onUserInfoLoaded(UserInfo userInfo) {
        // A failed user-info fetch posts null. The main screen still opens, just without new user
        // info stored.
        if (ObjectUtils.isNotEmpty(userInfo)) {
            AccountManager.getInstance().setUserInfo(userInfo);
        }
        goToMain();
    }

    private void onUpgradeInfoLoaded(AppUpgradeInfo appUpgradeInfo) {
        // Closes the loading dialog that onInitInfoLoaded opened before the upgrade fetch.
        dismissDialog();
        if (ObjectUtils.isNotEmpty(appUpgradeInfo)) {
            // showUpgradeDialog may still skip the dialog, when the offered version is not newer
            // than the installed one.
            showUpgradeDialog(appUpgradeInfo);
        } else {
            checkLoginState();
        }
    }

    /**
     * 注册网络接收器
     */
    public void registerNetworkReceiver() {
        // An existing receiver is reused, but registerReceiver is still called each time this
        // method runs.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    public void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * 显示升级弹窗
     */
    public void showUpgradeDialog(AppUpgradeInfo appUpgradeInfo) {
        // The dialog appears only for a newer build. For example, with server version 12 and
        // installed version code 12, the dialog is skipped and the login check continues.
        if (appUpgradeInfo.getVersionNo() <= AppUtils.getVersionCode(this)) {
            checkLoginState();
            return;
        }
        UpgradeDialog dialog = new UpgradeDialog(this);
        // updateForce 1 makes the dialog forced. Any other value allows skipping, and skipping
        // continues the login check through onUpgradeSkipped.
        dialog.setForceUpdate(appUpgradeInfo.getUpdateForce() == 1);
        dialog.setUpdateDesc(appUpgradeInfo.getUpdateDesc());
        dialog.setDownloadLink(appUpgradeInfo.getDownloadLink());
        dialog.setOnSkipListener(this::onUpgradeSkipped);
        dialog.show();
    }

    private void onUpgradeSkipped() {
        checkLoginState();
    }

    @Override
    public void initImmersiveBar() {
        FsNetworkUtils.setStatusBar(this, null);
    }

    @Override
    public FsLaunchViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(getApplication())).get(FsLaunchViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver if the activity is destroyed while still waiting for connectivity.
        unregisterNetworkReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page code P00001 is tracked as loaded on resume and forwarded on pause.
        trackForward("P00001");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00001");
    }

    /**
     * 网络变化监听器
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a connected state counts. The receiver is removed first, so further
            // connectivity broadcasts cannot start another reload.
            if (DeviceUtils.isNetworkConnected()) {
                unregisterNetworkReceiver();
                viewModel.reloadInit();
            }
        }
    }

    public void goToLogin() {
        Intent intent = new Intent(FsLaunchActivity.this, FsLoginActivity.class);
        startActivity(copyIntentExtras(intent));
        finish();
    }

    public void goToMain() {
        Intent intent = new Intent(FsLaunchActivity.this, FsMainActivity.class);
        startActivity(copyIntentExtras(intent));
        finish();
    }

    public void navigateAfterInit() {
        // Fallback after an empty init result. It continues only if AppManager already holds init
        // data and the user is logged in.
        boolean initSuccess = AppManager.getInstance().getInitInfo() != null;
        boolean isLogin = AccountManager.getInstance().isLoggedIn();
        if (initSuccess && isLogin) {
            // Uses the same 6007 check as onLoginInfoLoaded. Either branch then finishes the
            // launcher.
            if (AccountManager.getInstance().getLoginInfo().getStatusCode() == 6007) {
                Intent intent = new Intent(this, FsSelectLanguageActivity.class);
                startActivity(copyIntentExtras(intent));
            } else {
                Logger2.info(TAG, "-->initFailure，jump FsMainActivity");
                openActivity(FsMainActivity.class);
            }
            finish();
        } else {
            // Loads the bundled init file. Its result posts to initInfoLiveData again and
            // re-enters onInitInfoLoaded.
            viewModel.loadInitFromAssets();
        }
    }
}
