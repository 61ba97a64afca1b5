/*
 * Renders filter dictionary entries in three layouts, chosen by each entry's item type: 1 is an
 * empty cell, 2 a text chip and 3 a round image with a label. The constructor maps each type
 * number to its layout, and convert dispatches on the same numbers to a bind method. The text and
 * image binders switch color and background on the entry's checked flag.
 */
package com.weltalia.one.fsbiz.discover.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.discover.FilterDicInfo;

import ui.common.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

/**
 * 筛选适配器
 */
public class FsDiscoverFilterAdapter extends
        BaseMultiItemQuickAdapter<FilterDicInfo, BaseViewHolder> {
    /**
     * Circle-cropped image request shared by every image item, showing the same drawable while
     * loading and on error.
     */
    public final RequestOptions options;
    public FsDiscoverFilterAdapter() {
        super();
        addItemType(1, R.layout.fs_discover_filter_item_empty);
        addItemType(2, R.layout.fs_discover_filter_item_two);
        addItemType(3, R.layout.fs_discover_filter_item_three);
        this.options = new RequestOptions().circleCrop().placeholder(R.drawable.icon_image_load_fail).error(R.drawable.icon_image_load_fail);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, FilterDicInfo filterDicInfo) {
        // An item type outside 1 to 3 matches no case, so nothing is bound for it.
        switch (filterDicInfo.getItemType()) {
            case 1:
                bindEmptyItem(baseViewHolder, filterDicInfo);
                break;
            case 2:
                bindTextItem(baseViewHolder, filterDicInfo);
                break;
            case 3:
                bindImageItem(baseViewHolder, filterDicInfo);
                break;
        }
    }

    /**
     * For a text chip, dictValue is the shown text. A checked entry gets color_00e7a8 text and the
     * filter_text_check background, and any other entry gets white text and filter_text_normal.
     * Both branches set both attributes, so a recycled row never keeps the previous entry's
     * styling.
     */
    public void bindTextItem(BaseViewHolder baseViewHolder, FilterDicInfo filterDicInfo) {
        baseViewHolder.setText(R.id.filterText, filterDicInfo.getDictValue());
        if (filterDicInfo.isCheck()) {
            baseViewHolder.setTextColorRes(R.id.filterText, R.color.color_00e7a8);
            baseViewHolder.setBackgroundResource(R.id.rootLayout, R.drawable.filter_text_check);
        } else {
            baseViewHolder.setTextColorRes(R.id.filterText, R.color.white);
            baseViewHolder.setBackgroundResource(R.id.rootLayout, R.drawable.filter_text_normal);
        }
    }

    /**
     * For an image item, dictValue is used as the image URL and dictLabel as the caption. The
     * checked styling matches bindTextItem but is applied to rootImageLayout.
     */
    public void bindImageItem(BaseViewHolder baseViewHolder, FilterDicInfo filterDicInfo) {
        ImageLoader.loadImageWithOptions(baseViewHolder.getView(R.id.ivLang), filterDicInfo.getDictValue(), options);
        baseViewHolder.setText(R.id.filterLabel, filterDicInfo.getDictLabel());
        if (filterDicInfo.isCheck()) {
            baseViewHolder.setTextColorRes(R.id.filterLabel, R.color.color_00e7a8);
            baseViewHolder.setBackgroundResource(R.id.rootImageLayout, R.drawable.filter_text_check);
        } else {
            baseViewHolder.setTextColorRes(R.id.filterLabel, R.color.white);
            baseViewHolder.setBackgroundResource(R.id.rootImageLayout, R.drawable.filter_text_normal);
        }
    }

    /**
     * Type 1 cells only show their layout and carry no data.
     */
    public void bindEmptyItem(BaseViewHolder baseViewHolder, FilterDicInfo filterDicInfo) {
    }
}
