/*
 * Binds LikeInfo users to fs_discover_like_item cells: a circle-cropped avatar, an online marker,
 * an optional region flag, the nickname and the talk price. Each optional part is shown or hidden
 * on every bind, so recycled cells reflect only the current item.
 */
package com.weltalia.one.fsbiz.discover.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.discover.LikeInfo;

import app.util.StringUtils;

import ui.common.ImageLoader;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public class FsDiscoverLikeAdapter extends BaseQuickAdapter<LikeInfo, BaseViewHolder> {

    public RequestOptions faceOptions = RequestOptions
            .circleCropTransform()
            .placeholder(R.drawable.icon_default_user)
            .error(R.drawable.icon_default_user);

    public FsDiscoverLikeAdapter(List<LikeInfo> data) {
        super(R.layout.fs_discover_like_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LikeInfo likeInfo) {
        // An online value of 0 removes the marker from layout, and any other value shows it.
        baseViewHolder.setGone(R.id.online, likeInfo.getOnline() == 0);
        ImageView imageView = baseViewHolder.getView(R.id.ivFace);
        ImageLoader.loadImageWithOptions(imageView, likeInfo.getFace(), faceOptions);
        // An empty region flag URL hides the flag view with GONE; otherwise the view is made
        // visible and reused to load the flag.
        if (StringUtils.isEmpty(likeInfo.getRegionFlag())) {
            baseViewHolder.setGone(R.id.regionIcon, true);
        } else {
            baseViewHolder.setGone(R.id.regionIcon, false);
            imageView = baseViewHolder.getView(R.id.regionIcon);
            ImageLoader.loadImage(imageView, likeInfo.getRegionFlag());
        }
        // An empty nickname uses setVisible(false), which makes the view INVISIBLE, so it keeps
        // its space, unlike the GONE flag and marker.
        if(StringUtils.isEmpty(likeInfo.getNickName())){
            baseViewHolder.setVisible(R.id.tvNickName, false);
        }else{
            baseViewHolder.setVisible(R.id.tvNickName, true);
            baseViewHolder.setText(R.id.tvNickName, likeInfo.getNickName());
        }
        baseViewHolder.setText(R.id.tvPrice, likeInfo.getTalkPrice());
    }
}
