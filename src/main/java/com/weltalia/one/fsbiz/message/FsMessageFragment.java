package com.weltalia.one.fsbiz.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import manager.AccountManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.util.AppUtils;
import app.util.JsonUtils;
import app.util.ObjectUtils;
import app.util.StringUtils;

import com.dravano.nim.listener.SimpleClickListener;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsMessageFragmentBinding;
import com.weltalia.one.fsbiz.message.adapter.FsMessageAdapter;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.chat.UserRtcCallRecordsInfo;
import com.weltalia.one.model.common.AdsInfo;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import ui.common.CommonUtils;
import ui.common.ConfirmDialog;
import ui.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FsMessageFragment extends BaseFragment<FsMessageFragmentBinding, FsMessageViewModel>
        implements View.OnClickListener {


    public FsMessageAdapter adapter;

    /**
     * Menu code taken from the arguments. When it is empty, the discover menu is never requested.
     */
    public String code;

    // 绑定布局中 ViewModel 的变量 id
    @Override
    public int initVariableId() {
        return 19;
    }

    @Override
    public FsMessageViewModel initViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsMessageViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return com.weltalia.one.R.layout.fs_message_fragment;
    }

    @Override
    public void initParam() {
        super.initParam();

        if (getArguments() != null) {
            // Key must match the one written in newInstance.
            code = getArguments().getString("code");
        }
    }

    @Override
    public void initData() {
        viewModel.initRecentContactsCallback();
        adapter = new FsMessageAdapter(binding.recyclerView, viewModel.recentContacts);
        adapter.setCallback(viewModel.recentContactsCallback);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnItemTouchListener(itemClickListener);
        binding.containerFrame.setOnClickListener(this);

        viewModel.loadRecentContacts();

        // Shows the unread badge from the last cached call records before any fresh data arrives.
        // Missing or unparsable cache leaves the badge as it is.
        String cacheValue = PrefsUtil.get(CacheItem.userRtcCallRecords());
        if (StringUtils.isNotEmpty(cacheValue)) {
            UserRtcCallRecordsInfo rtcCallRecords = JsonUtils.fromJson(cacheValue, UserRtcCallRecordsInfo.class);
            if (rtcCallRecords != null) {
                binding.titleText.setVisibility(rtcCallRecords.isShowUnread() ? View.VISIBLE : View.GONE);
            }
        }

        if (StringUtils.isNotEmpty(code)) {
            viewModel.loadDiscoverMenu(code);
        }

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.contactsUpdatedLiveData.observe(this, this::onMessageListChanged);
        viewModel.rtcCallRecordsLiveData.observe(this, this::updateUnreadBadge);
        viewModel.adsLiveData.observe(this, this::showAds);
        // Unlike the other three observers, this one is not tied to the fragment lifecycle.
        viewModel.chargeVipStatusLiveData.observeForever(this::updateVipEntry);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.containerFrame) {
            startContainerActivity(FsVideoRecordFragment.class.getCanonicalName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page id starts tracking on resume and ends it on pause, so the two calls stay
        // paired.
        trackPageStart("P00013");
        // Checked on every resume, and shown only until the dialog has been dismissed once.
        showNotifyTipsDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        trackPageEnd("P00013");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void onMessageListChanged(Boolean changed) {
        updateEmptyView();
        adapter.notifyDataSetChanged();
    }

    private void updateUnreadBadge(UserRtcCallRecordsInfo rtcCallRecords) {
        binding.titleText.setVisibility(rtcCallRecords.isShowUnread() ? View.VISIBLE : View.GONE);
    }

    private void updateVipEntry(ChargeVipStatusInfo vipStatusInfo) {
        // Hides the banner when the account's vipStatus is 1 and shows it otherwise, whatever
        // status value was delivered.
        binding.bannerView.setVisibility(AccountManager.getInstance().getUserInfo().getVipStatus() == 1 ? View.GONE : View.VISIBLE);
        if (StringUtils.isNotEmpty(code)) {
            viewModel.loadDiscoverMenu(code);
        }
    }

    public void updateEmptyView() {
        // Must run before notifyDataSetChanged callers rely on it; it reads the same list the
        // adapter shows.
        binding.emptyView.setVisibility(viewModel.recentContacts.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public void showNotifyTipsDialog() {
        //只提示一次
        if (PrefsUtil.get(CacheItem.notificationSwitch())) {
            return;
        }

        //已开启通知权限
        if(AppUtils.isNotificationEnabled(getContext())){
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setMessageRes(R.string.fs_im_notify_tips);
        confirmDialog.setConfirmButton(CommonUtils.getString2(R.string.fs_set_setting), view -> openSettingsFromDialog(confirmDialog, view));
        confirmDialog.setCancelClickListener(view -> onCancelClick(confirmDialog, view));
        confirmDialog.setOnDismissListener(dialog -> onDialogDismiss(dialog));
        confirmDialog.show();
    }

    /**
     * Dismissing first triggers onDialogDismiss, so the flag is saved before leaving for system
     * settings.
     */
    private void openSettingsFromDialog(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        AppUtils.openNotificationSettings(getContext());
    }

    public static void onCancelClick(ConfirmDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onDialogDismiss(DialogInterface dialog) {
        PrefsUtil.save(CacheItem.notificationSwitch().withValue(true));
    }


    /**
     * The only path that sets code. A fragment created any other way never loads the discover
     * menu.
     */
    public static FsMessageFragment newInstance(String code) {
        FsMessageFragment fragment = new FsMessageFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        fragment.setArguments(args);
        return fragment;
    }

    public SimpleClickListener<FsMessageAdapter> itemClickListener = new ItemClickListener(this);

    /**
     * Null or empty lists leave the banner untouched. Otherwise the banner is made visible and
     * filled with the ads whose hideStatus is 0.
     */
    public final void showAds(List<AdsInfo.AdsDTO> adsList) {
        if (!ObjectUtils.isEmpty(adsList) && adsList.size() > 0) {
            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop())
                    .placeholder(com.weltalia.one.R.mipmap.fs_place_image)
                    .error(com.weltalia.one.R.mipmap.fs_place_image);
            binding.bannerView.setVisibility(View.VISIBLE);
            List<AdsInfo.AdsDTO> showAds = new ArrayList<>();
            for (AdsInfo.AdsDTO ads : adsList) {
                if (ads.getHideStatus() == 0) {
                    showAds.add(ads);
                }
            }
            // Looping is decided from the full list size, not the filtered one.
            binding.bannerView.isAutoLoop(adsList.size() > 1);
            binding.bannerView.setAdapter(new BannerImageAdapter<AdsInfo.AdsDTO>(showAds) {
                @Override
                public void onBindView(BannerImageHolder holder, AdsInfo.AdsDTO adsDTO, int position, int size) {
                    // Reads from the filtered list, so position indexes only the visible ads.
                    ImageLoader.loadImageWithOptions(holder.imageView, showAds.get(position).getIcon(), options);
                }
            });
            binding.bannerView.setOnBannerListener(new BannerClickListener(this));
        }
    }
}
