package com.weltalia.one.fsbiz.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;

import e1.i_2;
import e1.k_2;

import ui.common.ImageLoader;

import n1.f_2;

/**
 * Shows one album image URL per cell in the horizontal strip that FsDiscoverListAdapter.setupAlbum
 * builds for each row.
 */
public class FsAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final f_2 options = new f_2().n0(new i_2(), new k_2()).Z(R.drawable.fs_image_holder).j(R.drawable.fs_image_holder);

    public FsAlbumAdapter(Context context) {
        super(R.layout.fs_item_album);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String image) {
        // showPreview in FsDiscoverListAdapter finds album cells by this same sketch_image id, so
        // the id must change in both places together.
        ImageView imageView = baseViewHolder.getView(R.id.sketch_image);
        ImageLoader.loadImage(imageView, image);
    }
}
