/*
 * Binds label chips: each chip gets a left-to-right gradient from the label's start and end
 * colours when both exist, then shows an icon, a text, or both depending on the label type.
 */
package com.weltalia.one.fsbiz.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.model.discover.LabelInfo;

import ui.common.CommonUtils;
import ui.common.ImageLoader;

public class FsLabelAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {
    /**
     * Neither argument is used and no data list is handed to the base class, so labels must be set
     * on the adapter after construction.
     */
    public FsLabelAdapter(Context context, int size) {
        super(R.layout.fs_user_item_label);
    }

    @Override
    public void convert(BaseViewHolder holder, LabelInfo item) {
        // The gradient is applied only when both colours are present. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse. Otherwise the chip has no background,
        // as in its layout.
        if(item.getStartColor() != null && item.getEndColor() != null) {
            int[] colors = new int[]{Color.parseColor(item.getStartColor()), Color.parseColor(item.getEndColor())};
            // The start colour sits at the left edge and the end colour at the right.
            holder.getView(R.id.ll_label).setBackground(
                    CommonUtils.createGradientDrawable(colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 999));
        } else {
            holder.getView(R.id.ll_label).setBackground(null);
        }
        // Type 1 shows only the icon, type 2 only the text, type 3 both; any other type changes no
        // visibility, so a reused chip keeps its previous layout.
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
