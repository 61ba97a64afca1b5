/*
 * Binds album entries into a banner list: each row loads the entry's URL into one image view and
 * shows a play icon only for video entries.
 */
package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.model.user.ProviderAlbumInfo;

import com.bumptech.glide.request.RequestOptions;

import ui.common.ImageLoader;

import java.util.List;

public class FsChatAlbumBannerAdapter extends BaseQuickAdapter<ProviderAlbumInfo, BaseViewHolder> {
    /**
     * Shared by every row, so one default banner image appears while loading and again if loading
     * fails.
     */
    public RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap
            .fs_user_ic_def_banner).error(R.mipmap.fs_user_ic_def_banner);
    public FsChatAlbumBannerAdapter(List<ProviderAlbumInfo> data) {
        super(R.layout.fs_im_item_chat_album_banner, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ProviderAlbumInfo item) {
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_image),item.getUrl(),requestOptions);
        //1:图片 2:视频
        switch (item.getType()){
            // Both known types set the icon explicitly because rows are recycled; any other type
            // leaves it as the reused view last had it.
            case 1:
                holder.setGone(R.id.iv_play_icon,true);
                break;
            case 2:
                holder.setGone(R.id.iv_play_icon,false);
                break;
        }
    }
}
