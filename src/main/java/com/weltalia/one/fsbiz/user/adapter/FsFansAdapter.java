/*
 * Binds follower entries into list rows: a circular avatar, nickname, region name, and a flag
 * image that is shown only when the entry carries a flag URL.
 */
package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.user.FansInfo;

import app.util.StringUtils;

import com.bumptech.glide.request.RequestOptions;

import ui.common.ImageLoader;

import java.util.List;

public class FsFansAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    /**
     * Crops avatars to a circle and uses one default avatar both while loading and on failure.
     */
    public RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.mipmap
            .fs_user_ic_def_avatar).error(R.mipmap.fs_user_ic_def_avatar);
    public FsFansAdapter(List<FansInfo> data) {
        super(R.layout.fs_user_item_fans, data);
    }

    @Override
    public void convert(BaseViewHolder holder, FansInfo item) {
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_head),item.getFace(),requestOptions);
        holder.setText(R.id.tv_name,item.getNickName());
        // Both branches set the flag's visibility, since a recycled row may still hold a previous
        // entry's flag.
        if(StringUtils.isEmpty(item.getRegionFlag())){
            holder.setGone(R.id.iv_flag,true);
        }else{
            holder.setGone(R.id.iv_flag,false);
            ImageLoader.loadImage(holder.getView(R.id.iv_flag),item.getRegionFlag());
        }
        holder.setText(R.id.tv_country,item.getRegion());
    }
}
