/*
 * Shows followers in a paged list with pull-to-refresh and load-more. The adapter is built over
 * the view model's own fansList: the view model fills that list, and the fragment calls
 * notifyDataSetChanged when hasMoreResult fires. Refresh goes back to page 1 and load-more moves
 * ahead one page. Success and failure both finish the refresh layout's spinners. Tapping a row
 * opens FsPersonActivity for that follower.
 */
package com.weltalia.one.fsbiz.user;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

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
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsUserFansFragmentBinding;
import com.weltalia.one.fsbiz.user.adapter.FsFansAdapter;
import com.weltalia.one.view.FsListEmptyView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.util.ObjectUtils;

import ui.common.FsNetworkUtils;

import aspect.ClickInterval;

public class FsFansFragment extends BaseFragment<FsUserFansFragmentBinding, FsFansViewModel>
        implements View.OnClickListener, OnRefreshListener, OnItemClickListener, OnLoadMoreListener {

    public FsFansAdapter fansAdapter;
    public FsListEmptyView emptyView;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_user_fans_fragment;
    }

    @Override
    public int getVariableId() {
        return 11;
    }

    @Override
    public void setupView() {
        binding.c.a.setOnClickListener(this);
        binding.c.d.setText(R.string.fs_user_followers);
        binding.b.setOnRefreshListener(this);
        binding.b.setOnLoadMoreListener(this);
        binding.a.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is given viewModel.fansList, which the view model fills in place; new rows
        // appear after each notifyDataSetChanged.
        fansAdapter = new FsFansAdapter(viewModel.fansList);
        fansAdapter.setOnItemClickListener(this);
        emptyView = new FsListEmptyView(getContext());
        fansAdapter.setEmptyView(emptyView);
        binding.a.setAdapter(fansAdapter);

        showLoadingDialog();
        // The first load uses action type 1, so the list is cleared before the first page is
        // added.
        viewModel.requestFans(1);
    }

    @Override
    public FsFansViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsFansViewModel.class);
    }

    @Override
    public void showLoading() {
        FsNetworkUtils.showLoading(getActivity());
    }

    @Override
    public void observeViewModel() {
        viewModel.hasMoreResult.observe(this, hasMore -> onFansLoaded(hasMore));
        viewModel.errorResult.observe(this, errorInfo -> onFansError(errorInfo));
    }

    private void onFansLoaded(Boolean hasMore) {
        dismissLoading();
        // Both spinners are finished whichever gesture started the request, on success as well as
        // on error.
        resetRefreshState();
        fansAdapter.notifyDataSetChanged();
    }

    private void onFansError(ErrorItem errorItem) {
        dismissLoading();
        resetRefreshState();
        showTitleDialog(errorItem.getErrorMessage());
    }

    public void resetRefreshState() {
        binding.b.finishRefresh();
        binding.b.finishLoadMore();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With action type 2 the view model steps pageIndex back if the page comes back empty or
        // fails, so the next pull asks for the same page again.
        viewModel.loadMore(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Type 1 resets to page 1 and clears the old rows when the reply arrives, not before, so
        // the old list stays visible during the request.
        viewModel.refresh(1);
    }

    /**
     * 进入用户主页
     *
     * @param adapter  BaseQuickAdapter
     * @param view     View
     * @param position int
     */
    @Override
    @ClickInterval
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position indexes the adapter's data directly; that row's getFromUserId becomes the
        // userId extra for the person page.
        if (ObjectUtils.isNotEmpty(fansAdapter.getData())) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", fansAdapter.getData().get(position).getFromUserId());
            openActivityWithExtras(FsPersonActivity.class, bundle);
        }
    }

    @Override
    @ClickInterval
    public void onClick(View v) {
        if (v == binding.c.a) {
            getActivity().finish();
        }
    }

}
