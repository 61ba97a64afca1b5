/*
 * Binds LabelInfo tags as chips inside the wrapping tag list that FsDiscoverListAdapter sets up. A
 * tag's optional start and end colors paint a left-to-right gradient background, and only tags of
 * bizType 1 or 2 show their round icon and text.
 */
package com.weltalia.one.fsbiz.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.discover.LabelInfo;

import app.util.ObjectUtils;

import ui.common.CommonUtils;
import ui.common.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

/**
 * 标签适配器
 */
public class FsTagAdapter extends
        BaseQuickAdapter<LabelInfo, BaseViewHolder> {
    public FsTagAdapter(Context context) {
        super(R.layout.fs_discover_tag_item);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LabelInfo labelInfo) {
        // A null label leaves the recycled chip as it was.
        if (ObjectUtils.isNotEmpty(labelInfo)) {
            // Both colors must be present. Color.parseColor throws IllegalArgumentException on a
            // string it cannot parse, and that would fail the bind.
            if (labelInfo.getStartColor() != null && labelInfo.getEndColor() != null) {
                int[] colors = {Color.parseColor(labelInfo.getStartColor()), Color.parseColor(labelInfo.getEndColor())};
                baseViewHolder.getView(R.id.tagBg).setBackground(
                        CommonUtils.createGradientDrawable(colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, 999));
            }
            // Any other bizType hides both the icon and the text with GONE.
            if(labelInfo.getBizType() == 1 || labelInfo.getBizType() == 2){
                baseViewHolder.setGone(R.id.image, false);
                baseViewHolder.setGone(R.id.text, false);
                baseViewHolder.setText(R.id.text, labelInfo.getText());
                ImageLoader.loadImageWithOptions((ImageView) baseViewHolder.getView(R.id.image), labelInfo.getImage(), RequestOptions.circleCropTransform());
            }else{
                baseViewHolder.setGone(R.id.image, true);
                baseViewHolder.setGone(R.id.text, true);
            }
        }
    }
}
