/*
 * Fills followed-user rows with a circular avatar, nickname and region text; the flag view is
 * hidden when the entry has no flag URL and is loaded from that URL otherwise.
 */
package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.user.FollowInfo;

import app.util.StringUtils;

import com.bumptech.glide.request.RequestOptions;

import ui.common.ImageLoader;

import java.util.List;

public class FsFollowAdapter extends BaseQuickAdapter<FollowInfo, BaseViewHolder> {
    /**
     * Each avatar gets the circle-crop transform, with the default avatar shown during loading and
     * after an error.
     */
    public RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.mipmap
            .fs_user_ic_def_avatar).error(R.mipmap.fs_user_ic_def_avatar);
    public FsFollowAdapter(List<FollowInfo> data) {
        super(R.layout.fs_user_item_follow, data);
    }

    @Override
    public void convert(BaseViewHolder holder, FollowInfo item) {
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_head),item.getFace(),requestOptions);
        holder.setText(R.id.tv_name,item.getNickName());
        if(StringUtils.isEmpty(item.getRegionFlag())){
            holder.setGone(R.id.iv_flag,true);
        }else{
            // Visibility is reset here as well as in the empty case because the row view may be
            // reused from a different entry.
            holder.setGone(R.id.iv_flag,false);
            ImageLoader.loadImage(holder.getView(R.id.iv_flag),item.getRegionFlag());
        }
        holder.setText(R.id.tv_country,item.getRegion());
    }
}
