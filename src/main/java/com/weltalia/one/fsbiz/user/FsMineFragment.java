/*
 * Shows the user's own tab: a pull-to-refresh list whose header holds the profile and whose rows
 * are menu entries. Loading is chained. onResume, pull-to-refresh and a VIP status change each
 * call loadUserCenter. The user info that arrives is stored, saved to AccountManager and pushed to
 * the header and adapter, and then loadFunctionList(pageCode) is called. The list that arrives is
 * filtered and typed into rows. Because the list is requested only after userCenterInfo is
 * assigned, the row builder can read it.
 */
package com.weltalia.one.fsbiz.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsUserMineFragmentBinding;
import com.weltalia.one.fsbiz.user.adapter.FsMineFunctionAdapter;
import com.weltalia.one.fsbiz.user.view.FsUserHeaderView;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.chat.SystemUnreadCountEventInfo;
import com.weltalia.one.model.common.MenuInfo;
import com.weltalia.one.model.user.UserCenterInfo;
import com.weltalia.one.model.user.UserFunctionInfo;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import manager.AccountManager;

import aspect.ClickInterval;

import browser.BrowserLauncher;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import router.CallPageLauncher;

import app.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的Tab
 */
public class FsMineFragment extends BaseFragment<FsUserMineFragmentBinding, FsMineViewModel> implements OnItemClickListener, OnRefreshListener {
    /**
     * Page code read from the "code" argument in loadArguments and sent as the options of
     * loadFunctionList, which chooses the menu entries that come back.
     */
    public String pageCode;
    public FsUserHeaderView headerView;
    public FsMineFunctionAdapter functionAdapter;

    /**
     * 用户信息
     */
    public UserCenterInfo userCenterInfo;
    /**
     * 系统消息未读数量
     */
    public int systemUnreadCount;

    /**
     * These two observers use observeForever, which is not tied to the lifecycle, so they are kept
     * as fields. onDestroy must pass the very same instances to removeObserver, and a method
     * reference written again there would be a new object.
     */
    private final Observer<SystemUnreadCountEventInfo> unreadCountObserver = this::updateUnreadCount;
    private final Observer<ChargeVipStatusInfo> vipStatusObserver = this::onVipStatusChanged;

    @Override
    public void loadArguments() {
        pageCode = getArguments().getString("code");
    }

