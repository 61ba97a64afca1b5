/*
 * Shows video entries as a list of cover images, loading each entry's cover URL rather than the
 * video itself.
 */
package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.model.user.VideoInfo;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import ui.common.ImageLoader;

public class FsPersonVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /**
     * Crops and then rounds the corners; unlike the album adapters it sets no placeholder or error
     * image.
     */
    public RequestOptions requestOptions = new RequestOptions().transform(new
            CenterCrop(), new RoundedCorners(20));
    public FsPersonVideoAdapter() {
        super(R.layout.fs_user_item_person_video_list);
    }

    @Override
    public void convert(BaseViewHolder holder, VideoInfo item) {
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_video_cover),item.getVideoFaceCover(),requestOptions);
    }
}
