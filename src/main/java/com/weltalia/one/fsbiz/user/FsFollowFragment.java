/*
 * Shows a paged list of followed users in a RecyclerView with pull-to-refresh and load-more,
 * backed by FsFollowViewModel. initView wires the views, registers the result launcher and starts
 * the first load. observeViewModel sends the view model's success and error events to handlers
 * that stop the spinners and either redraw or show a toast. The adapter and the view model share
 * followList, so the view model edits the data and the fragment only repaints. Tapping a row opens
 * that user's page for a result, and an OK result reloads the list.
 */
package com.weltalia.one.fsbiz.user;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsUserFollowFragmentBinding;
import com.weltalia.one.fsbiz.user.adapter.FsFollowAdapter;
import com.weltalia.one.view.FsListEmptyView;

import aspect.SingleClick;

import ui.common.FsNetworkUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.ObjectUtils;

/**
 * <p> 关注用户列表 </p>
 */
public class FsFollowFragment
    extends BaseFragment<FsUserFollowFragmentBinding, FsFollowViewModel>
    implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    public FsFollowAdapter adapter;
    public FsListEmptyView emptyView;

    //页面跳转, 接收返回参数
    public ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * An OK result from the person page means follow state may have changed, so the list is
     * fetched again with loadType 1, which clears followList before the new rows are added; other
     * result codes leave the list as it is.
     */
    private void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            showLoading();
            viewModel.loadFollowList(1);
        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_user_follow_fragment;
    }

    @Override
    public int getPageType() {
        return 12;
    }

    /**
     * The flag is ignored because an empty page (false) and new rows (true) need the same
     * teardown, and the view model has already changed followList in place.
     */
    private void onFollowChanged(Boolean flag) {
        hideLoading();
        finishRefreshing();
        adapter.notifyDataSetChanged();
    }

    /**
     * The message comes from the ErrorItem that the view model builds in onFailure from the
     * server's code and message.
     */
    private void onErrorReceived(ErrorItem errorItem) {
        hideLoading();
        finishRefreshing();
        showToast(errorItem.getErrorMessage());
    }


    @Override
    public void initView() {
        //back
        binding.titleBar.ivBack.setOnClickListener(this);

        binding.titleBar.tvTitle.setText(R.string.fs_user_following);

        //刷新与加载更多监听
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on the view model's followList itself, which onFollowChanged relies
        // on when it only calls notifyDataSetChanged after the view model edits that list.
        adapter = new FsFollowAdapter(viewModel.followList);
        adapter.setOnItemClickListener(this);

        // The adapter shows this view whenever followList has no rows, for example after a first
        // load that returns an empty page.
        emptyView = new FsListEmptyView(getContext());
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(adapter);

        //注册页面跳转结果接收器
        registerActivityResult();
        // The first request runs with the view model's initial pageNum of 1 as a refresh-type
        // load.
        showLoading();
        viewModel.loadFollowList(1);
    }

    @Override
    public void observeViewModel() {
        viewModel.followListChanged.observe(this, this::onFollowChanged);
        viewModel.errorEvent.observe(this, this::onErrorReceived);
    }

    @Override
    public void retry() {
        FsNetworkUtils.check(getActivity());
    }

    //刷新结束，停止刷新
    public void finishRefreshing() {
        // Both indicators are ended because the shared success and error callbacks cannot tell
        // which gesture started the request.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    //注册结果接收器
    public void registerActivityResult() {
        // openPersonPage passes this launcher along, so it stays null, and no person page can
        // report back, until this registration has run from initView.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onActivityResult(result));
    }

    @Override
    public FsFollowViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsFollowViewModel.class);
    }


    /**
     * 打开个人页面
     */
    public void openPersonPage(int position) {
        //跳转到个人主页
        FsPersonActivity.openForResult(getContext(), viewModel.followList.get(position).getToUserId(), activityResultLauncher);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // loadType 2 makes the view model advance pageNum first and roll it back if the page fails
        // or comes back empty.
        viewModel.loadMore(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // loadType 1 resets pageNum to 1 and replaces followList only once the response succeeds.
        viewModel.refresh(1);
    }

    /**
     * onItemClick
     */
    @SingleClick
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A tap is ignored while the data list is empty; otherwise position is used as an index
        // into viewModel.followList, which is the adapter's data.
        if (ObjectUtils.isNotEmpty(this.adapter.getData())) {
            openPersonPage(position);
        }
    }

    /**
     * back
     */
    //单击事件
    @SingleClick
    @Override
    public void onClick(View v) {
        // Only the title bar back arrow is handled, and it closes the hosting activity.
        if (v == binding.titleBar.ivBack) {
            getActivity().finish();
        }
    }

}
