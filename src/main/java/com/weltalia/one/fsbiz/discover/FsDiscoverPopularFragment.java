/*
 * Shows a four-column grid of popular users for one tab, fed by FsDiscoverPopularViewModel,
 * refreshed by pulling down and extended by loading more. initView copies the tab index into the
 * view model's popularType, binds the adapter to popularList, which the fragment owns and changes,
 * and requests the first page in mode 1. observeViewModel takes each page and replaces or appends
 * it according to the view model's loadMode, and any error ends the refresh state and shows a
 * dialog. Tapping a card opens the user's profile, and tapping its play button starts a video call
 * after network and VIP checks.
 */
package com.weltalia.one.fsbiz.discover;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.DeviceUtils;
import app.util.ObjectUtils;
import app.util.ParamUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.nim.helper.WrapContentGridLayoutManager;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.view.GridSpanDecoration;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsDiscoverPopularFragmentBinding;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.discover.adapter.FsDiscoverPopularAdapter;
import com.weltalia.one.fsbiz.user.FsPersonActivity;
import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.discover.PopularInfo;
import com.weltalia.one.view.FsBottomEmptyView;
import com.weltalia.one.view.FsListEmptyView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import aspect.ClickInterval;

import manager.AccountManager;

import router.CallPageLauncher;

import ui.common.CommonUtils;
import ui.common.ScreenSize;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门Tab页
 */
