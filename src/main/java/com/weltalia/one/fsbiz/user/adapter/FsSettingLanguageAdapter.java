/*
 * Lists language options from dictionary entries and ticks the one whose key matches selectedKey;
 * setLanguage moves the tick by storing a new key and rebinding every row.
 */
package com.weltalia.one.fsbiz.user.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.user.FsSettingLanguageViewModel;
import com.weltalia.one.model.login.DictionaryInfo;

import app.config.AppInfo;

import text.StringHelper;

import java.util.List;

public class FsSettingLanguageAdapter extends BaseQuickAdapter<DictionaryInfo,
        BaseViewHolder> {

    /**
     * Starts as AppInfo.appLanguage, so at first a row is ticked only if its key equals that value.
     */
    public String selectedKey = AppInfo.appLanguage;

    /**
     * The view model argument is not kept.
     */
    public FsSettingLanguageAdapter(FsSettingLanguageViewModel viewModel, List<DictionaryInfo> data) {
        super(R.layout.fs_user_item_language, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DictionaryInfo item) {
        helper.setText(R.id.tv_language, item.getDictValue());
        // An empty selectedKey ticks no row; otherwise only rows whose dictionary key equals it
        // show the tick.
        helper.setVisible(R.id.iv_selected, StringHelper.isNotEmpty(selectedKey) &&
                selectedKey.equals(item.getDictKey()));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setLanguage(String languageKey) {
        // Every row is rebound because both the old and the new ticked rows change, e.g. moving
        // from key A to key B clears A's tick and shows B's.
        this.selectedKey = languageKey;
        notifyDataSetChanged();
    }
}
