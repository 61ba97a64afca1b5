/*
 * Binds each language dictionary entry to a list row showing its text and selected state. Only a
 * selected row gets a background drawable, and which one depends on the entry's index.
 */
package com.weltalia.one.fsbiz.login.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.model.login.DictionaryInfo;

import java.util.List;

public class FsLanguageAdapter extends BaseQuickAdapter<DictionaryInfo, BaseViewHolder> {

    public FsLanguageAdapter(List<DictionaryInfo> list) {
        super(R.layout.fs_login_item_language, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, DictionaryInfo item) {
        helper.setText(R.id.tv_title, item.getDictValue());
        helper.getView(R.id.tv_title).setSelected(item.isSelected());
        // Unselected rows get no background call, so their background is left as the layout or the
        // reused view had it.
        if (item.isSelected()) {
            // Index 1 takes the first selected background; every other index, including 0, takes
            // the second.
            if (item.getIndex() == 1) {
                helper.getView(R.id.tv_title).setBackgroundResource(R.drawable.fs_shape_login_language_bg1);
            } else {
                helper.getView(R.id.tv_title).setBackgroundResource(R.drawable.fs_shape_login_language_bg2);
            }
        }
    }

}
