/*
 * A full-screen vertical video feed that plays one clip at a time as the user pages through a
 * list. The pager layout manager's page-selected, page-released and init-complete callbacks drive
 * playVideoAt and stopVideoAt. Row taps toggle pause and resume, and child buttons open the
 * report, profile, chat and video-call screens. Playback state is kept in currentPosition,
 * savedPosition and the hasResumed/isResumed flags, which onResume and onPause update. refreshMode
 * records whether the last request was a refresh (1) or a load-more (2), and onInitComplete uses
 * it to choose which clip to play.
 */
package com.weltalia.one.fsbiz.video;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.view.SpacesItemDecoration;
import com.dravano.platform.view.dragdropview.ReportDialog;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsVideoHomeFragmentBinding;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.discover.view.FsViewPagerLayoutManager;
import com.weltalia.one.fsbiz.user.FsPersonActivity;
import com.weltalia.one.fsbiz.video.adapter.FsVideoHomeAdapter;
import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.discover.ShortProviderInfo;
import com.weltalia.one.model.discover.ShortVideoInfo;
import com.weltalia.one.view.FsListEmptyView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import aspect.SingleClick;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import manager.AccountManager;
import manager.AppManager;

import pager.OnViewPagerListener;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import router.CallPageLauncher;

import ui.common.CommonUtils;

import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;
import util.VideoUtils;

import browser.BrowserLauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页视频模块
 **/
