package com.dravano.platform.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.trello.rxlifecycle3.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import analytics.Analytics;
import ui.common.CommonUtils;
import ui.common.LoadingDialog;
import app.util.StringUtils;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends RxFragment {
    public V binding;
    public VM viewModel;
    public int variableId;
    public LoadingDialog loadingDialog;
    public long startTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        variableId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            Type superClass = getClass().getGenericSuperclass();
            Class<VM> modelClass = superClass instanceof ParameterizedType
                    ? (Class<VM>) ((ParameterizedType) superClass).getActualTypeArguments()[1]
                    : (Class<VM>) BaseViewModel.class;
            viewModel = (VM) ViewModelProviders.of(this).get(modelClass);
        }
        binding.setVariable(variableId, viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        observeUiEvents();
        retry();
        initData();
        initView();
        initViewObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    private void observeUiEvents() {
        BaseViewModel.UiEvents events = viewModel.getUiEvents();
        events.getTitleDialogEvent().observe(getViewLifecycleOwner(), this::showTitleDialog);
        events.getDismissLoadingEvent().observe(getViewLifecycleOwner(), v -> dismissLoading());
        events.getToastEvent().observe(getViewLifecycleOwner(), this::showToast);
        events.getStartActivityEvent().observe(getViewLifecycleOwner(), map -> openActivityWithExtras(
                (Class<?>) map.get(BaseViewModel.EventKeys.CLASS), (Bundle) map.get(BaseViewModel.EventKeys.BUNDLE)));
        events.getStartContainerEvent().observe(getViewLifecycleOwner(), map -> openContainerFragment(
                (String) map.get(BaseViewModel.EventKeys.FRAGMENT), (Bundle) map.get(BaseViewModel.EventKeys.BUNDLE)));
        events.getFinishEvent().observe(getViewLifecycleOwner(), v -> getActivity().finish());
        events.getBackEvent().observe(getViewLifecycleOwner(), v -> getActivity().onBackPressed());
    }

    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutId(inflater, container, savedInstanceState);
    }

    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    public int initVariableId() {
        return getVariableId();
    }

    public int getVariableId() {
        return getBindingVariable();
    }

    public int getBindingVariable() {
        return getBindingVariableId();
    }

    public int getBindingVariableId() {
        return getPageType();
    }

    public int getPageType() {
        return 0;
    }

    public void initParam() {
        readArguments();
    }

    public void readArguments() {
        loadArguments();
    }

    public void loadArguments() {
    }

    public VM initViewModel() {
        return createViewModel();
    }

    public VM createViewModel() {
        return null;
    }

    public void initData() {
    }

    public void initView() {
        setupView();
    }

    public void setupView() {
    }

    public void initViewObservable() {
        observeViewModel();
    }

    public void observeViewModel() {
        observeData();
    }

    public void observeData() {
    }

    public void retry() {
        checkNetwork();
    }

    public void checkNetwork() {
    }

    public void showTitleDialog(String title) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (StringUtils.isNotEmpty(title)) {
            loadingDialog.setTitle(title);
        }
        loadingDialog.show();
    }

    public void showLoading() {
        showTitleDialog(null);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    public void dismissLoading() {
        dismissDialog();
    }

    public void hideLoading() {
        dismissDialog();
    }

    public void showToast(String message) {
        CommonUtils.showToastThrottled(message);
    }

    public void showToast(@StringRes int message) {
        showToast(getString(message));
    }

    public void trackClick(String eventId, String params) {
        Analytics.getInstance().track(eventId, "click", params);
    }

    public void onEvent(String eventId) {
        trackClick(eventId, null);
    }

    public void onUserEvent(String eventId, String userId) {
        trackClick(eventId, userId);
    }

    public void onPageStart(String pageId) {
        startTime = System.currentTimeMillis();
        Analytics.getInstance().track(pageId, "load", null);
    }

    public void onPageEnd(String pageId) {
        Analytics.getInstance().track(pageId, "forward", Long.toString(System.currentTimeMillis() - startTime));
    }

    public void trackPageStart(String pageId) {
        onPageStart(pageId);
    }

    public void trackPageEnd(String pageId) {
        onPageEnd(pageId);
    }

    public void trackPageEnter(String pageId) {
        onPageStart(pageId);
    }

    public void trackPageExit(String pageId) {
        onPageEnd(pageId);
    }

    public void trackResume(String pageId) {
        onPageStart(pageId);
    }

    public void trackPause(String pageId) {
        onPageEnd(pageId);
    }

    public void startActivity(Class<?> cls) {
        openActivityWithExtras(cls, null);
    }

    public void openActivity(Class<?> cls) {
        openActivityWithExtras(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        openActivityWithExtras(cls, extras);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public Intent containerIntent(String fragmentName, Bundle bundle) {
        Intent intent = new Intent(getActivity(), ContainerActivity.class);
        intent.putExtra("fragment", fragmentName);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        return intent;
    }

    public void openContainerFragment(String fragmentName) {
        openContainerFragment(fragmentName, null);
    }

    public void openContainerFragment(String fragmentName, Bundle bundle) {
        startActivity(containerIntent(fragmentName, bundle));
    }

    public void startContainerActivity(String fragmentName) {
        openContainerFragment(fragmentName, null);
    }

    public void startContainerActivityForResult(String fragmentName, Bundle bundle, int requestCode) {
        startActivityForResult(containerIntent(fragmentName, bundle), requestCode);
    }
}
