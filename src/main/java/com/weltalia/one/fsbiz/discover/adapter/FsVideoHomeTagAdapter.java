/*
 * Binds LabelInfo tags for the video home chips. It uses the same tag layout as FsTagAdapter but
 * with a fixed translucent white background, whose corner value is 15 dp converted to pixels with
 * the stored context. Text is shown for every tag, and only bizType 2 also shows the round icon.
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

import util.DensityUtils;

import com.bumptech.glide.request.RequestOptions;

/**
 * 视频首页标签适配器
 */
public class FsVideoHomeTagAdapter extends
        BaseQuickAdapter<LabelInfo, BaseViewHolder> {
    /**
     * Needed to convert the 15 dp corner value to pixels.
     */
    public Context context;
    public FsVideoHomeTagAdapter(Context context) {
        super(R.layout.fs_discover_tag_item);
        this.context= context;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LabelInfo labelInfo) {
        if (ObjectUtils.isNotEmpty(labelInfo)) {
            // With the same color at both ends the gradient is a flat fill; the label's own colors
            // are ignored here.
            int[] colors = {Color.parseColor("#4dffffff"), Color.parseColor("#4dffffff")};
            baseViewHolder.getView(R.id.tagBg).setBackground(
                    CommonUtils.createGradientDrawable(colors, GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dp2px(context, 15.0)));
            // Tags of any other bizType hide the icon with GONE but still show their text, unlike
            // FsTagAdapter, which hides both.
            if(labelInfo.getBizType() == 2){
                baseViewHolder.setGone(R.id.image, false);
                baseViewHolder.setGone(R.id.text, false);
                baseViewHolder.setText(R.id.text, labelInfo.getText());
                ImageLoader.loadImageWithOptions((ImageView) baseViewHolder.getView(R.id.image), labelInfo.getImage(), RequestOptions.circleCropTransform());
            }else{
                baseViewHolder.setGone(R.id.image, true);
                baseViewHolder.setGone(R.id.text, false);
                baseViewHolder.setText(R.id.text, labelInfo.getText());
            }
        }
    }
}
