/*
 * Hosts the app's main screen: a ViewPager2 of tab fragments driven by a bottom menu grid, plus
 * startup of messaging, billing and login services. initView starts services and asks the view
 * model for the menu, and initData subscribes to the view model's events. The loaded menu arrives
 * in onMainInfoLoaded, which builds the fragments and menu together so that fragment i and menu
 * item i always match. Tab changes come from menu clicks, from posted StateChangeInfo events and
 * from intent extras, and all of them end in selectTab. Login errors either retry or show dialogs
 * that log out or restart at the launch screen.
 */
package com.weltalia.one.fsbiz.main;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.dravano.nim.reminder.ReminderItem;
import com.dravano.nim.reminder.ReminderManager;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.AppStateInfo;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.StateChangeInfo;
import com.dravano.platform.jsondata.Result;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.app.FsApplication;
import com.weltalia.one.databinding.FsMainActivityBinding;
import com.weltalia.one.fsbiz.discover.FsDiscoverFragment;
import com.weltalia.one.fsbiz.match.FsMatchIndexActivity;
import com.weltalia.one.fsbiz.init.FsLaunchActivity;
import com.weltalia.one.fsbiz.message.FsMessageFragment;
import com.weltalia.one.fsbiz.user.FsMineFragment;
import com.weltalia.one.fsbiz.video.FsVideoHomeFragment;
import com.weltalia.one.model.common.MenuInfo;
import com.weltalia.one.model.init.PopsInfo;
import com.weltalia.one.model.main.MainInfo;
import com.weltalia.one.service.FsWhiteService;

import app.util.ParamUtils;
import app.util.Logger2;
import app.util.UrlBuilder;
import app.util.ObjectUtils;

import ui.common.ConfirmDialog;
import ui.common.CommonUtils;

import app.statusbar.StatusBarUtils;
import app.config.AppInfo;
import activity.ActivityStackManager;
import billing.BillingManager;
import app.invite.InviteManager;
import rtm.RtmManager;
import manager.AccountManager;
import permission.PermissionRequest;
import bus.RxBus;
import browser.BrowserLauncher;
import app.jsbridge.JsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives unread-count changes from ReminderManager and menu item clicks, and uses both to update
 * the menu adapter.
 */
public class FsMainActivity extends BaseActivity<FsMainActivityBinding, FsMainViewModel> implements ReminderManager.UnreadNumChangedCallback, OnItemClickListener, View.OnClickListener {
    public String tag = this.getClass().getSimpleName();
    /**
     * Filled by setupMenu in the same order as fragments, so a position means the same tab in both
     * lists.
     */
    public List<MenuInfo> menuList;
    public FsMenuAdapter menuAdapter;
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Starts at -1 so the first selectTab call, even for index 0, is never skipped by the
     * same-index check.
     */
    public int currentTabIndex = -1;
    /**
     * Holds the time of the last back press that showed the exit toast; 0 lets the first press
     * always show it.
     */
    public long lastBackPressTime = 0;
    /**
     * Starts at 1 and is pre-incremented on each RTM login error, so errors one and two retry
     * (count 2, 3) and the third (count 4) shows the network error dialog.
     */
    public int errorRetryCount=1;
    /**
     * Kept in a field so the same instance passed to observeForever can be removed in onDestroy; a
     * new lambda there would not match.
     */
    private final Observer<AppStateInfo> appStateObserver = this::onAppStateChanged;

