/*
 * Runs the settings screen: it loads the setting rows for the "code" argument into
 * FsSettingAdapter and reloads user-center data on every resume. Row taps are routed by the row's
 * code string to a browser link, cache clearing, account cancellation, the system chat or the
 * language picker. The language picker is opened for a result. When it returns RESULT_OK, the new
 * language is applied, every stacked activity except the container holding a FsSettingFragment is
 * finished, and the main activity is started. Any saveResult emission logs out, finishes all
 * activities and opens the login screen.
 */
package com.weltalia.one.fsbiz.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.base.ContainerActivity;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsUserSettingFragmentBinding;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.fsbiz.login.FsLoginActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.fsbiz.user.adapter.FsSettingAdapter;
import com.weltalia.one.model.chat.SystemUnreadCountEventInfo;
import com.weltalia.one.model.user.SettingNewInfo;
import com.weltalia.one.model.user.UserCenterInfo;

import activity.ActivityStackManager;

import app.config.AppInfo;

import app.util.LanguageUtils;
import app.util.Logger2;
import app.util.ObjectUtils;

import aspect.ClickInterval;

import browser.BrowserLauncher;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import manager.AppManager;

import ui.common.FsNetworkUtils;

import java.util.List;

/**
 * Implements View.OnClickListener for the header back button and OnItemClickListener for rows in
 * the settings list.
 */
public class FsSettingFragment extends BaseFragment<FsUserSettingFragmentBinding, FsSettingViewModel> implements View.OnClickListener, OnItemClickListener {

    public static final String TAG = FsSettingFragment.class.getSimpleName();

