package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.model.user.VideoInfo;

import e1.i_2;
import e1.z_2;

import n1.f_2;

import ui.common.ImageLoader;

/**
 * Video grid: each cell loads only getVideoFaceCover() with the shared requestOptions.
 */
public class FsPersonVideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    public f_2 requestOptions = new f_2().n0(new
            i_2(), new z_2(20));
    public FsPersonVideoAdapter() {
        super(R.layout.fs_user_item_person_video_list);
    }

    @Override
    public void convert(BaseViewHolder holder, VideoInfo item) {
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_video_cover),item.getVideoFaceCover(),requestOptions);
    }
}
