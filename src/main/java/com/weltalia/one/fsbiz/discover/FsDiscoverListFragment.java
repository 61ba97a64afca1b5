/*
 * Shows one discover list as a vertical, page-by-page RecyclerView whose selected row plays its
 * video muted and in a loop. initData ties the fragment to its view model: it sets listType from
 * the arguments and asks for page 1. It also attaches an adapter that shares
 * viewModel.discoverList and a layout-manager listener that plays the selected row and stops
 * released ones. The view-model events drive the rest: data loads restart playback according to
 * loadMode, and errors are routed by code. The fields playingPosition, savedPosition and autoPlay
 * are shared between the pager callbacks, onResume and onPause, which resume or pause the current
 * video and keep its offset.
 */
package com.weltalia.one.fsbiz.discover;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.view.SpacesItemDecoration;
import com.dravano.platform.view.video.VideoActivity;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsDiscoverListFragmentBinding;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.discover.adapter.FsDiscoverListAdapter;
import com.weltalia.one.fsbiz.discover.view.FsViewPagerLayoutManager;
import com.weltalia.one.fsbiz.user.FsPersonActivity;
import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.discover.DiscoverInfo;
import com.weltalia.one.view.FsListEmptyView;

import aspect.SingleClick;

import ui.common.ScreenSize;
import ui.common.ToastUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.dialog.BusyDialog;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pager.OnViewPagerListener;

import router.CallPageLauncher;

import manager.AccountManager;
import manager.AppManager;

import util.BundleUtils;
import app.util.DeviceUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;
import util.VideoUtils;

import browser.BrowserLauncher;

public class FsDiscoverListFragment extends BaseFragment<FsDiscoverListFragmentBinding, FsDiscoverListViewModel> implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener, OnItemChildClickListener {

    /**
     * Copied from the last onPageSelected; while it is true, onPageRelease does not stop the
     * released row.
     */
    public boolean isBottom = false;
    /**
     * Stays NO_POSITION until a page is selected or data is loaded; onResume and onPause do
     * nothing while it still holds that value.
     */
    public int playingPosition = RecyclerView.NO_POSITION;

    /**
     * Playback offset in milliseconds, saved by pauseVideoAt. playVideoAt seeks to it when it is
     * above 0, and page selection or a refresh resets it to 0.
     */
    public int savedPosition = 0;

    public FsDiscoverListAdapter adapter;

    public FsViewPagerLayoutManager layoutManager;

    public int pageIndex;

    /**
     * Set true in onResume and false in onPause. playVideoAt, onVideoPrepared and restartVideo
     * start a video only while it is true.
     */
    public boolean autoPlay = false;