    /**
     * Created in initData; the observers that arrive later write through it.
     */
    public FsSettingAdapter adapter;
    /**
     * Read from the arguments and passed unchanged to viewModel.loadSettings.
     */
    public String code;
    /**
     * The initial badge count, applied once when the list first arrives; unreadCountEvent later
     * replaces it on the adapter.
     */
    public int systemUnreadCount;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_user_setting_fragment;
    }

    @Override
    public void initParam() {
        // The fragment needs an arguments bundle; Bundle.getInt gives 0 when "systemUnreadCount"
        // is absent.
        code = getArguments().getString("code");
        systemUnreadCount = getArguments().getInt("systemUnreadCount");
    }

    @Override
    public void initData() {
        binding.header.back.setOnClickListener(this);
        binding.header.title.setText(R.string.fs_set_setting);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FsSettingAdapter();
        binding.recyclerView.setAdapter(adapter);
        // This fragment handles row taps itself in onItemClick.
        adapter.setOnItemClickListener(this);

        // The loading indicator started here is dismissed by either showSettingList or showError.
        showLoading();
        viewModel.loadSettings(code);
    }

    @Override
    public FsSettingViewModel initViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance()))
                .get(FsSettingViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // Each list emission goes to showSettingList, which also ends the loading started in
        // initData.
        viewModel.settingList.observe(this, settingNewInfos -> showSettingList(settingNewInfos));
        // The Boolean is not checked, so any emission takes the logout path.
        viewModel.saveResult.observe(this, aBoolean -> onLogout(aBoolean));
        viewModel.errorItem.observe(this, this::showError);
        viewModel.userCenterInfo.observe(this, this::updateUserCenter);
        viewModel.unreadCountEvent.observe(this, this::updateUnreadCount);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-tracking span opened in onResume with the same page id.
        onPageEnd("P00028");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00028");
        // Runs on every resume, so the adapter's match card is refreshed after returning from any
        // screen opened here.
        viewModel.loadUserCenter();
    }

    private void showSettingList(List<SettingNewInfo> settingNewInfos) {
        dismissLoading();
        // A null or empty list still dismisses loading, but leaves the adapter's current rows and
        // count unchanged.
        if (ObjectUtils.isEmpty(settingNewInfos)) {
            return;
        }
        adapter.setList(settingNewInfos);
        // The count is set after setList so it is applied to the rows just loaded.
        adapter.setCount(systemUnreadCount);
    }

    private void onLogout(Boolean aBoolean) {
        dismissLoading();
        // Order matters: the session is cleared first, then the whole activity stack is finished,
        // and only then is login started.
        viewModel.logout();
        ActivityStackManager.getInstance().finishAllActivities();
        startActivity(FsLoginActivity.class);
    }

    private void showError(ErrorItem errorItem) {
        Logger2.error(TAG, "-->errorCode：" + errorItem.getErrorCode() + "，msg：" + errorItem.getErrorMessage());
        dismissLoading();
        showToast(errorItem.getErrorMessage());
    }

    private void updateUserCenter(UserCenterInfo userCenterInfo) {
        // Null or empty user-center data is ignored and the card keeps its last value.
        if (ObjectUtils.isNotEmpty(userCenterInfo)) {
            adapter.updateMatchCard(userCenterInfo);
        }
    }

    private void updateUnreadCount(SystemUnreadCountEventInfo countEventInfo) {
        // Guards against an unread event arriving before initData has created the adapter.
        if (adapter != null) {
            adapter.setCount(countEventInfo.getCount());
        }
    }

    @Override
    public void checkNetwork() {
        FsNetworkUtils.checkNetwork(getActivity());
    }

    @ClickInterval
    @Override
    public void onClick(View v) {
        // Only the header back button is handled; it records the event and closes the hosting
        // activity.
        if (v == binding.header.back) {
            onEvent("E00080");
            getActivity().finish();
        }
    }

    @ClickInterval
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads from the field adapter, not the callback parameter that shadows it, to get the
        // typed SettingNewInfo.
        SettingNewInfo itemInfo = this.adapter.getItem(position);
        String code = itemInfo.getCode();
        // Matching is done on exact code strings; a code with no case, including any new one,
        // falls to default and just opens the row's link.
        switch (code) {
            case "2141810":
                onEvent("E00084");
                BrowserLauncher.open(getContext(), itemInfo.getLink(), null);
                break;
            case "2141812":
                onEvent("E00085");
                BrowserLauncher.open(getContext(), itemInfo.getLink(), null);
                break;
            case "2141813":
                onEvent("E00086");
                BrowserLauncher.open(getContext(), itemInfo.getLink(), null);
                break;
            case "2141814":
                onEvent("E00087");
                viewModel.clearCache();
                showToast(getString(R.string.fs_setting_clear_cache));
                // Rebinds only the tapped row after the cache is cleared.
                adapter.notifyItemChanged(position);
                break;
            case "2141815":
                onEvent("E00088");
                // Loading stays up until onLogout or showError runs.
                showLoading();
                viewModel.cancelAccount();
                break;
            case "214181":
                onEvent("E00081");
                // The request code parses the same digits as this case, giving 214181;
                // onActivityResult must compare against that same value.
                startContainerActivityForResult(FsSettingLanguageFragment.class.getCanonicalName(), null,
                        Integer.parseInt("214181"));
                break;
            case "214183":
                onEvent("E00093");
                BrowserLauncher.open(getContext(), itemInfo.getLink(), null);
                break;
            case "214184":
                onEvent("E00094");
                BrowserLauncher.open(getContext(), itemInfo.getLink(), null);
                break;
            case "214185":
                // Opens a chat whose id comes from the app configuration, not from the row.
                FsChatActivity.start(getContext(), AppManager.getInstance().getConfig().getSystemNotifyId());
                break;
            case "214187":
                onEvent("E00082");
                BrowserLauncher.open(getContext(), itemInfo.getLink(), null);
                break;
            case "214189":
                onEvent("E00083");
                BrowserLauncher.open(getContext(), itemInfo.getLink(), null);
                break;
            default:
                BrowserLauncher.open(getContext(), itemInfo.getLink(), null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a confirmed change (RESULT_OK) and the language request code must match. The picker
        // sets RESULT_OK only when the chosen key differs from the current one.
        if (resultCode == Activity.RESULT_OK && requestCode == Integer.parseInt("214181")) {
            // Rebinds row 0 before the restart below.
            adapter.notifyItemChanged(0);
            // Applies the language stored by the picker to the application before the main
            // activity is created again.
            LanguageUtils.applyLanguage(BaseApplication.getInstance());
            Logger2.debug(TAG, "appLanguage："+ AppInfo.appLanguage);
            for (Activity activity : ActivityStackManager.getStack()) {
                // keep the container that hosts this settings page
                if (activity instanceof ContainerActivity) {
                    ContainerActivity containerActivity = (ContainerActivity) activity;
                    if (ObjectUtils.isNotEmpty(containerActivity.fragmentReference.get())
                            && containerActivity.fragmentReference.get() instanceof FsSettingFragment) {
                        // Skips the container holding this settings fragment so the code below can
                        // still run. That container is finished last, through
                        // getActivity().finish().
                        continue;
                    }
                }
                if (activity != null) {
                    ActivityStackManager.getInstance().finishActivity(activity);
                }
            }
            // The main activity is started before this activity finishes, so the task is not left
            // without an activity in between.
            startActivity(FsMainActivity.class);
            getActivity().finish();
        }
    }

    @Override
    public int initVariableId() {
        return 24;
    }
}
