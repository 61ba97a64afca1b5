/*
 * Shows a list of album image URLs, each loaded straight from the string item into a rounded,
 * center-cropped image view.
 */
package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import ui.common.ImageLoader;

public class FsPersonAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * CenterCrop runs before RoundedCorners, so the corners are rounded on the already-cropped
     * image; the default banner covers loading and errors.
     */
    public RequestOptions requestOptions = new RequestOptions().transform(new
            CenterCrop(), new RoundedCorners(9)).placeholder(R.mipmap
            .fs_user_ic_def_banner).error(R.mipmap.fs_user_ic_def_banner);
    public FsPersonAlbumAdapter() {
        super(R.layout.fs_im_item_person_album);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_image),item,requestOptions);
    }
}