public class FsVideoHomeFragment extends BaseFragment<FsVideoHomeFragmentBinding, FsVideoHomeViewModel> implements OnItemChildClickListener, OnItemClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    public static final String TAG = FsVideoHomeFragment.class.getSimpleName();
    public FsVideoHomeAdapter videoAdapter;
    public FsListEmptyView emptyView;
    public FsViewPagerLayoutManager layoutManager;
    /**
     * Set by the first onResume and never cleared; together with isResumed it decides whether
     * playVideoAt and the completion handler call start().
     */
    public boolean hasResumed = false;
    /**
     * Set only when playVideoAt gets through all its checks; onItemClick ignores taps until then.
     */
    public boolean videoStarted = false;
    public boolean isResumed = false;
    //视频播放暂停时,保存当前播放位置
    public int savedPosition = 0;
    //1:刷新; 2:加载
    public int refreshMode = 1;
    /**
     * Starts as NO_POSITION so onResume does not try to play anything before a page has been
     * selected.
     */
    public int currentPosition = RecyclerView.NO_POSITION;
    /**
     * Direction of the most recent page selection, read by onPageRelease.
     */
    public boolean scrollDown = false;

    @Override
    public int getLayoutId(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_video_home_fragment;
    }

    @Override
    public int getBindingVariable() {
        return 26;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    public static FsVideoHomeFragment newInstance() {
        return new FsVideoHomeFragment();
    }

    @Override
    public FsVideoHomeViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsVideoHomeViewModel.class);
    }

    @Override
    public void initView() {
        binding.smartRefresh.setOnRefreshListener(this);
        binding.smartRefresh.setOnLoadMoreListener(this);
        layoutManager = new FsViewPagerLayoutManager(getContext(), OrientationHelper.VERTICAL);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onPageSelected(int position, boolean isDown) {
                // Reset so the newly selected clip starts from the beginning instead of being
                // seeked to the previous clip's offset.
                savedPosition = 0;
                // Selecting the page that is already current does not reload its player.
                if (currentPosition != position) {
                    playVideoAt(position);
                }
                currentPosition = position;
                scrollDown = isDown;
            }

            @Override
            public void onPageRelease(boolean isDown, int position) {
                //页面释放时停止该位置的视频
                if (isDown && position > 0 && !scrollDown) {
                    stopVideoAt(position);
                }
            }

            @Override
            public void onInitComplete() {
                // A refresh always restarts at item 0. A load-more keeps the clip the user was on.
                // loadProviderInfo runs here even when playVideoAt returns early, for example
                // before the row view exists.
                if (refreshMode == 1) {
                    currentPosition = 0;
                    savedPosition = 0;
                    playVideoAt(0);
                    loadProviderInfo(0);
                } else if (refreshMode == 2) {
                    playVideoAt(currentPosition);
                    loadProviderInfo(currentPosition);
                }
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);

        videoAdapter = new FsVideoHomeAdapter(getActivity(), viewModel.videoList);
        emptyView = new FsListEmptyView(getActivity());
        emptyView.setBackgroundResource(R.color.fs_transparent);
        videoAdapter.setEmptyView(emptyView);

        // These four ids are routed to onItemChildClick; taps elsewhere in a row go to
        // onItemClick.
        videoAdapter.addChildClickViewIds(R.id.video_more, R.id.iv_avatar, R.id.iv_video_chat, R.id.iv_chat);
        videoAdapter.setOnItemChildClickListener(this);
        videoAdapter.setOnItemClickListener(this);
        binding.recyclerView.setAdapter(videoAdapter);

        SpacesItemDecoration decoration = new SpacesItemDecoration(0, 0);
        binding.recyclerView.addItemDecoration(decoration);

        // Mode 1 replaces the list; refreshMode is already 1, so the first onInitComplete plays
        // item 0.
        viewModel.loadVideoList(1);
    }

    @Override
    public void observeViewModel() {
        viewModel.listLoaded.observe(this, this::onListLoaded);
        viewModel.errorEvent.observe(this, this::onLoadError);
        viewModel.itemUpdated.observe(this, this::onProviderInfoUpdated);
    }

    private void onListLoaded(Boolean loaded) {
        dismissLoading();
        finishRefreshing();
        // The Boolean is ignored; an empty page is handled the same way as a filled one.
        videoAdapter.notifyDataSetChanged();
    }

    private void onLoadError(ErrorItem errorItem) {
        dismissLoading();
        finishRefreshing();
        showTitleDialog(errorItem.getErrorMessage());
    }

    private void onProviderInfoUpdated(Integer position) {
        // Partial update of the single row with payload 1002 rather than a full rebind.
        videoAdapter.notifyItemChanged(position, 1002);
    }

    /**
     * Saves the clip's offset in milliseconds into savedPosition and pauses it. Returns without
     * effect if the list is empty, the index is past the end, nothing is laid out, the row is not
     * attached or the item has no URL.
     */
    public void pauseVideoAt(int position) {
        if (ObjectUtils.isEmpty(videoAdapter.getData())) {
            return;
        }
        if (position >= videoAdapter.getData().size()) {
            return;
        }
        if (binding.recyclerView.getChildAt(0) == null) {
            return;
        }

        if (null == layoutManager) {
            return;
        }
        View childView = layoutManager.findViewByPosition(position);
        if (null == childView) {
            return;
        }

        String videoUrl = videoAdapter.getData().get(position).getVideoUrl();
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }

        VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.videoView);
        if (null != videoView) {
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    /**
     * Unlike pauseVideoAt, this leaves savedPosition untouched and calls stopPlayback, so the clip
     * must be reloaded through playVideoAt to play again.
     */
    public void stopVideoAt(int position) {
        if (ObjectUtils.isEmpty(videoAdapter.getData())) {
            return;
        }
        if (position >= videoAdapter.getData().size()) {
            return;
        }

        String videoUrl = videoAdapter.getData().get(position).getVideoUrl();
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }

        if (null == layoutManager) {
            return;
        }
        View childView = layoutManager.findViewByPosition(position);
        if (null == childView) {
            return;
        }

        VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.videoView);
        if (null != videoView) {
            videoView.stopPlayback();
        }
    }

    /**
     * Starts the player without checking the resumed flags, seeking first to savedPosition when it
     * is above 0. If the row lacks a play button view, the method returns before the player is
     * touched.
     */
    public void resumeVideoAt(int position) {
        if (ObjectUtils.isEmpty(videoAdapter.getData())) {
            return;
        }
        if (position >= videoAdapter.getData().size()) {
            return;
        }

        String videoUrl = videoAdapter.getData().get(position).getVideoUrl();
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }

        if (null == layoutManager) {
            return;
        }
        View childView = layoutManager.findViewByPosition(position);
        if (null == childView) {
            return;
        }

        ImageView ivPlayBtn = layoutManager.findViewByPosition(position).findViewById(R.id.iv_play_btn);
        if (null == ivPlayBtn) {
            return;
        }
        ivPlayBtn.setVisibility(View.GONE);

        VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.videoView);
        if (null != videoView) {
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            }
            videoView.start();
        }
    }

    /**
     * Full setup for one row: request provider info, mark the item playing, hide the play button,
     * show the cover and loading animation, then load the URL and start. Each missing piece (data,
     * URL, laid-out row, user id, animation view, video view) ends the call early and leaves
     * videoStarted unchanged.
     */
    public void playVideoAt(int position) {
        if (ObjectUtils.isEmpty(videoAdapter.getData())) {
            return;
        }
        if (position >= videoAdapter.getData().size()) {
            return;
        }
        String videoUrl = videoAdapter.getData().get(position).getVideoUrl();
        String videoCoverUrl = videoAdapter.getData().get(position).getVideoCoverUrl();
        if (StringUtils.isEmpty(videoUrl)) {
            return;
        }

        // No child means the list has not been laid out yet; onInitComplete calls this again after
        // layout.
        if (binding.recyclerView.getChildAt(0) == null) {
            return;
        }

        if (null == layoutManager) {
            return;
        }
        View childView = layoutManager.findViewByPosition(position);
        if (null == childView) {
            return;
        }

        String imId = videoAdapter.getData().get(position).getUserId();
        if (StringUtils.isEmpty(imId)) {
            return;
        }
        viewModel.loadProviderInfo(imId, position);

        // playState 1 marks the item as playing; onItemClick toggles on this value.
        videoAdapter.getData().get(position).setPlayState(1);

        ImageView ivPlayBtn = layoutManager.findViewByPosition(position).findViewById(R.id.iv_play_btn);
        if (null != ivPlayBtn) {
            ivPlayBtn.setVisibility(View.GONE);
        }

        ImageView ivCoverImage = layoutManager.findViewByPosition(position).findViewById(R.id.iv_cover_image);
        if (null != ivCoverImage && null != getActivity()) {
            Glide.with(getActivity()).load(videoCoverUrl).into(ivCoverImage);
            ivCoverImage.setVisibility(View.VISIBLE);
        }

        LottieAnimationView lottieView = layoutManager.findViewByPosition(position).findViewById(R.id.lottie_play_loading);
        if (lottieView == null) {
            return;
        }

        showLoading(lottieView, "lottie/fs_video_loading.json");

        VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.videoView);
        if (videoView == null) {
            return;
        }

        // An already playing player is left alone, so a repeated call from onResume or
        // onPageSelected does not restart it.
        if (videoView.isPlaying()) {
            return;
        }

        VideoUtils.setVideoUrl(getContext(), videoView, videoUrl);
        VideoUtils.prepare(videoView);

        //播放结束后重新设置视频地址循环播放
        videoView.setOnCompletionListener(mediaPlayer -> onVideoCompletion(videoView, videoUrl, mediaPlayer));

        //有保存的播放位置时从该位置继续，否则准备完成后隐藏加载动画和封面
        if (savedPosition > 0) {
            // In this branch no prepared listener is attached by this call, so hiding the
            // animation and cover relies on one set earlier.
            videoView.seekTo(savedPosition);
        } else {
            videoView.setOnPreparedListener(mediaPlayer -> onVideoPrepared(lottieView, ivCoverImage, mediaPlayer));
        }

        //  页面处于前台时才播放
        if (hasResumed && isResumed) {
            videoView.start();
        }

        // Set even when start() was skipped because the fragment was not in the foreground.
        videoStarted = true;
    }

    /**
     * Runs once the player is ready: it stops the loading animation, sets both channels to full
     * volume and hides the cover so the video frame shows.
     */
    private void onVideoPrepared(LottieAnimationView lottieView, ImageView ivCoverImage, MediaPlayer mediaPlayer) {
        hideLoading(lottieView);
        mediaPlayer.setVolume(1f, 1f);
        ivCoverImage.setVisibility(View.GONE);
    }

    /**
     * Loops by reloading the same URL instead of seeking to 0, and restarts only while both
     * foreground flags are true.
     */
    private void onVideoCompletion(VideoView videoView, String videoUrl, MediaPlayer mediaPlayer) {
        VideoUtils.setVideoUrl(getContext(), videoView, videoUrl);
        //  页面处于前台时才播放
        if (hasResumed && isResumed) {
            videoView.start();
        }
    }

    /**
     * A running animation is cancelled before the new asset is set; it then loops until
     * hideLoading is called.
     */
    public void showLoading(LottieAnimationView lottieView, String RES_NAME) {
        lottieView.setVisibility(View.VISIBLE);
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
        lottieView.setImageAssetsFolder("/lottie");
        lottieView.setAnimation(RES_NAME);
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    public void hideLoading(LottieAnimationView lottieView) {
        lottieView.setVisibility(View.GONE);
        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
    }

    /**
     * Ends both indicators because the caller does not know whether a refresh or a load-more was
     * in progress.
     */
    public void finishRefreshing() {
        binding.smartRefresh.finishRefresh();
        binding.smartRefresh.finishLoadMore();
    }

    /**
     * Same guards as the playback helpers, but it only triggers the provider lookup and touches no
     * views.
     */
    private void loadProviderInfo(int position) {
        if (ObjectUtils.isEmpty(videoAdapter.getData())) {
            return;
        }
        if (position >= videoAdapter.getData().size()) {
            return;
        }

        String imId = videoAdapter.getData().get(position).getUserId();
        if (StringUtils.isEmpty(imId)) {
            return;
        }
        viewModel.loadProviderInfo(imId, position);
    }

    /**
     * Toggles pause and resume for the tapped row. For example, an item with playState 1 is
     * paused, its offset is saved and the state becomes 0; the next tap sets 1 and resumeVideoAt
     * seeks back to that offset. Selecting another page resets savedPosition.
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (!videoStarted) {
            return;
        }
        ShortVideoInfo videoInfo = viewModel.videoList.get(position);
        if (ObjectUtils.isEmpty(videoInfo)) {
            return;
        }
        if (videoInfo.getPlayState() == 1) {
            onEvent("E00309");
            videoInfo.setPlayState(0);
            pauseVideoAt(position);
        } else {
            onEvent("E00310");
            videoInfo.setPlayState(1);
            resumeVideoAt(position);
        }
        // Payload 1003 asks the adapter for a partial rebind of this row only.
        adapter.notifyItemChanged(position, 1003);
    }

    @SingleClick
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Every branch logs an event first; the network check for the video-call button is done
        // inside startVideoCall.
        ShortVideoInfo contentInfo = viewModel.videoList.get(position);
        if (ObjectUtils.isEmpty(contentInfo)) {
            return;
        }

        switch (view.getId()) {
            case R.id.video_more:
                onEvent("E00306");
                if (!DeviceUtils.isNetworkConnected()) {
                    CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
                    return;
                }

                showReportDialog(contentInfo.getVideoUrl());

                break;
            case R.id.iv_avatar:
                onEvent("E00303");
                if (!DeviceUtils.isNetworkConnected()) {
                    CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
                    return;
                }

                FsPersonActivity.open(getContext(), contentInfo.getUserId());
                break;
            case R.id.iv_chat:
                onEvent("E00304");
                if (!DeviceUtils.isNetworkConnected()) {
                    CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
                    return;
                }
                // Chat needs the provider info that loadProviderInfo fills in; a tap before that
                // response arrives does nothing.
                if (ObjectUtils.isEmpty(contentInfo.getProviderInfo()) || StringUtils.isEmpty(contentInfo.getProviderInfo().getImId())){
                    return;
                }
                FsChatActivity.start(getContext(), contentInfo.getProviderInfo().getImId());
                break;
            case R.id.iv_video_chat:
                onEvent("E00305");
                startVideoCall(position);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: network check, the message-event save, the login redirect, then the provider
     * check. Because of this order, the event is saved even for logged-out users.
     */
    public void startVideoCall(int position) {
        if (!DeviceUtils.isNetworkConnected()) {
            CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
            return;
        }
        ShortVideoInfo contentInfo = viewModel.videoList.get(position);
        if (ObjectUtils.isNotEmpty(contentInfo)) {
            viewModel.triggerMsgEvent(contentInfo.getUserId(), 7);
        }

        //检测是否登录
        if (!AccountManager.getInstance().isLoggedIn()) {
            CallPageLauncher.launchLoginPage(getContext(), "P00027", false);
            return;
        }

        if (ObjectUtils.isEmpty(contentInfo)) {
            return;
        }
        ShortProviderInfo providerInfo = contentInfo.getProviderInfo();
        if (ObjectUtils.isEmpty(providerInfo)) {
            return;
        }

        // The call request is built entirely from the provider info attached to the item, not from
        // the video item itself.
        ReqCallInfo callInfo = new ReqCallInfo(providerInfo.getUserId(), providerInfo.getImId(), providerInfo.getSource());
        callInfo.setCallInfo(providerInfo.getNickName(), providerInfo.getFace(), providerInfo.getTags());
        callInfo.setPageSource("P00027");
        FsChatVideoActivity.startForReqCall(getContext(), callInfo, "video");
    }

    /**
     * Reporting only happens through the dialog's callback, which passes the captured video URL.
     */
    public void showReportDialog(String videoUrl) {
        ReportDialog dialog = new ReportDialog(getContext(), () -> reportVideo(videoUrl));
        dialog.show();
    }

    /**
     * Builds the report page URL from the configured base URL with the video URL, a fixed type and
     * the signed-in user's id as parameters, then opens it in the browser.
     */
    private void reportVideo(String videoUrl) {
        onEvent("E00308");
        String url = AppManager.getInstance().getAppConfig().getInitConfig().getReport();
        Map<String, String> params = new HashMap<>();
        params.put("reportUrl", videoUrl);
        params.put("reportType", "3");
        params.put("userId", AccountManager.getInstance().getUserInfo().getUserId());

        String reportUrl = UrlBuilder.build(url, params);
        BrowserLauncher.open(getContext(), reportUrl, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd("P00027");
        // Cleared before pausing so the completion listener cannot restart the clip while the
        // fragment is in the background.
        isResumed = false;
        if (null != videoAdapter) {
            LogUtils.info(TAG, "-->onVideoPause");
            // Pausing stores the offset, so the next onResume can continue from it.
            pauseVideoAt(currentPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00027");
        hasResumed = true;
        isResumed = true;
        if (null != videoAdapter) {
            if (currentPosition != RecyclerView.NO_POSITION) {
                // After a pause the player is not playing, so playVideoAt reloads the URL and,
                // because savedPosition is above 0, seeks to the stored offset.
                playVideoAt(currentPosition);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Mode 2 appends to the list; the ViewModel rolls pageNum back if the page fails or comes
        // back empty.
        viewModel.loadNextPage(2);
        refreshMode = 2;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Mode 1 resets to page 1 and replaces the list once the response succeeds.
        viewModel.refreshVideoList(1);
        refreshMode = 1;
    }

}