    public FsListEmptyView emptyView;
    // 1：刷新，2：加载更多
    public int loadMode = 1;


    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_discover_list_fragment;
    }


    @Override
    public int initVariableId() {
        return 8;
    }

    @Override
    public void initParam() {
        // Written by newInstance and passed on to viewModel.listType, which selects the list this
        // page shows.
        pageIndex = BundleUtils.getInt(getArguments(), "pageIndex");
    }

    @Override
    public FsDiscoverListViewModel initViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsDiscoverListViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.listType = pageIndex;
        // The first load completes through hasMoreEvent while loadMode still holds 1, so row 0
        // starts playing.
        viewModel.loadPage(1);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        //viewpager管理对象
        layoutManager = new FsViewPagerLayoutManager(getContext(), RecyclerView.VERTICAL);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(ScreenSize.dp2px(getContext(), 15f), ScreenSize.dp2px(getContext(), 10f)));
        // Change animations are turned off so the notifyItemChanged calls for follow, resume and
        // pause rebind rows without a change animation.
        SimpleItemAnimator animator = (SimpleItemAnimator) binding.recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The adapter and the view model share the same list object, so rows added by the view
        // model appear after notifyDataSetChanged.
        adapter = new FsDiscoverListAdapter(getActivity(), viewModel.discoverList, autoPlay);
        binding.recyclerView.setAdapter(adapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                Logger2.debug("TAG", "onInitComplete:");
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Logger2.debug("TAG", "onPageRelease: isNext： " + isNext + ", position: " + position);
                if (isNext) {
                    // 向下一页滑动
                    if (position > 0) {
                        // 未滑到最底部时，停止被释放页的视频
                        if (!isBottom) {
                            stopVideoAt(position);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Logger2.debug("TAG", "onPageSelected: position " + position + ", isBottom: " + isBottom + ", currentPlayPosition: " + playingPosition);
                //重置维护参数
                savedPosition = 0;
                //如果当前已经定位到的position==position,则说明该视频已经播放了
                if (playingPosition != position) {
                    playVideoAt(position);
                }
                //不管是否切换都需要赋值
                playingPosition = position;
                // Kept for the next onPageRelease, which reads the field, not the callback
                // argument.
                FsDiscoverListFragment.this.isBottom = isBottom;
            }
        });
        emptyView = new FsListEmptyView(getActivity());
        adapter.setEmptyView(emptyView);
        // Taps on these three views go to onItemChildClick; a tap anywhere else on a row opens the
        // profile.
        adapter.addChildClickViewIds(
                R.id.svg_follow,
                R.id.svg_call_video,
                R.id.svg_video_album);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener((adapter1, view, position) -> openUserProfile(adapter1, view, position));
    }

    private void openUserProfile(BaseQuickAdapter adapter, View view, int position) {
        // Records playingPosition so that onResume plays this row again when the user returns from
        // the profile.
        onUserEvent("E00044", this.adapter.getData().get(position).getUserId());
        FsPersonActivity.open(getContext(), this.adapter.getData().get(position).getUserId());
        playingPosition = position;
    }

    @Override
    public void initViewObservable() {
        viewModel.hasMoreEvent.observe(FsDiscoverListFragment.this, aBoolean -> onDataLoaded(aBoolean));
        viewModel.followSuccessEvent.observe(FsDiscoverListFragment.this, discoverInfo -> onFollowSuccess(discoverInfo));
        viewModel.errorEvent.observe(FsDiscoverListFragment.this, errorItem -> onLoadError(errorItem));
    }

    private void onFollowSuccess(DiscoverInfo discoverInfo) {
        // Rebinds only the followed row, with payload 1, at the position carried by the
        // DiscoverInfo.
        adapter.notifyItemChanged(discoverInfo.getCurPosition(), 1);
        showToast(getString(R.string.fs_user_follow_success));
    }

    private void onLoadError(ErrorItem errorItem) {
        dismissDialog();
        finishLoading();
        // Both indicators and the dialog are closed first. Code 4002 opens the page built from the
        // init config, 4003 shows the busy dialog for the row saved by the last call tap, and any
        // other code shows its message.
        if (errorItem.getErrorCode() == 4002) {
            // 余额不足
            String url = UrlBuilder.build(AppManager.getInstance().getSession().getInitConfig().getInsufficientBalance());
            BrowserLauncher.open(getContext(), url, null);
        } else if (errorItem.getErrorCode() == 4003) {
            showUserDialog();
        } else {
            showToast(errorItem.getErrorMessage());
        }
    }

    /**
     * The Boolean is not read. After a refresh, playback restarts at row 0 with no saved offset;
     * after a load-more, the current row resumes.
     */
    private void onDataLoaded(Boolean aBoolean) {
        dismissDialog();
        finishLoading();
        adapter.notifyDataSetChanged();
        if (loadMode == 1) {
            playingPosition = 0;
            savedPosition = 0;
            playVideoAt(0);
        } else if (loadMode == 2) {
            playVideoAt(playingPosition);
        }
    }

    /**
     * The only way the fragment receives pageIndex, which initParam reads back.
     */
    public static FsDiscoverListFragment newInstance(int pageIndex) {
        FsDiscoverListFragment fragment = new FsDiscoverListFragment();
        Bundle args = new Bundle();
        args.putInt("pageIndex", pageIndex);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00008");
        autoPlay = true;
        if (adapter != null && playingPosition != RecyclerView.NO_POSITION) {
            Logger2.debug("IBDiscoverListFragment", "-->onVideoResume");
            // Hands the new autoPlay to the adapter and rebinds the current row before playing it,
            // so its bound state matches.
            adapter.setShowFollowButton(autoPlay);
            adapter.notifyItemChanged(playingPosition);
            playVideoAt(playingPosition);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.debug("IBDiscoverListFragment", "hidden : -->" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd("P00008");
        autoPlay = false;
        if (adapter != null && playingPosition != RecyclerView.NO_POSITION) {
            Logger2.debug("IBDiscoverListFragment", "-->onVideoPause");
            adapter.setShowFollowButton(autoPlay);
            adapter.notifyItemChanged(playingPosition);
            // pauseVideoAt stores the offset in savedPosition, so the next playVideoAt for this
            // row seeks back to it.
            pauseVideoAt(playingPosition);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SingleClick
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Follow hands the row and its position to the view model. A call stores selectedPosition,
        // which showUserDialog reads on error 4003. The album option stops the inline video before
        // opening full screen.
        switch (view.getId()) {
            case R.id.svg_follow:
                onEvent("E00045");
                viewModel.followUser(this.adapter.getData().get(position), position);
                break;
            case R.id.svg_call_video:
                viewModel.selectedPosition = position;
                onUserEvent("E00047", this.adapter.getData().get(position).getUserId());
                startVideoCall(position);
                break;
            case R.id.svg_video_album:
                onUserEvent("E00046", this.adapter.getData().get(position).getUserId());
                stopVideoAt(position);
                openVideoFullscreen(position);
                break;
            default:
                break;
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
    }


    /**
     * Returns silently when the list is empty, the position is past the end, the video URL is
     * empty, no child is attached or the row is not laid out. Then it sets the path, prepares the
     * video and installs a completion listener that loops it.
     */
    public void playVideoAt(int position) {
        if (ObjectUtils.isEmpty(this.adapter.getData())) {
            return;
        }
        if (position >= this.adapter.getData().size()) {
            return;
        }
        String videoFace = this.adapter.getData().get(position).getVideoFace();
        if (StringUtils.isEmpty(videoFace)) {
            return;
        }
        if (binding.recyclerView.getChildAt(0) == null) {
            return;
        }
        if (layoutManager != null && layoutManager.findViewByPosition(position) != null) {
            ImageView svg_video_loading = layoutManager.findViewByPosition(position).findViewById(R.id.svg_video_loading);
            if (svg_video_loading == null) {
                return;
            }
            if (getContext() != null) {
                Glide.with(getContext()).load(R.drawable.fs_discover_video_loading).into(svg_video_loading);
            }
            VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.svv_video_content);
            if (videoView == null) {
                return;
            }
            // A video that is already playing is left alone, so a second selection of the same row
            // does not restart it.
            if (videoView.isPlaying()) {
                return;
            }
            VideoUtils.setVideoPath(getContext(), videoView, videoFace);
            VideoUtils.prepareVideo(videoView);
            videoView.setOnCompletionListener(mp -> restartVideo(videoView, videoFace, mp));

            // With a saved offset it seeks there and installs no new prepared listener. Otherwise
            // onVideoPrepared hides the loading image and mutes the player.
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
            } else {
                videoView.setOnPreparedListener(mp -> onVideoPrepared(svg_video_loading, videoView, mp));
            }
            if (autoPlay) {
                svg_video_loading.setVisibility(View.VISIBLE);
                videoView.start();
            }
        }
    }

    /**
     * Runs once the player is ready: it hides the loading animation, sets both channels to volume
     * 0 and starts the video only if it is idle and autoPlay is on.
     */
    private void onVideoPrepared(ImageView svg_video_loading, VideoView videoView, MediaPlayer mp) {
        svg_video_loading.setVisibility(View.GONE);
        mp.setVolume(0f, 0f);
        if (!videoView.isPlaying() && autoPlay) {
            videoView.start();
        }
    }

    /**
     * Resets the same path when the video ends and starts it again while autoPlay is on, which
     * makes the video loop.
     */
    private void restartVideo(VideoView videoView, String videoFace, MediaPlayer mp) {
        VideoUtils.setVideoPath(getContext(), videoView, videoFace);
        if (autoPlay) {
            videoView.start();
        }
    }

    //暂停视频播放
    public void pauseVideoAt(int position) {
        // Same guards as playVideoAt; only a video that is playing has its offset saved before it
        // is paused.
        if (ObjectUtils.isEmpty(this.adapter.getData())) {
            return;
        }
        if (position >= this.adapter.getData().size()) {
            return;
        }
        if (binding.recyclerView.getChildAt(0) == null) {
            return;
        }
        if (layoutManager != null && layoutManager.findViewByPosition(position) != null) {
            String videoFace = this.adapter.getData().get(position).getVideoFace();
            if (StringUtils.isEmpty(videoFace)) {
                return;
            }
            VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.svv_video_content);
            if (videoView != null && videoView.isPlaying()) {
                savedPosition = videoView.getCurrentPosition();
                videoView.pause();
            }
        }
    }

    //停止视频播放
    public void stopVideoAt(int position) {
        // Unlike the other two methods, this one does not check for attached children; it stops
        // the row only while the layout manager still has its view.
        if (ObjectUtils.isEmpty(this.adapter.getData())) {
            return;
        }
        if (position >= this.adapter.getData().size()) {
            return;
        }
        String videoFace = this.adapter.getData().get(position).getVideoFace();
        if (StringUtils.isEmpty(videoFace)) {
            return;
        }
        if (layoutManager != null && layoutManager.findViewByPosition(position) != null) {
            VideoView videoView = layoutManager.findViewByPosition(position).findViewById(R.id.svv_video_content);
            if (videoView != null) {
                videoView.stopPlayback();
            }
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Asks the view model for the first page and marks the next data event as a refresh.
        viewModel.refresh(1);
        loadMode = 1;
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks the view model for the next page and marks the next data event as a load-more, so
        // playback resumes at playingPosition.
        viewModel.loadNextPage(2);
        loadMode = 2;
    }


    public void openVideoFullscreen(int position) {
        // Opens the full-screen player with the row's video URL, the report setting from the init
        // config and the row's user id.
        VideoActivity.startVideoWithReport(getContext(), adapter.getData().get(position).getVideoFace(), AppManager.getInstance().getSession().getInitConfig().getReport(), adapter.getData().get(position).getUserId());
    }

    public void startVideoCall(int position) {
        // With no network it shows a toast, and when logged out it opens the login page with
        // source P00008. Otherwise it builds the call request from the shared list row and opens
        // the video call with source "discover".
        if (!DeviceUtils.isNetworkConnected()) {
            ToastUtils.show(ToastUtils.getString(R.string.fs_base_net_error));
            return;
        }
        if (!AccountManager.getInstance().isLogin()) {
            CallPageLauncher.launchLoginPage(getContext(), "P00008", false);
            return;
        }
        DiscoverInfo info = viewModel.discoverList.get(position);
        ReqCallInfo reqCallInfo = new ReqCallInfo(info.getUserId(), info.getImId(), info.getRegSource());
        reqCallInfo.setCallInfo(info.getNickName(), info.getFace(), info.getTagList());
        reqCallInfo.setPageSource("P00008");
        FsChatVideoActivity.startForReqCall(getContext(), reqCallInfo, "discover");
    }

    public void finishLoading() {
        // Ends both the refresh and the load-more indicators, because callers do not track which
        // of them is active.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    public void showUserDialog() {
        // The dialog is shown even when no row is selected; only the name and face are left unset.
        BusyDialog busyDialog = new BusyDialog(getContext());
        DiscoverInfo selectedItem = viewModel.getSelectedItem();
        if (ObjectUtils.isNotEmpty(selectedItem)) {
            busyDialog.showBusy(selectedItem.getNickName(), selectedItem.getFace());
        }
        busyDialog.show();
    }
}
