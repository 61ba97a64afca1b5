/*
 * Shows the video-call records page: a title bar whose back button finishes the host activity, and
 * a pull-to-refresh list whose rows show each record's provider avatar, nickname, order time and
 * status. The adapter draws straight from FsVideoRecordViewModel.recordList, so the ViewModel
 * fills that list and the fragment only redraws it. On setup the fragment marks the records read
 * and asks for the current page. Pulling down reloads page 1 and replaces the list, and pulling up
 * appends the next page. Every result or error event stops both refresh indicators.
 */
package com.weltalia.one.fsbiz.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.weltalia.one.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsMessageVideoFragmentBinding;
import com.weltalia.one.model.im.VideoRecordInfo;
import com.weltalia.one.view.FsListEmptyView;

import ui.common.ImageLoader;

/**
 * The video-call records page, opened from the header of the messages tab.
 */
public class FsVideoRecordFragment extends BaseFragment<FsMessageVideoFragmentBinding, FsVideoRecordViewModel>
        implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Assigned in setupView before the first request. The load handlers only fire after a request,
     * so they always find it set.
     */
    public BaseQuickAdapter<VideoRecordInfo, BaseViewHolder> recordAdapter;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_message_video_fragment;
    }

    @Override
    public int getVariableId() {
        return 27;
    }

    @Override
    public FsVideoRecordViewModel createViewModel() {
        // The ViewModel comes from the app-wide factory built on the Application. The provider is
        // scoped to this fragment, so the ViewModel and its list outlive a view rebuild.
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsVideoRecordViewModel.class);
    }

    @Override
    public void setupView() {
        binding.includeIndexTitle.common_header_title.setText(R.string.fs_message_video_records);
        binding.includeIndexTitle.common_header_back.setOnClickListener(v -> getActivity().finish());
        binding.fragmentMyVipRefresh.setOnRefreshListener(this);
        binding.fragmentMyVipRefresh.setOnLoadMoreListener(this);
        binding.topNewsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is backed by the ViewModel's own list instance, not a copy. Rows change when
        // the ViewModel clears or appends, and appear once notifyDataSetChanged runs.
        recordAdapter = new BaseQuickAdapter<VideoRecordInfo, BaseViewHolder>(R.layout.fs_message_item_video_record, viewModel.recordList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, VideoRecordInfo item) {
                ImageLoader.loadAvatar(holder.getView(R.id.iv_avatar), item.getProviderFace());
                holder.setText(R.id.tv_nick_name, item.getProviderNickName());
                holder.setText(R.id.tv_time, item.getOrderTime());
                holder.setText(R.id.tv_status, item.getStatusDesc());
            }
        };
        // Shown whenever the list has no rows, for example after a replace load that returned an
        // empty page.
        recordAdapter.setEmptyView(new FsListEmptyView(getContext()));
        binding.topNewsRecycler.setAdapter(recordAdapter);
        // The records are marked read before the first request, so the badge state is saved even
        // if loading then fails.
        viewModel.markRecordsRead();
        // Action type 1 replaces the list with the page that pageIndex currently names.
        viewModel.requestRecords(1);
    }

    @Override
    public void observeViewModel() {
        // The hasMore value is not read. Both true and false stop the indicators and redraw,
        // because a false can follow a list that was just cleared.
        viewModel.hasMoreResult.observe(this, hasMore -> onRecordsLoaded());
        // An error leaves the list as it is; it only stops the indicators and shows the server's
        // message.
        viewModel.errorResult.observe(this, this::onRecordsError);
    }

    private void onRecordsLoaded() {
        finishRefresh();
        recordAdapter.notifyDataSetChanged();
    }

    private void onRecordsError(ErrorItem errorItem) {
        finishRefresh();
        showToast(errorItem.getErrorMessage());
    }

    /**
     * Both indicators are stopped because one handler serves both gestures and cannot tell which
     * one started the request.
     */
    private void finishRefresh() {
        binding.fragmentMyVipRefresh.finishRefresh();
        binding.fragmentMyVipRefresh.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and replaces the list; on failure the old rows stay.
        viewModel.refresh(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Steps to the next page and appends it; an empty or failed page steps back.
        viewModel.loadMore(2);
    }
}
