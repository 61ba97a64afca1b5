package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;

import e1.i_2;
import e1.z_2;

import n1.f_2;

import ui.common.ImageLoader;

/**
 * Album grid in which each item is the image URL string itself.
 */
public class FsPersonAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public f_2 requestOptions = new f_2().n0(new
            i_2(), new z_2(9)).Z(R.mipmap
            .fs_user_ic_def_banner).j(R.mipmap.fs_user_ic_def_banner);
    public FsPersonAlbumAdapter() {
        super(R.layout.fs_im_item_person_album);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        // The same shared requestOptions applies to every cell, and nothing else is bound.
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_image),item,requestOptions);
    }
}