public class FsDiscoverPopularFragment extends BaseFragment<FsDiscoverPopularFragmentBinding, FsDiscoverPopularViewModel>
        implements OnRefreshListener, OnLoadMoreListener, OnItemChildClickListener {

    /**
     * Read from the arguments in readArguments and copied to the view model's popularType in
     * initView, so it must be read before initView runs.
     */
    public int pageIndex;
    public FsListEmptyView emptyView;
    /**
     * Created once on first need and reused, so the same view is added or removed as the list
     * grows past four items or shrinks.
     */
    public FrameLayout footerView;
    public FsDiscoverPopularAdapter adapter;
    /**
     * The adapter holds this same list instance, so every change is made here and then reported
     * with a notify call.
     */
    public List<PopularInfo> popularList;

    /**
     * Passes the tab index through fragment arguments so it survives recreation, and readArguments
     * reads it back under the same "pageIndex" key.
     */
    public static FsDiscoverPopularFragment newInstance(int pageIndex) {
        FsDiscoverPopularFragment f = new FsDiscoverPopularFragment();
        Bundle OnItemChildClickListener = new Bundle();
        OnItemChildClickListener.putInt("pageIndex", pageIndex);
        f.setArguments(OnItemChildClickListener);
        return f;
    }

    @Override
    public FsDiscoverPopularViewModel createViewModel() {
        // Scoped to this fragment through the shared factory, so each tab instance gets its own
        // view model and paging state.
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance()))
                .get(FsDiscoverPopularViewModel.class);
    }

    @Override
    public int getBindingVariableId() {
        return 9;
    }

    @Override
    public void readArguments() {
        pageIndex = ParamUtils.getInt(getArguments(), "pageIndex");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Exit and enter tracking use the same page code so each visit is recorded as a pair.
        trackPageExit("P00009");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackPageEnter("P00009");
    }

    @Override
    public void initView() {
        viewModel.popularType = pageIndex;
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        //初始化RecyclerView
        GridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(this.getActivity(), 4);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        //初始适配器

        popularList = new ArrayList<PopularInfo>();
        adapter = new FsDiscoverPopularAdapter(this.getActivity(), popularList);
        // Delegates to getSpanSize, which reads the item at that position from the adapter data.
        adapter.setGridSpanSizeLookup((gridLayoutManager1, viewType, position) -> {
            return getSpanSize(gridLayoutManager1, viewType, position);

        });
        // The play button has to be registered as a child view, or onItemChildClick never receives its clicks.
        adapter.addChildClickViewIds(com.weltalia.one.R.id.iv_pop_play_video);

        adapter.setOnItemChildClickListener(this);
        // Taps on the item itself open the profile, while play-button taps go to onItemChildClick.
        adapter.setOnItemClickListener((adapter, view, position) -> {

            openProfile(adapter, view, position);
        });

        emptyView = new FsListEmptyView(getActivity());
        emptyView.setBackgroundResource(com.weltalia.one.R.mipmap.no_user);
        // The empty view shows while the adapter has no data, e.g. before the first page arrives
        // or after an empty refresh.
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(adapter);
        // Add itemdecoration
        int horizontalSpace = ScreenSize.dp2px(getContext(), 12);
        // 12 dp is turned into pixels for the screen density and used as the gap between grid
        // cells.
        binding.recyclerView.addItemDecoration(new GridSpanDecoration(horizontalSpace));
        //设置网格布局管理器,设置分割线

        viewModel.loadPage(1);

    }

    /**
     * 设置item的跨度
     */
    private int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {

        // Spans are counted out of the 4 columns set on the layout manager: type 1 takes 2, so two
        // fit in a row, type 2 takes all 4 for a full-width row, and other types get 0.
        PopularInfo popularInfo = (PopularInfo) adapter.getData().get(position);
        int itemType = popularInfo.getItemType();
        switch (itemType) {
            case 1:
                return 2;
            case 2:
                return 4;
            default:
                return 0;

        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return com.weltalia.one.R.layout.fs_discover_popular_fragment;
    }

    @Override
    public void observeViewModel() {
        //热门列表事件
        viewModel.popularPageEvent.observe(this, pageListInfo -> {
            // Both the refresh and load-more animations are ended on every response, since either
            // gesture may have started the request.
            dismissLoading();
            finishRefreshing();
            if (ObjectUtils.isEmpty(pageListInfo.getList())) {
                // An empty load-more page rolls pageNum back so the next load-more asks for the
                // same page, e.g. pageNum 3 returns nothing and goes back to 2, while refresh mode
                // leaves pageNum at 1.
                if (viewModel.loadMode == 2) {
                    viewModel.pageNum -= 1;
                }
            }

            // loadMode is the mode of the request this response answers, because the view model
            // sets it just before posting.
            if (viewModel.loadMode == 1) {
                replacePopularList(pageListInfo.getList());

            } else {
                appendPopular(pageListInfo.getList());
            }
        });

        //错误事件
        viewModel.errorEvent.observe(this, errorItem -> {
            dismissLoading();
            finishRefreshing();
            showTitleDialog(errorItem.getErrorMessage());
        });
    }

    /**
     * 替换热门人列表
     */
    public void replacePopularList(List<PopularInfo> list) {
        // count is taken before clearing so the removal notice covers the old range.
        int count = popularList.size();
        if (popularList.size() > 0) {
            popularList.clear();
            adapter.notifyItemRangeRemoved(0, count);
        }
        popularList.addAll(list);

        // The footer is shown only when there are more than four items, e.g. 5 items add it and 4
        // remove it.
        if (popularList.size() > 4) {
            if (footerView == null) {
                footerView = new FsBottomEmptyView(getContext());
            }
            adapter.setFooterView(footerView);
        } else {
            if (null!=footerView){
                adapter.removeFooterView(footerView);
            }

        }

        // A full data-set notice after the removal redraws the new items and the footer state.
        adapter.notifyDataSetChanged();
    }

    /**
     * 添加热门数据
     */
    public void appendPopular(List<PopularInfo> list) {
        // The inserted range starts at the old size, e.g. 20 existing and 20 new items notify
        // positions 20 to 39.
        int count = popularList.size();
        popularList.addAll(list);
        adapter.notifyItemRangeInserted(count, list.size());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Mode 2 makes the response append, and a failed or empty page rolls pageNum back.
        viewModel.loadNextPage(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        // Mode 1 resets to page 1 and makes the response replace the list.
        viewModel.refresh(1);
    }

    public void finishRefreshing() {
        // Both calls are made because either gesture may be the one still running.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

    }

    @Override
    @ClickInterval
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The click is tracked with the user's id before the call is started.
        if (view.getId() == com.weltalia.one.R.id.iv_pop_play_video) {
            trackClick("E00130", popularList.get(position).getUserId());
            startVideoCall(position);
        }
    }

    /**
     * 发起视频通话
     */
    public void startVideoCall(int position) {
        // Without a network connection a throttled toast is shown and the VIP check is never
        // reached.
        if (!DeviceUtils.isNetworkConnected()) {
            CommonUtils.showToastThrottled(CommonUtils.getString2(R.string.fs_base_net_error));
            return;
        }
        // Non-VIP users are sent to the launcher's login page, tagged with this page's code,
        // instead of starting a call.
        if (!AccountManager.getInstance().isVip()) {
            CallPageLauncher.launchLoginPage(getContext(), "P00009", false);
            return;
        }
        PopularInfo popularInfo = popularList.get(position);
        // The request carries the user id, IM id and registration source, plus nickname, face and
        // tag list for the call screen.
        ReqCallInfo reqCallInfo = new ReqCallInfo(popularInfo.getUserId(), popularInfo.getImId(), popularInfo.getRegSource());
        reqCallInfo.setCallInfo(popularInfo.getNickName(), popularInfo.getFace(), popularInfo.getTagList());
        reqCallInfo.setPageSource("P00009");
        FsChatVideoActivity.startForReqCall(this.getContext(), reqCallInfo,"popular");

    }

    /**
     * 打开档案页
     */
    private void openProfile(BaseQuickAdapter adapter, View view, int position) {
        // Reads from this.adapter, which is the same adapter the click listener was set on.
        PopularInfo popularInfo = (PopularInfo) this.adapter.getData().get(position);
        FsPersonActivity.open(getContext(), popularInfo.getUserId());
    }

}
