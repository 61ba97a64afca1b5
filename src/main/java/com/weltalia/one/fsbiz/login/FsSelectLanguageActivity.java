/*
 * Shows the native-language picker as a two-column grid backed by the view model's languages list,
 * and loads that list as soon as the view is built. A tap flips an entry's flag and hands the
 * entry to the view model, whose selectionChanged event triggers a redraw. Next submits the
 * choice; on submitted, the first selected key is saved and the main screen opens. A second back
 * press within two seconds closes every activity.
 */
package com.weltalia.one.fsbiz.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.view.SpacesItemDecoration;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsLoginLanguageActivityBinding;
import com.weltalia.one.fsbiz.login.adapter.FsLanguageAdapter;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.login.DictionaryInfo;

import manager.AccountManager;

import activity.ActivityStackManager;

import aspect.SingleClick;

import app.util.Logger2;

import ui.common.ScreenSize;

public class FsSelectLanguageActivity extends BaseActivity<FsLoginLanguageActivityBinding, FsLanguageViewModel> implements View.OnClickListener {

    public String tag = getClass().getSimpleName();
    public FsLanguageAdapter adapter;
    /**
     * Time of the last back press that showed the exit toast; at 0 the elapsed time is always over
     * 2000 ms, so the first press always shows it.
     */
    public long exitTime = 0;

    @Override
    public FsLanguageViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(getApplication())).get(FsLanguageViewModel.class);
    }

    @Override
    public void initData() {
        viewModel.languagesLoaded.observe(this, this::onLanguagesLoaded);
        viewModel.selectionChanged.observe(this, this::onSelectionChanged);
        viewModel.submitted.observe(this, this::onSubmitSuccess);
        viewModel.errorEvent.observe(this, this::onError);
    }

    @Override
    public int getVariableId() {
        return 14;
    }

    @Override
    public int getLayoutId(Bundle bundle) {
        return R.layout.fs_login_language_activity;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听物理返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at time t shows the toast and stores t. A press at t+1500 ms falls
            // through to finishAllSafely and then super, while one at t+2500 ms shows the toast
            // again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToastRes(R.string.fs_base_app_exit);
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                ActivityStackManager.getInstance().finishAllSafely();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageTrackForward("P00002");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageTrackLoad("P00002");
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == binding.nextButton) {
            onEvent("E00001");
            // Blocking an empty selection here keeps submitLanguages from reading element 0 of an
            // empty list.
            if (viewModel.selectedLanguages.size() == 0) {
                showToast(getResources().getString(R.string.fs_select_your_language));
                return;
            }
            // This dialog is dismissed in onSubmitSuccess, which runs whether or not the report
            // succeeded.
            showLoading();
            viewModel.submitLanguages();
        }
    }

    @Override
    public void initView() {
        binding.languageList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.languageList.addItemDecoration(new SpacesItemDecoration(ScreenSize.dpToPx(this, 30.0F), ScreenSize.dpToPx(this, 15.0F)));
        // The adapter wraps the view model's own list, so items appended on load appear after
        // notifyDataSetChanged without passing in a new list.
        adapter = new FsLanguageAdapter(viewModel.languages);
        adapter.setOnItemClickListener((adapter, view, position) -> onLanguageClick(adapter, view, position));
        binding.languageList.setAdapter(adapter);
        binding.nextButton.setOnClickListener(this);
        // Dismissed by onLanguagesLoaded on success or by onError on failure.
        showLoading();
        viewModel.requestLanguageList();
    }

    private void onLanguagesLoaded(Boolean result) {
        dismissDialog();
        adapter.notifyDataSetChanged();
    }

    private void onLanguageClick(BaseQuickAdapter adapter, View view, int position) {
        onEvent("E00002");
        DictionaryInfo item = viewModel.languages.get(position);
        // The flag must be flipped before toggleSelection, which reads it to tell a pick from an
        // unpick.
        item.setSelected(!item.isSelected());
        viewModel.toggleSelection(item, position);
    }

    private void onSelectionChanged(Boolean result) {
        // A full refresh is needed because one pick can also unselect and renumber another entry.
        adapter.notifyDataSetChanged();
        if (viewModel.selectedLanguages.size() > 0) {
            binding.nextButton.setSelected(true);
        } else {
            binding.nextButton.setSelected(false);
        }
    }

    private void onSubmitSuccess(Boolean aBoolean) {
        dismissDialog();
        // Element 0 is the earlier of the surviving picks, and it is saved as the user's first
        // language.
        DictionaryInfo language = viewModel.selectedLanguages.get(0);
        AccountManager.getInstance().saveDictKey(language.getDictKey());
        BaseApplication.setFirstLanguage(language.getDictKey());
        openActivity(FsMainActivity.class);
        finish();
    }

    /**
     * Only the language list request posts errorEvent, so this dismisses the loading dialog from
     * initView and shows the server message.
     */
    private void onError(ErrorItem item) {
        Logger2.error(tag, "-->errorCode = " + item.getErrorCode() + "，errorMsg = " + item.getErrorMessage());
        dismissDialog();
        int errorCode = item.getErrorCode();
        String errorMessage = item.getErrorMessage();
        // 请求接口失败
        showToast(errorMessage);
    }

}