    /**
     * Only logs paging events; tab state is kept by selectTab, not by these callbacks.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Logger2.debug(tag, "-->onPageScrolled, position:" + position);
        }

        @Override
        public void onPageSelected(int position) {
            Logger2.debug(tag, "-->onPageSelected index：" + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger2.debug(tag, "-->onPageScrollStateChanged state：" + state);
        }
    };

    public Lifecycle lifecycle = new Lifecycle() {

        @Override
        public void addObserver(@NonNull LifecycleObserver observer) {

        }

        @Override
        public void removeObserver(@NonNull LifecycleObserver observer) {

        }

        @NonNull
        @Override
        public State getCurrentState() {
            return null;
        }
    };

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fs_main_activity;
    }

    @Override
    public int getVariableId() {
        return 17;
    }

    @Override
    public FsMainViewModel createViewModel() {
        ViewModelProvider.Factory factory = FsAppViewModelFactory.getInstance(getApplication());
        ViewModelProvider viewModelProvider = ViewModelProviders.of(this, factory);
        return viewModelProvider.get(FsMainViewModel.class);
    }

    @Override
    public void initView() {
        RtmManager.getInstance().init(BaseApplication.getInstance());  //初始化rtm
        InviteManager.getInstance().ensureLoggedIn(); //初始化IM
        BillingManager.getInstance(); //初始化Billing
        viewModel.setContext(this);
        fetchAdvertisingIdAsync();
        playLoadingAnimation(binding.lottieView, "lottie/fs_loading.json");
        //设置viewpage2属性
        binding.viewPager.setUserInputEnabled(false);
        // Keeps pages within four positions of the current one alive, so switching between the
        // tabs built here does not recreate them.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewModel.loadMainMenu(); //加载app的功能入口菜单
        viewModel.loginRtm(AccountManager.getInstance().getLoginInfo().getRtmToken(), AccountManager.getInstance().getUserInfo().getUserId()); //RTM 登录
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this); //消息未读数变更监听
        InviteManager.getInstance().observeCustomNotification2(true);
        requestPermissions(); //请求权限
        stopWhiteService(); //	透明保活服务方法停止
    }

    @Override
    public void initImmersiveBar() {
        StatusBarUtils.setTranslucentStatus(this);
        CommonUtils.setStatusBarDark(this, false);
    }

    @Override
    public void initData() {
        viewModel.mainInfoEvent.observe(this, this::onMainInfoLoaded);
        viewModel.errorEvent.observe(this, this::handleError);
        viewModel.stateChangeEvent.observe(this, this::onTabChangeRequested);
        viewModel.appStateEvent.observeForever(appStateObserver);
    }

    /**
     * App state 1 starts the white service; any other state stops it.
     */
    private void onAppStateChanged(AppStateInfo appStateInfo) {
        if (appStateInfo.getAppState() == 1) {
            startWhiteService();
        } else {
            stopWhiteService();
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void onTabChangeRequested(StateChangeInfo tabChangeInfo) {
        // Guards against intent-driven indices (0 to 2) arriving before the navigation is built or
        // naming a tab that was not built; for example, index 2 with two fragments is dropped.
        if(tabChangeInfo.getTabIndex()>=fragments.size()){
            return;
        }
        selectTab(tabChangeInfo.getTabIndex());
    }

    /**
     * The loading animation is hidden on every error so it does not keep spinning behind a toast
     * or dialog.
     */
    private void handleError(ErrorItem errorItem) {
        showToast(errorItem.getErrorMessage());
        binding.lottieView.setVisibility(View.GONE);
        // Error 70012 retries through fetchRtmLogin until the counter passes 3; 70013 goes
        // straight to a dialog whose button logs out.
        if (70012 == errorItem.getErrorCode()) {
            trackClick("E00217",String.valueOf(++errorRetryCount));//rtm登录失败
            if (errorRetryCount>3) {
                showNetLoginError();
            } else {
                retryLogin();
            }
        } else if (70013 == errorItem.getErrorCode()) {
            showRtmLoginError();
        }
    }

    /**
     * Runs once the view model publishes the loaded menu, and from there builds the whole screen.
     */
    private void onMainInfoLoaded(MainInfo mainInfo) {
        setupNavigation(mainInfo);
    }

    public void showRtmLoginError() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.fs_login_rtm_login_error);
        dialog.setSingleButton(getString(R.string.fs_base_retry), v -> onRetryRtmLogin(dialog, v));
        dialog.show();
    }