    @Override
    public FsMineViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsMineViewModel.class);
    }

    @Override
    public int getVariableId() {
        return 20;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_user_mine_fragment;
    }

    @Override
    public void observeViewModel() {
        viewModel.userCenterInfoEvent.observe(this, this::updateUserCenterInfo);
        viewModel.functionListEvent.observe(this, this::updateFunctionList);
        viewModel.errorEvent.observe(this, this::showError);
        viewModel.unreadCountEvent.observeForever(unreadCountObserver);
        viewModel.vipStatusEvent.observeForever(vipStatusObserver);
    }

    /**
     * VIP状态变化后重新获取用户信息
     */
    private void onVipStatusChanged(ChargeVipStatusInfo vipStatusInfo) {
        // Reloading user info also reloads the menu list, because updateUserCenterInfo requests
        // it, so the VIP row picks up the new status.
        viewModel.loadUserCenter();
    }

    /**
     * 设置系统消息未读数量
     * @param systemUnreadCountEventInfo unreadCount
     */
    private void updateUnreadCount(SystemUnreadCountEventInfo systemUnreadCountEventInfo) {
        if (ObjectUtils.isNotEmpty(systemUnreadCountEventInfo)) {
            systemUnreadCount = systemUnreadCountEventInfo.getCount();
        }
    }

    private void showError(ErrorItem e) {
        // Stops the refresh spinner on a failure of either request; on success it is stopped only
        // in updateFunctionList.
        finishRefresh();
        showToast(e.getErrorMessage());
    }

    /**
     * 获取功能列表
     */
    private void updateFunctionList(UserFunctionInfo userFunctionInfo) {
        finishRefresh();
        // When the returned list is empty the adapter keeps its old rows, but the user info below
        // is still refreshed.
        if (ObjectUtils.isNotEmpty(userFunctionInfo.getFuncList())) {
            List<MenuInfo> uiList = new ArrayList<>();
            // Keeps only entries with hideStatus 0. Example with loginWay 5 and entries A
            // (hideStatus 0, code 21417), B (hideStatus 1) and C (hideStatus 0, code 214184): B is
            // dropped for its hideStatus and C for the login way, so uiList holds only A, with
            // item type 1.
            for (MenuInfo info : userFunctionInfo.getFuncList()) {
                // 隐藏编码，排除
                if (info.getHideStatus() == 0) {
                    if (AccountManager.getInstance().getUser().getLoginWay() == 5) {
                        if ("214184".equals(info.getCode())) {
                            // 登录方式为5时不显示此项
                            continue;
                        }
                    }
                    // Item type 1 gives code 21417 its own layout, and the entry takes the VIP
                    // status and expiry from the stored user info. Every other kept entry gets
                    // type 2.
                    if ("21417".equals(info.getCode())) {
                        // Vip按钮样式需要单独布局
                        info.setItemType(1);
                        if (ObjectUtils.isNotEmpty(userCenterInfo.getVipInfo())) {
                            info.setVipStatus(userCenterInfo.getVipInfo().getVipStatus());
                            info.setExpireTime(userCenterInfo.getVipInfo().getVipExpireTime());
                        }
                    } else {
                        info.setItemType(2);
                    }
                    uiList.add(info);
                }
            }
            functionAdapter.setList(uiList);
        }
        // Uses the latest value posted on userCenterInfoEvent, not the userCenterInfo field.
        functionAdapter.updateUserInfo(viewModel.userCenterInfoEvent.getValue());
    }

    /**
     * 获取用户详情
     */
    private void updateUserCenterInfo(UserCenterInfo userCenterInfo) {
        // An empty result leaves the header, the rows and the stored info unchanged, and the menu
        // list is not requested.
        if (ObjectUtils.isEmpty(userCenterInfo)) {
            return;
        }
        // Stored before loadFunctionList is called so that updateFunctionList can read its VIP
        // info.
        this.userCenterInfo = userCenterInfo;
        // 保存用户信息
        AccountManager.getInstance().updateUserInfo(userCenterInfo.getFace(), userCenterInfo.getNickName(), userCenterInfo.getLanguage());
        headerView.setUserCenterInfo(userCenterInfo);
        headerView.setupLabels(getContext(), userCenterInfo);
        functionAdapter.updateUserInfo(userCenterInfo);

        viewModel.loadFunctionList(pageCode);
    }

    @Override
    public void setupView() {
        binding.refreshLayout.setOnRefreshListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        functionAdapter = new FsMineFunctionAdapter();
        functionAdapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(functionAdapter);

        headerView = new FsUserHeaderView(getContext());
        headerView.setClickListener(new FsUserHeaderView.ApiCallback() {
            @Override
            public void onRootClick() {
                onEvent("E00089");
                if (AccountManager.getInstance().getUser().getLoginWay() == 5) {
                    // 登录方式为5时不进入个人中心
                    return;
                }
                // With no user info loaded there is no userId to pass, so a toast is shown
                // instead.
                if (ObjectUtils.isEmpty(viewModel.userCenterInfoEvent.getValue())) {
                    showToast(R.string.fs_login_state);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", viewModel.userCenterInfoEvent.getValue().getUserId());
                openActivity(FsUserCenterActivity.class, bundle);
            }

            @Override
            public void onSecondClick() {
                onEvent("E00090");
                // The second header target opens the follow list and the first opens the fans
                // list, each in a container fragment.
                openContainerFragment(FsFollowFragment.class.getCanonicalName());
            }

            @Override
            public void onFirstClick() {
                onEvent("E00091");
                openContainerFragment(FsFansFragment.class.getCanonicalName());
            }
        });
        functionAdapter.addHeaderView(headerView);
        // The badge is hidden for loginWay 5 and shown for every other login way; it is set only
        // here.
        headerView.setBadgeVisible(AccountManager.getInstance().getUser().getLoginWay() != 5);

        binding.layoutBindLogin.btnBindLogin.setOnClickListener(new FsMineFragmentLoginClickListener(this));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadUserCenter();
    }

    @Override
    @ClickInterval
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Picks the action by entry code. 21411 opens its link with BrowserLauncher.open, and
        // 21417 launches the login page with "P00015" and false. 21418 opens the settings
        // fragment, and any other code opens its link with openUrl.
        MenuInfo uiInfo = functionAdapter.getData().get(position);
        switch (uiInfo.getCode()) {
            case "21411":
                onEvent("E00092");
                BrowserLauncher.open(getContext(), uiInfo.getLink(), null);
                break;
            case "21417":
                onEvent("E00302");
                CallPageLauncher.launchLoginPage(getContext(), "P00015", false);
                break;
            case "21418":
                onEvent("E00095");
                // The settings page gets the entry code and the last unread system message count
                // kept by updateUnreadCount, which is 0 until an event arrives.
                Bundle bundle = new Bundle();
                bundle.putString("code", uiInfo.getCode());
                bundle.putInt("systemUnreadCount", systemUnreadCount);
                openContainerFragment(FsSettingFragment.class.getCanonicalName(), bundle);
                break;
            default:
                BrowserLauncher.openUrl(getContext(), uiInfo.getLink(), null);
                break;
        }
    }

    public void finishRefresh() {
        binding.refreshLayout.finishRefresh();
    }

    /**
     * 更新绑定登录入口的显示状态
     */
    public void updateVipEntry() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        // The bind-login button is shown only for loginWay 5; when not logged in, the return above
        // leaves its visibility as it was.
        setVipEntryVisible(AccountManager.getInstance().getUser().getLoginWay() == 5);
    }

    public void setVipEntryVisible(boolean isVip) {
        binding.layoutBindLogin.btnBindLogin.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPageEnd("P00015");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageStart("P00015");
        // Each resume while logged in reloads the user info, and so the menu list, and reapplies
        // the bind-login button visibility.
        if (AccountManager.getInstance().isLoggedIn()) {
            viewModel.loadUserCenter();
            updateVipEntry();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the forever observers added in observeViewModel. Without this, the events would
        // keep calling into the fragment after it is destroyed.
        viewModel.unreadCountEvent.removeObserver(unreadCountObserver);
        viewModel.vipStatusEvent.removeObserver(vipStatusObserver);
        super.onDestroy();
    }

    public static FsMineFragment newInstance(String code) {
        FsMineFragment fragment = new FsMineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        fragment.setArguments(bundle);
        return fragment;
    }
}
