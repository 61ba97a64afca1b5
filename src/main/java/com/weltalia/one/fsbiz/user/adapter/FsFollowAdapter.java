package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.user.FollowInfo;

import util.StringUtils;

import n1.f_2;

import ui.common.ImageLoader;

import java.util.List;

/**
 * Followed-user row. It binds the same fields as FsFansAdapter, but from FollowInfo.
 */
public class FsFollowAdapter extends BaseQuickAdapter<FollowInfo, BaseViewHolder> {
    public f_2 requestOptions = f_2.q0().Z(R.mipmap
            .fs_user_ic_def_avatar).j(R.mipmap.fs_user_ic_def_avatar);
    public FsFollowAdapter(List<FollowInfo> data) {
        super(R.layout.fs_user_item_follow, data);
    }

    @Override
    public void convert(BaseViewHolder holder, FollowInfo item) {
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_head),item.getFace(),requestOptions);
        holder.setText(R.id.tv_name,item.getNickName());
        // An empty flag URL hides the flag view rather than passing it to ImageLoader.
        if(StringUtils.isEmpty(item.getRegionFlag())){
            holder.setGone(R.id.iv_flag,true);
        }else{
            ImageLoader.loadImage(holder.getView(R.id.iv_flag),item.getRegionFlag());
        }
        holder.setText(R.id.tv_country,item.getRegion());
    }
}
