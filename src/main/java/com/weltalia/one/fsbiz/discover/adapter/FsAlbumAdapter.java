/*
 * Binds a list of image URL strings to fs_item_album rows, which make up the horizontal album
 * strip that FsDiscoverListAdapter builds for each discover card; each row loads its string into
 * the sketch_image view.
 */
package com.weltalia.one.fsbiz.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import ui.common.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

public class FsAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final RequestOptions options = new RequestOptions().transform(new CenterCrop(), new CircleCrop()).placeholder(R.drawable.fs_image_holder).error(R.drawable.fs_image_holder);

    public FsAlbumAdapter(Context context) {
        super(R.layout.fs_item_album);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String image) {
        // The sketch_image id is also the one showPreview gives the preview builder, so the viewer
        // finds the thumbnails in this adapter's rows by this id.
        ImageView imageView = baseViewHolder.getView(R.id.sketch_image);
        ImageLoader.loadImage(imageView, image);
    }
}
