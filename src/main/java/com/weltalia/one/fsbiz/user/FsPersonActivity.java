/*
 * Renders another user's profile page: a media banner, a thumbnail strip, labels, introduction and
 * price, with buttons to follow, message, video-call, report or block. initView asks the view
 * model to load the profile, and initData observes three LiveData streams that feed
 * bindProviderInfo, onFollowResult and showError. The banner and the thumbnail strip are built
 * from the same album list, so an index in one is used as the index in the other: turning a banner
 * page highlights the matching thumbnail, and tapping a thumbnail turns the banner. Video items
 * keep their play state and progress on their ProviderMediaInfo, so pausing and resuming carry
 * over across page changes.
 */
package com.weltalia.one.fsbiz.user;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.view.SpacesItemDecoration;
import com.dravano.platform.view.dragdropview.DiootoBuilder;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsUserPersonActivityBinding;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.user.adapter.FsLabelAdapter;
import com.weltalia.one.fsbiz.user.adapter.FsPersonAlbumBannerAdapter;
import com.weltalia.one.fsbiz.user.adapter.FsPersonMediaAdapter;
import com.weltalia.one.fsbiz.user.adapter.FsPersonalTagAdapter;
import com.weltalia.one.fsbiz.user.adapter.viewholder.FsImageHolder;
import com.weltalia.one.fsbiz.user.adapter.viewholder.FsVideoHolder;
import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.discover.LabelInfo;
import com.weltalia.one.model.user.ProviderInfo;
import com.weltalia.one.model.user.ProviderMediaInfo;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import ui.common.CommonUtils;
import ui.common.FsNetworkUtils;
import ui.common.ScreenSize;

import app.util.DeviceUtils;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;
import util.VideoUtils;

import ui.dialog.MoreActionDialog;

import aspect.ClickInterval;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import manager.AccountManager;
import manager.AppManager;

import browser.BrowserLauncher;

import router.CallPageLauncher;

import me.panpf.sketch.SketchImageView;

/**
 * User profile detail page
 * Displays provider info, album, follow/unfollow, video call
 */
public class FsPersonActivity extends BaseActivity<FsUserPersonActivityBinding, FsPersonViewModel> implements View.OnClickListener {

    /**
     * Read from the "userId" extra in initBeforeCreate; used for loading, analytics and the image
     * preview.
     */
    public String userId;
    public FsPersonMediaAdapter mediaAdapter;
    public FsPersonAlbumBannerAdapter albumBannerAdapter;
    public FsLabelAdapter labelAdapter;
    public FsPersonalTagAdapter tagAdapter;
    /**
     * Set just before a video call is started; once true, endCallIfIdle no longer calls
     * triggerEvents when leaving the page.
     */
    public boolean callPending;