    public void showNetLoginError() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessageRes(R.string.fs_login_rtm_login_net_error);
        dialog.setSingleButton(getString(R.string.fs_base_retry), v -> onRetryNetLogin(dialog, v));
        dialog.show();
    }

    public void retryLogin() {
        viewModel.fetchRtmLogin();
    }

    private void onRetryRtmLogin(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        viewModel.logoutAll();
    }

    /**
     * Finishes every other activity on the stack, then reopens the launch screen and finishes this
     * one.
     */
    private void onRetryNetLogin(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        for (Activity activity : ActivityStackManager.getStack()) {
            if (activity instanceof FsMainActivity || activity == null) {
                continue;
            }
            ActivityStackManager.getInstance().finishActivity(activity);
        }
        openActivity(FsLaunchActivity.class);
        finish();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        selectTab(position);
    }

    /**
     * Does nothing when the index is already current; otherwise jumps the pager without animation
     * and marks only that menu item selected.
     */
    public void selectTab(int index) {
        if (currentTabIndex == index) {
            return;
        }
        currentTabIndex = index;
        binding.viewPager.setCurrentItem(index, false);
        for (int i = 0; i < menuList.size(); i++) {
            menuList.get(i).setSelect(i == index);
        }
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * The white service and billing are shut down whenever this activity finishes, as well as
     * through the back-button exit.
     */
    @Override
    public void finish() {
        super.finish();
        FsWhiteService.stopWhiteService(this);
        BillingManager.getInstance().onDestroy();
    }

    @SuppressLint("CheckResult")
    public void requestPermissions() {
        // All three permissions are asked for in one request; a false result only shows a toast
        // and the screen keeps running.
        new PermissionRequest(this).request(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> handlePermissionResult(granted));
    }

    private void handlePermissionResult(Boolean granted) {
        if (!granted) {
            showToastRes(R.string.fs_permission_please_enable);
        }
    }

    /**
     * A running animation is cancelled before its asset is swapped, then the new one loops until
     * hideLoadingAnimation.
     */
    public void playLoadingAnimation(LottieAnimationView lottieAnimationView, String assertName) {
        lottieAnimationView.setVisibility(View.VISIBLE);
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
        lottieAnimationView.setImageAssetsFolder("/lottie");
        lottieAnimationView.setAnimation(assertName);
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
    }

    public void hideLoadingAnimation(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setVisibility(View.GONE);
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.cancelAnimation();
        }
    }

    /**
     * Null or empty input becomes an empty list, and the grid keeps a span count of at least 1
     * because GridLayoutManager rejects a span count below 1. Otherwise there is one column per
     * menu item, and the first item starts selected to match the pager's initial page 0.
     */
    public void setupMenu(List<MenuInfo> menuInfos) {
        if (ObjectUtils.isEmpty(menuInfos)) {
            menuInfos = new ArrayList<>();
        }
        menuList = menuInfos;
        if (menuList.size() > 0) {
            menuList.get(0).setSelect(true);
        }
        menuAdapter = new FsMenuAdapter(menuInfos);
        menuAdapter.setOnItemClickListener(this);
        if (menuInfos.size() < 1) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        } else {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, menuInfos.size()));
        }
        binding.recyclerView.setAdapter(menuAdapter);
    }

    /**
     * Only codes 2120, 2130, 2140 and 2150 give a fragment, and each of them also adds its menu
     * entry in that same iteration. Any other code skips both lists, so fragments and shownMenus
     * stay aligned by index: for codes 2120, 9999, 2130 the result is two fragments and two menus.
     */
    public void setupNavigation(MainInfo navigationInfo) {
        List<MenuInfo> shownMenus = new ArrayList<>();
        for (MenuInfo menuInfo : navigationInfo.getNavigation()) {
            String code = menuInfo.getCode();
            switch (code) {
                case "2120":
                    fragments.add(FsDiscoverFragment.newInstance(menuInfo.getCode()));
                    break;
                case "2130":
                    fragments.add(FsMessageFragment.newInstance(menuInfo.getCode()));
                    break;
                case "2140":
                    fragments.add(FsMineFragment.newInstance(menuInfo.getCode()));
                    break;
                case "2150":
                    fragments.add(FsVideoHomeFragment.newInstance());
                    break;
                default:
                    continue;
            }
            shownMenus.add(menuInfo);
        }
        // The adapter hands back the fragments built above by position, so the pager's page count
        // always equals fragments.size().
        binding.viewPager.setAdapter(new FragmentStateAdapter(this.getSupportFragmentManager(), lifecycle) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        // Once the pages exist, the menu is bound, the loading animation hidden, popups shown, and
        // the launching intent handled, so any tab it names can be found in fragments.
        setupMenu(shownMenus);
        hideLoadingAnimation(binding.lottieView);
        showNavigationPopups(navigationInfo);
        showPopups();
        handleIntent(getIntent());
    }

    public void startWhiteService() {
        FsWhiteService.startWhiteService(this);
    }

    public void stopWhiteService() {
        FsWhiteService.stopWhiteService(this);
    }

    /**
     * Runs on a worker thread because AdvertisingIdClient.getAdvertisingIdInfo must not be called
     * on the main thread.
     */
    public void fetchAdvertisingIdAsync() {
        new Thread(this::loadAdvertisingId).start();
    }

    private void loadAdvertisingId() {
        try {
            AppInfo.adId = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getInstance()).getId();
            Logger2.debug(tag, "-->getAdId ad_id：" + AppInfo.adId);
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            Logger2.error(tag, "-->getAdId error：" + e.getMessage());
        }
        // Third-party info is submitted whether or not the ad id was read; after a caught failure
        // AppInfo.adId keeps its earlier value.
        FsApplication.submitThirdInfo();
    }

    /**
     * Opens one browser page per popup the view model returns, in list order; a null or empty list
     * opens nothing.
     */
    public void showPopups() {
        List<PopsInfo> popsInfos = viewModel.getPopsInfos2();
        if (ObjectUtils.isEmpty(popsInfos)) {
            return;
        }
        for (PopsInfo popsInfo : popsInfos) {
            BrowserLauncher.launch(this, UrlBuilder.build(popsInfo.getJumpLink()), null);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the observer registered with observeForever and the unread callback before
        // super.onDestroy, so neither can reach this activity after it is destroyed.
        RxBus.getInstance().clear();
        InviteManager.getInstance().observeCustomNotification2(false);
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        viewModel.appStateEvent.removeObserver(appStateObserver);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 2000 ms after the last toast shows the toast again and consumes
            // the event; a second press within 2000 ms finishes every activity and then still
            // passes the key on to super.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToastRes(R.string.fs_base_app_exit);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                ActivityStackManager.getInstance().finishAllSafely();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        if (ObjectUtils.isEmpty(menuList)) {
            return;
        }
        int index = -1;
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof FsMessageFragment) {
                index = i;
                break;
            }
        }
        if (index >= 0 && index < menuList.size()) {
            menuList.get(index).setMsgCount(item.getUnread());
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A data URI takes priority; otherwise a "route" extra is used, and only when that is empty is
     * the "tab" extra read. The tabs square, im and my post indices 0, 1 and 2, which
     * onTabChangeRequested drops if there are not that many fragments; match opens a separate
     * activity, and any Throwable is logged and swallowed.
     */
    public final void handleIntent(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                BrowserLauncher.handleUri(this, uri, new JsCallback() {
                    @Override
                    public void onResult(Result result) {
                        Logger2.debug(tag, "-->handlePush uri onResult:" + result.toJsonStr());
                    }
                });
            } else {
                if (ObjectUtils.isEmpty(intent.getExtras())) {
                    return;
                }
                String route = ParamUtils.getString(intent, "route");
                if (!TextUtils.isEmpty(route)) {
                    Logger2.error(tag, "route=" + route);
                    BrowserLauncher.handleRoute(this, route, new JsCallback() {
                        @Override
                        public void onResult(Result result) {
                            Logger2.debug(tag, "-->handlePush route onResult:" + result.toJsonStr());
                        }
                    });
                } else {
                    String tab = ParamUtils.getString(intent, "tab");
                    if (!TextUtils.isEmpty(tab)) {
                        switch (tab) {
                            case "square":
                                viewModel.stateChangeEvent.postValue(new StateChangeInfo(0));
                                break;
                            case "im":
                                viewModel.stateChangeEvent.postValue(new StateChangeInfo(1));
                                break;
                            case "my":
                                viewModel.stateChangeEvent.postValue(new StateChangeInfo(2));
                                break;
                            case "match":
                                FsMatchIndexActivity.launch(this);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger2.error(tag, "-->handlePush Error");
        }
    }

    /**
     * Popups here are filtered by the code of the first raw navigation entry, even when that
     * entry's code built no tab in setupNavigation.
     */
    public void showNavigationPopups(MainInfo navigationInfo) {
        if (ObjectUtils.isEmpty(navigationInfo.getNavigation())) {
            return;
        }
        String code = navigationInfo.getNavigation().get(0).getCode();
        List<PopsInfo> popsInfos = viewModel.filterHomePops(code, navigationInfo);
        if (ObjectUtils.isEmpty(popsInfos)) {
            return;
        }
        for (PopsInfo popsInfo : popsInfos) {
            BrowserLauncher.launch(this, UrlBuilder.build(popsInfo.getJumpLink()), null);
        }
    }


}
