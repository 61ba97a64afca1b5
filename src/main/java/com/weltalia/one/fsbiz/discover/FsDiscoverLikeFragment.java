/*
 * Shows a three-column grid of LikeInfo entries from the view model's likeList, with
 * pull-to-refresh and load-more driven through the SmartRefreshLayout listeners. The position from
 * the arguments is copied into viewModel.pageOffset before the first fetch. Every result or error
 * from the view model stops both loading animations, and a result also redraws the grid. Tapping a
 * cell opens that user's profile.
 */
package com.weltalia.one.fsbiz.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsDiscoverLikeFragmentBinding;
import com.weltalia.one.fsbiz.discover.adapter.FsDiscoverLikeAdapter;
import com.weltalia.one.fsbiz.user.FsPersonActivity;
import com.weltalia.one.model.discover.LikeInfo;
import com.weltalia.one.view.FsListEmptyView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.util.ParamUtils;

public class FsDiscoverLikeFragment extends BaseFragment<FsDiscoverLikeFragmentBinding, FsDiscoverLikeViewModel>
        implements OnRefreshListener, OnLoadMoreListener {


    /**
     * Menu position given by the parent through newInstance; readArguments sets it, and initView
     * copies it into the view model.
     */
    public int pageIndex;

    public FsDiscoverLikeAdapter adapter;
    public FsListEmptyView emptyView;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_discover_like_fragment;
    }


    @Override
    public int getBindingVariable() {
        return 7;
    }

    public static FsDiscoverLikeFragment newInstance(int pageIndex) {
        FsDiscoverLikeFragment fragment = new FsDiscoverLikeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageIndex", pageIndex);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        viewModel.pageOffset = pageIndex;
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setOnLoadMoreListener(this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // The adapter wraps the view model's list directly, so the view model fills the list and
        // onListChanged only has to notify.
        adapter = new FsDiscoverLikeAdapter(viewModel.likeList);
        adapter.setOnItemClickListener(this::onItemClick);
        emptyView = new FsListEmptyView(getActivity());
        adapter.setEmptyView(emptyView);
        binding.recyclerView.setAdapter(adapter);

        // The first fetch starts as soon as the view is built.
        viewModel.fetchLikes(1);
    }

    @Override
    public void readArguments() {
        this.pageIndex = ParamUtils.getInt(getArguments(), "pageIndex");
    }

    @Override
    public FsDiscoverLikeViewModel createViewModel() {
        FsDiscoverLikeViewModel viewModel = ViewModelProviders.of(this,
                FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsDiscoverLikeViewModel.class);
        return viewModel;
    }

    @Override
    public void observeData() {
        // The Boolean value is not read; any emission ends loading and redraws the grid.
        viewModel.hasMoreData.observe(this, this::onListChanged);
        viewModel.errorEvent.observe(this, this::onErrorReceived);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the clicked entry through this.adapter, using the position as an index into its
        // data.
        FsPersonActivity.open(getContext(), ((LikeInfo) this.adapter.getData().get(position)).getUserId());
    }

    private void onListChanged(Boolean hasMore) {
        dismissDialog();
        finishLoading();
        adapter.notifyDataSetChanged();
    }

    private void onErrorReceived(ErrorItem errorItem) {
        dismissDialog();
        finishLoading();
        showTitleDialog(errorItem.getErrorMessage());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        viewModel.loadMore(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        viewModel.refresh(1);
    }

    /**
     * Both animations are ended because the observers do not record which gesture started the
     * request.
     */
    public void finishLoading() {
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }
}