    public static void open(Context context, String userId) {
        Intent intent = new Intent(context, FsPersonActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * With a null launcher it falls back to a plain startActivity, so the caller gets no result
     * back.
     */
    public static void openForResult(Context context, String userId, ActivityResultLauncher<Intent> activityResultLauncher) {
        Intent intent = new Intent(context, FsPersonActivity.class);
        intent.putExtra("userId", userId);
        if (activityResultLauncher != null) {
            activityResultLauncher.launch(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs before super so the view model is triggered while the activity is still alive and a
        // call has not been started from here.
        endCallIfIdle();
        super.onBackPressed();
    }

    @Override
    public void initBeforeCreate() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return com.weltalia.one.R.layout.fs_user_person_activity;
    }

    @Override
    public int getVariableId() {
        return 21;
    }

    @Override
    public FsPersonViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(getApplication())).get(FsPersonViewModel.class);
    }

    @Override
    public void initImmersiveBar() {
        super.initImmersiveBar();
        FsNetworkUtils.applyImmersive(this,null);
    }

    @Override
    public void initView() {
        bindClickListeners();
        showLoading();
        viewModel.loadProvider(userId);
    }

    @Override
    public void initData() {
        // LiveData passes the latest value to a new observer once the owner is active, so a
        // profile that loads before this registration is still bound.
        viewModel.providerInfoEvent.observe(this, providerInfo -> {
            bindProviderInfo(providerInfo);
        });
        viewModel.followStatusEvent.observe(this, status -> {
            onFollowResult(status);
        });
        viewModel.errorEvent.observe(this, errorItem -> {
            showError(errorItem);
        });
    }

    private void bindProviderInfo(ProviderInfo providerInfo) {
        dismissDialog();
        // A missing profile only closes the loading dialog and leaves the page unfilled.
        if (ObjectUtils.isEmpty(providerInfo)) {
            return;
        }
        // The banner is set up before the strip, but its page listener uses albumBannerAdapter
        // only once a page changes, and by then setupAlbumList has created it.
        setupAlbumBanner(providerInfo);
        setupAlbumList(providerInfo);
        updateFollowButton(providerInfo);
        bindProfile(providerInfo);
    }

    private void onFollowResult(Integer status) {
        dismissDialog();
        // Statuses 0 and 1, and anything negative, pass the launching intent to mergeResultIntent;
        // statuses 2 and 3 only show a toast.
        if (status < 2) {
            mergeResultIntent(getIntent());
        }
        switch (status) {
            case 1:
                showToastRes(R.string.fs_user_follow_success);
                // Reads followStatus again from the view model's current profile, so the button
                // shows whatever state that value holds now.
                updateFollowButton(viewModel.providerInfoEvent.getValue());
                break;
            case 0:
                showToastRes(R.string.fs_user_unfollow_success);
                updateFollowButton(viewModel.providerInfoEvent.getValue());
                break;
            case 2:
                showToastRes(R.string.block_success);
                break;
            case 3:
                showToastRes(R.string.unblock_success);
                break;
            default:
                break;
        }
    }

    private void showError(ErrorItem errorItem) {
        dismissDialog();
        showToast(errorItem.getErrorMessage());
    }

    public void setupAlbumList(ProviderInfo providerInfo) {
        // Horizontal strip of album thumbnails; a tap goes through ItemClickListener to
        // selectAlbumPage, which turns the banner.
        binding.albumList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        albumBannerAdapter = new FsPersonAlbumBannerAdapter(providerInfo.getProviderAlbumList());
        albumBannerAdapter.setOnItemClickListener(new ItemClickListener(this));
        binding.albumList.addItemDecoration(new SpacesItemDecoration(ScreenSize.dpToPx(this, 10.0F), 0));
        binding.albumList.setAdapter(albumBannerAdapter);
    }

    /**
     * The banner's page listener captures providerInfo, so page changes index into this profile's
     * album list and not into any later emission.
     */
    public void setupAlbumBanner(ProviderInfo providerInfo) {
        mediaAdapter = new FsPersonMediaAdapter(this, providerInfo.getProviderAlbumList());
        binding.banner.setAdapter(mediaAdapter);
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onAlbumPageChanged(position, providerInfo);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        binding.banner.addBannerLifecycleObserver(this);
        binding.banner.setOnBannerListener(new BannerClickListener(this));
    }

    /**
     * Static helper so the nested listener classes can record a click with an event name and an
     * option value.
     */
    private static void reportEvent(FsPersonActivity fsPersonActivity, String biEvent, String biOption) {
        fsPersonActivity.trackClick(biEvent, biOption);
    }

    /**
     * Used as the completion listener: it sets the same URL again and starts, so a video loops
     * until it is paused.
     */
    private void startVideo(FsVideoHolder fsVideoHolder, ProviderMediaInfo providerMediaInfo, MediaPlayer mp) {
        VideoUtils.setVideoSource(this,fsVideoHolder.videoView, providerMediaInfo.getUrl());
        fsVideoHolder.videoView.start();
    }

    public void setupTagList() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.operationTagList.setLayoutManager(layoutManager);
        tagAdapter = new FsPersonalTagAdapter(this);
        binding.operationTagList.setAdapter(tagAdapter);
    }

    /**
     * Info listener installed by startPlayback when the player was already running. Info code 3
     * hides the loading and cover overlays and marks the item playing; returning true consumes
     * that code, while any other code returns false.
     */
    private boolean onVideoInfo(FsVideoHolder fsVideoHolder, ProviderMediaInfo providerMediaInfo, MediaPlayer mp, int what, int extra) {
        if (what == 3) {
            resetVideoHolder(fsVideoHolder);
            providerMediaInfo.setPlayState(1);
            return true;
        }
        return false;
    }

