/*
 * Shows the list of languages loaded from the dictionary type "native_language" and keeps the last
 * tapped entry's key in selectedKey. A confirm view is added to the list as a footer; tapping it
 * saves the key with BaseApplication.setAppLanguage and then closes the screen. The back button
 * closes without setting a result. If the list is null or empty, the rows are replaced by
 * FsListEmptyView.
 */
package com.weltalia.one.fsbiz.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.weltalia.one.databinding.FsUserSettingLaugugeFragmentBinding;
import com.weltalia.one.fsbiz.user.adapter.FsSettingLanguageAdapter;
import com.weltalia.one.model.login.DictionaryInfo;
import com.weltalia.one.view.FsListEmptyView;

import app.config.AppInfo;

import app.util.ObjectUtils;

import aspect.ClickInterval;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import ui.common.FsNetworkUtils;

import java.util.List;

/**
 * Language picker. It returns RESULT_OK to the caller only when a key different from
 * AppInfo.appLanguage is confirmed.
 */
public class FsSettingLanguageFragment extends BaseFragment<FsUserSettingLaugugeFragmentBinding,
        FsSettingLanguageViewModel> implements View.OnClickListener, OnItemClickListener {

    public FsSettingLanguageAdapter adapter;
    /**
     * Despite the name, it is added as a footer and acts as the confirm button.
     */
    public View headerView;
    /**
     * Stays null until a row is tapped, so confirming without a tap only finishes.
     */
    public String selectedKey;
    public FsListEmptyView emptyView;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fs_user_setting_lauguge_fragment;
    }

    @Override
    public int initVariableId() {
        return 23;
    }

    @SuppressLint("InflateParams")
    @Override
    public void initData() {
        // Inflated without a parent because the adapter attaches it as a footer.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.fs_user_setting_language_item, null);
        binding.header.title.setText(R.string.fs_app_language);
        binding.header.back.setOnClickListener(this);
        binding.header.action.setOnClickListener(this);
        headerView.setOnClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with whatever list the view model holds now; showLanguageList replaces it once
        // the request returns.
        adapter = new FsSettingLanguageAdapter(viewModel, viewModel.languageList.getValue());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.addFooterView(headerView);
        emptyView = new FsListEmptyView(getContext());

        showLoading();
        viewModel.loadLanguageList();
    }

    @Override
    public FsSettingLanguageViewModel initViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance()))
                .get(FsSettingLanguageViewModel.class);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void initViewObservable() {
        viewModel.languageList.observe(this, dictionaryInfos -> showLanguageList(dictionaryInfos));
        // Errors only end loading and show a toast; any rows already shown are kept.
        viewModel.errorEvent.observe(this, errorItem -> showError(errorItem));
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageEnd("P00021");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageStart("P00021");
    }

    private void showLanguageList(List<DictionaryInfo> languageList) {
        dismissLoading();
        if (ObjectUtils.isEmpty(languageList)) {
            showEmptyState();
        } else {
            adapter.setNewInstance(languageList);
        }
    }

    private void showError(ErrorItem errorItem) {
        dismissLoading();
        showToast(errorItem.getErrorMessage());
    }

    public final void showEmptyState() {
        if (emptyView != null && adapter != null) {
            // Clears the rows and headers so only the empty view remains.
            adapter.setNewInstance(null);
            adapter.removeAllHeaderView();
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void checkNetwork() {
        FsNetworkUtils.checkNetwork(getActivity());
    }

    @ClickInterval
    @Override
    public void onClick(View v) {
        if (v == headerView) {
            // An empty key, or a key equal to AppInfo.appLanguage, changes nothing and sets no
            // result.
            if (!TextUtils.isEmpty(selectedKey) && !selectedKey.equals(AppInfo.appLanguage)) {
                BaseApplication.setAppLanguage(selectedKey);
                getActivity().setResult(Activity.RESULT_OK);
            }
            getActivity().finish();
        }
        // The back button is matched by id because it is a view inside the binding's header.
        if (v.getId() == R.id.common_header_back) {
            getActivity().finish();
        }
    }

    @ClickInterval
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The same position indexes both the view model's list and the adapter's data, so the two
        // must hold the same entries.
        viewModel.selectLanguage(position);
        selectedKey = this.adapter.getData().get(position).getDictKey();
        // The adapter marks the row whose key matches as selected.
        this.adapter.setLanguage(selectedKey);
    }
}
