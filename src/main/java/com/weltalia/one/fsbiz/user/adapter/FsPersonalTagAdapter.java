/*
 * Binds personal tags into rows that show an icon, a text, or both depending on the tag type.
 */
package com.weltalia.one.fsbiz.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.model.discover.LabelInfo;

import ui.common.ImageLoader;

public class FsPersonalTagAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {
    /**
     * The context is ignored and no data list is passed, so tags must be set on the adapter after
     * construction.
     */
    public FsPersonalTagAdapter(Context context) {
        super(R.layout.fs_user_item_person_tag);
    }

    @Override
    public void convert(BaseViewHolder holder, LabelInfo item) {
        // Type 1 hides the name, type 2 hides the icon, type 3 shows both; the image is loaded
        // only for types 1 and 3, and other types leave the row's previous visibility.
        switch (item.getType()){
            case 1:
                holder.setGone(R.id.iv_label_icon,false);
                holder.setGone(R.id.tv_label_name,true);
                ImageLoader.loadImage(holder.getView(R.id.iv_label_icon),item.getImage());
                break;
            case 2:
                holder.setGone(R.id.iv_label_icon,true);
                holder.setGone(R.id.tv_label_name,false);
                holder.setText(R.id.tv_label_name,item.getText());
                break;
            case 3:
                holder.setGone(R.id.iv_label_icon,false);
                holder.setGone(R.id.tv_label_name,false);
                holder.setText(R.id.tv_label_name,item.getText());
                ImageLoader.loadImage(holder.getView(R.id.iv_label_icon),item.getImage());
                break;
        }
    }
}