    public void setupLabelList() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        binding.labelList.setLayoutManager(layoutManager);
        labelAdapter = new FsLabelAdapter(this, R.color.white);
        binding.labelList.setAdapter(labelAdapter);
    }

    /**
     * Prepared listener: a player that has not started is started at once and its overlays are
     * hidden; one that is already playing waits for onVideoInfo to hide them.
     */
    private void startPlayback(FsVideoHolder fsVideoHolder, ProviderMediaInfo providerMediaInfo, MediaPlayer mp) {
        if (!mp.isPlaying()) {
            mp.start();
            resetVideoHolder(fsVideoHolder);
            providerMediaInfo.setPlayState(1);
        } else {
            mp.setOnInfoListener((mp2, what, extra) -> onVideoInfo(fsVideoHolder, providerMediaInfo, mp2, what, extra));
        }
    }

    public void bindClickListeners() {
        binding.btnBack.setOnClickListener(this);
        binding.btnMore.setOnClickListener(this);
        binding.btnMessage.setOnClickListener(this);
        binding.btnCall.setOnClickListener(this);
        binding.btnFollow.setOnClickListener(this);
    }

    /**
     * Hides the spinner, play icon and thumbnail so that the video surface shows through.
     */
    public void resetVideoHolder(FsVideoHolder fsVideoHolder) {
        fsVideoHolder.loadingAnimation.stopAnimation();
        fsVideoHolder.loadingAnimation.setVisibility(View.GONE);
        fsVideoHolder.playIcon.setVisibility(View.GONE);
        fsVideoHolder.thumbnail.setVisibility(View.GONE);
    }

    /**
     * Values other than 0, 1 or 2 leave the indicator's background as it was.
     */
    public void setOnlineStatus(int onlineStatus) {
        switch (onlineStatus) {
            case 2:
                binding.onlineStatus.setBackgroundResource(R.drawable.fs_user_status_busy);
                break;
            case 1:
                binding.onlineStatus.setBackgroundResource(R.drawable.fs_user_status_online);
                break;
            case 0:
                binding.onlineStatus.setBackgroundResource(R.drawable.fs_user_status_offline);
                break;
        }
    }

    public void bindProfile(ProviderInfo providerInfo) {
        binding.nickName.setText(providerInfo.getNickName());
        setOnlineStatus(providerInfo.getOnline());
        // The prefix ends in a full-width colon, written into the label text as is.
        binding.userCode.setText("ID：" + providerInfo.getUserCode());
        // The label list is created and filled only when tags exist; with none, its visibility is
        // left unchanged, unlike the introduction and operation tag sections below.
        if (ObjectUtils.isNotEmpty(providerInfo.getTagList())) {
            setupLabelList();
            labelAdapter.addData(providerInfo.getTagList());
        }
        if (!StringUtils.isEmpty(providerInfo.getSelfIntroduction())) {
            binding.introductionTitle.setVisibility(View.VISIBLE);
            binding.introduction.setVisibility(View.VISIBLE);
            binding.introduction.setText(providerInfo.getSelfIntroduction());
        } else {
            binding.introductionTitle.setVisibility(View.GONE);
            binding.introduction.setVisibility(View.GONE);
        }
        if (ObjectUtils.isNotEmpty(providerInfo.getOperationTagList())) {
            binding.operationTagTitle.setVisibility(View.VISIBLE);
            binding.operationTagList.setVisibility(View.VISIBLE);
            setupTagList();
            tagAdapter.addData(providerInfo.getOperationTagList());
        } else {
            binding.operationTagTitle.setVisibility(View.GONE);
            binding.operationTagList.setVisibility(View.GONE);
        }
        binding.talkPrice.setText(providerInfo.getTalkPrice());
    }

    public void updateFollowButton(ProviderInfo providerInfo) {
        // A followStatus of 1 shows the unfollow text and the followed background; any other value
        // shows the follow text and the not-followed background.
        binding.btnFollow.setText(getString(providerInfo.getFollowStatus() == 1 ? R.string.fs_user_unfollow : R.string.fs_user_follow));
        binding.btnFollow.setBackgroundResource(providerInfo.getFollowStatus() == 1 ? R.drawable.fs_user_follow_bg_followed : R.drawable.fs_user_follow_bg_not_followed);
    }

    /**
     * Returns a one-element list holding the first label with bizType 1 and type 3, or null when
     * the input is empty or has no match. For example, labels (1,2), (1,3), (1,3) give a list with
     * only the second label.
     */
    public List<LabelInfo> findBizLabel(List<LabelInfo> list) {
        if (ObjectUtils.isEmpty(list)) {
            return null;
        }
        List<LabelInfo> arrayList = new ArrayList<>();
        for (LabelInfo labelInfo : list) {
            if (labelInfo.getBizType() == 1 && labelInfo.getType() == 3) {
                arrayList.add(labelInfo);
                return arrayList;
            }
        }
        return null;
    }

    /**
     * Requires a loaded profile; onClick calls this only after checking that the profile and its
     * imId are present. The single matching label from findBizLabel is passed on as the call's
     * label list.
     */
    public void startVideoCall() {
        ProviderInfo providerInfo = viewModel.providerInfoEvent.getValue();
        ReqCallInfo reqCallInfo = new ReqCallInfo(providerInfo.getUserId(), providerInfo.getImId(), providerInfo.getRegSource());
        reqCallInfo.setCallInfo(providerInfo.getNickName(), viewModel.getAlbumCoverUrl(providerInfo), findBizLabel(providerInfo.getTagList()));
        reqCallInfo.setPageSource("P00019");
        FsChatVideoActivity.startForReqCall(this, reqCallInfo, "personal");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause both log the same page code with the viewed user as "toUserId", so each
        // visit is recorded from when it becomes visible until it is hidden.
        HashMap<String, Object> props = new HashMap<>();
        props.put("toUserId", userId);
        trackResumeWithParams("P00019", props);
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, Object> props = new HashMap<>();
        props.put("toUserId", userId);
        trackForwardWithParams("P00019", props);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void endCallIfIdle() {
        // When no call was started from this page, the view model's triggerEvents is run as the
        // user leaves.
        if (!callPending) {
            viewModel.triggerEvents();
        }
    }

    public void showImagePreview(List<ImageModel> list, int i) {
        if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
            // Opens a full-screen viewer at index i, with the thumbnail strip's item_img views as
            // the transition sources; each page's image is loaded through loadImageInto.
            new DiootoBuilder(this)
                    .type(0).images(list)
                    .reportUrl(AppManager.getInstance().getConfig().getInitConfig().getReport())
                    .userId(userId)
                    .mode(DiootoConfig.DEFAULT_MODE)
                    .immersive(true).position(i, 0)
                    .views(binding.albumList, R.id.item_img)
                    .onLoadImage((imageView, position) -> loadImageInto(list, imageView, position))
                    .start();
        }
    }

    /**
     * Raw List because the loader lambda passes the captured list; each element is cast to
     * ImageModel and its URL shown.
     */
    public static void loadImageInto(List list, SketchImageView imageView, int position) {
        imageView.displayImage(((ImageModel) list.get(position)).getUrl());
    }

    public void onMediaClick(ProviderMediaInfo providerMediaInfo, int i) {
        // The banner position is also used to index the adapter's holder list, so the holders must
        // stay in album order.
        RecyclerView.ViewHolder viewHolder = mediaAdapter.getHolders().get(i);
        if (viewHolder instanceof FsVideoHolder) {
            FsVideoHolder fsVideoHolder = (FsVideoHolder) viewHolder;
            // Play state 1 means playing: the click pauses and saves progress. Otherwise playback
            // seeks to the saved progress and resumes, so a video paused at 12 s resumes at 12 s.
            if (providerMediaInfo.getPlayState() == 1) {
                providerMediaInfo.setPlayState(0);
                pauseVideo(fsVideoHolder, providerMediaInfo);
            } else {
                providerMediaInfo.setPlayState(1);
                fsVideoHolder.videoView.seekTo(providerMediaInfo.getPlayProgress());
                fsVideoHolder.videoView.resume();
                fsVideoHolder.playIcon.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof FsImageHolder) {
            // The preview is built from the strip's data, which holds the same album list as the
            // banner.
            List<ProviderMediaInfo> imageList = albumBannerAdapter.getData();
            if (ObjectUtils.isEmpty(imageList))
                return;
            List<ImageModel> arrayList = new ArrayList<>();
            for (ProviderMediaInfo providerMediaInfo2 : imageList) {
                // Media types 1 to 4 become preview types 3 to 6. Type 1 uses the video cover
                // image rather than the media URL, and items of any other type are left out of the
                // preview.
                if (providerMediaInfo2.getType() == 1) {
                    arrayList.add(new ImageModel(3, providerMediaInfo2.getVideoFaceCover()));
                } else if (providerMediaInfo2.getType() == 2) {
                    arrayList.add(new ImageModel(4, providerMediaInfo2.getUrl()));
                } else if (providerMediaInfo2.getType() == 3) {
                    arrayList.add(new ImageModel(5, providerMediaInfo2.getUrl()));
                } else if (providerMediaInfo2.getType() == 4) {
                    arrayList.add(new ImageModel(6, providerMediaInfo2.getUrl()));
                }
            }
            showImagePreview(arrayList, i);
        }
    }

    public void showMoreMenu() {
        ProviderInfo providerInfo = viewModel.providerInfoEvent.getValue();
        // Before the profile arrives there is no block status to show, so only a loading toast is
        // shown.
        if (ObjectUtils.isEmpty(providerInfo)) {
            showToastRes(R.string.fs_user_profile_loading);
            return;
        }
        MoreActionDialog moreActionDialogMoreActionDialog = new MoreActionDialog(this, providerInfo.getBlackStatus(), new MoreActionDialog.ActionCallback() {
            @Override
            public void onReport() {
                onEvent("E00060");
                // The report page gets the viewed user's ID as a query parameter and opens in the
                // browser.
                String report = AppManager.getInstance().getConfig().getInitConfig().getReport();
                Map<String, String> params = new HashMap<>();
                params.put("userId", providerInfo.getUserId());
                String url = UrlBuilder.buildUrl(report, params);
                BrowserLauncher.launch(FsPersonActivity.this, url, null);
            }

            @Override
            public void onAction(int action) {
                onEvent("E00059");
                showLoading();
                // Passes the dialog's chosen action and the target ID to the view model; the
                // loading dialog shown here closes when a status or error event arrives.
                viewModel.updateBlackStatus(action, providerInfo.getUserId());
            }
        });
        moreActionDialogMoreActionDialog.show();
    }

    /**
     * Handle album page change - prepare the selected video, pause the others
     */
    public void onAlbumPageChanged(int position, ProviderInfo providerInfo) {
        // Only video holders are touched. The selected one is prepared, which leads to playback
        // once it is prepared, and every other one is paused with its progress saved. Image
        // holders are skipped.
        for (int index = 0; index < mediaAdapter.getHolders().size(); index++) {
            RecyclerView.ViewHolder holder = mediaAdapter.getHolders().get(index);
            if (holder instanceof FsVideoHolder) {
                FsVideoHolder videoHolder = (FsVideoHolder) holder;
                if (index == position) {
                    prepareVideo(videoHolder, providerInfo.getProviderAlbumList().get(position));
                } else {
                    pauseVideo(videoHolder, providerInfo.getProviderAlbumList().get(index));
                }
            }
        }
        // Keeps the thumbnail highlight in step with the banner, whether the page was turned by a
        // swipe or by selectAlbumPage.
        albumBannerAdapter.selectItem(position);
    }

    public void prepareVideo(FsVideoHolder fsVideoHolder, ProviderMediaInfo providerMediaInfo) {
        VideoUtils.setVideoSource(this,fsVideoHolder.videoView, providerMediaInfo.getUrl());
        VideoUtils.setupVideoView(fsVideoHolder.videoView);
        // Completion restarts the same item, and the prepared callback decides between starting at
        // once and waiting for info code 3.
        fsVideoHolder.videoView.setOnCompletionListener(mediaPlayer -> startVideo(fsVideoHolder, providerMediaInfo, mediaPlayer));
        fsVideoHolder.videoView.setOnPreparedListener(mediaPlayer -> startPlayback(fsVideoHolder, providerMediaInfo, mediaPlayer));
        // An item already marked playing has its overlays hidden at once, instead of waiting for
        // the player to be prepared.
        if (providerMediaInfo.getPlayState() == 1) {
            resetVideoHolder(fsVideoHolder);
        }
        fsVideoHolder.videoView.requestFocus();
    }

    public void pauseVideo(FsVideoHolder fsVideoHolder, ProviderMediaInfo providerMediaInfo) {
        fsVideoHolder.videoView.pause();
        // Saves the position after pausing, so onMediaClick can seek back to it when playback
        // resumes.
        providerMediaInfo.setPlayProgress(fsVideoHolder.videoView.getCurrentPosition());
        fsVideoHolder.playIcon.setVisibility(View.VISIBLE);
        fsVideoHolder.playIcon.setImageResource(R.mipmap.fs_user_ic_video_play);
    }

    public void selectAlbumPage(int position) {
        // Changing the page fires onPageSelected, which runs onAlbumPageChanged and so prepares or
        // pauses the videos and updates the highlight.
        binding.banner.setCurrentItem(position);
    }

    @Override
    @ClickInterval
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                onEvent("E00052");
                onBackPressed();
                break;
            case R.id.iv_more:
                onEvent("E00058");
                // The more menu, chat, message and follow buttons each check the network first and
                // show a throttled error toast when offline.
                if (!DeviceUtils.isNetworkConnected()) {
                    CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
                    return;
                }
                showMoreMenu();
                break;
            case R.id.player_iv_chat:
                // The call tap is logged with the imId when it is known, and without it otherwise.
                if (viewModel.providerInfoEvent.getValue() != null && StringUtils.isNotEmpty(viewModel.providerInfoEvent.getValue().getImId())) {
                    trackClick("E00055", viewModel.providerInfoEvent.getValue().getImId());
                } else {
                    onEvent("E00055");
                }
                if (!DeviceUtils.isNetworkConnected()) {
                    CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
                    return;
                }
                // A user who is not logged in is sent to the login page and no call is started.
                if (!AccountManager.getInstance().isLogin()) {
                    CallPageLauncher.launchLoginPage(this, "P00019", false);
                    return;
                }
                if (viewModel.providerInfoEvent.getValue() != null && StringUtils.isNotEmpty(viewModel.providerInfoEvent.getValue().getImId())) {
                    // Set before starting the call so that a later back press does not run
                    // triggerEvents.
                    callPending = true;
                    startVideoCall();
                    break;
                } else {
                    this.showToast(CommonUtils.getString2(R.string.fs_user_profile_loading));
                    return;
                }
            case R.id.player_iv_message:
                onEvent("E00054");
                if (!DeviceUtils.isNetworkConnected()) {
                    CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
                    return;
                } else if (viewModel.providerInfoEvent.getValue() != null && StringUtils.isNotEmpty(viewModel.providerInfoEvent.getValue().getImId())) {
                    FsChatActivity.start(this, viewModel.providerInfoEvent.getValue().getImId());
                    break;
                } else {
                    this.showToast(CommonUtils.getString2(R.string.fs_user_profile_loading));
                    return;
                }
            case R.id.player_btn_follow_or_unfollow:
                onEvent("E00053");
                if (!DeviceUtils.isNetworkConnected()) {
                    CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
                    return;
                } else {
                    // The outcome arrives through followStatusEvent and is handled by
                    // onFollowResult.
                    viewModel.toggleFollow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, and given the activity explicitly, so it holds only that one reference. It logs the
     * click with the viewed user ID and then forwards the item and position to onMediaClick.
     */
    private static class BannerClickListener implements OnBannerListener {

        private final FsPersonActivity activity;

        BannerClickListener(FsPersonActivity fsPersonActivity) {
            this.activity = fsPersonActivity;
        }

        @ClickInterval
        @Override
        public void OnBannerClick(Object o, int i) {
            reportEvent(activity, "E00057", activity.userId);
            activity.onMediaClick((ProviderMediaInfo) o, i);
        }
    }

    /**
     * Static listener that forwards a thumbnail tap's position to selectAlbumPage, which keeps the
     * strip and the banner in step.
     */
    private static class ItemClickListener implements OnItemClickListener {

        private final FsPersonActivity activity;

        ItemClickListener(FsPersonActivity fsPersonActivity) {
            this.activity = fsPersonActivity;
        }

        @ClickInterval
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
            activity.selectAlbumPage(i);
        }
    }
}
