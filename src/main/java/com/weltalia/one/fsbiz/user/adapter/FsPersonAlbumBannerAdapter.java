/*
 * Shows a thumbnail strip of media items with one selectable entry: each row loads the item's URL,
 * draws a selection frame when the item is flagged selected, and shows a play icon for videos.
 * selectItem rewrites the flags and rebinds every row so the frame moves.
 */
package com.weltalia.one.fsbiz.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weltalia.one.R;
import com.weltalia.one.model.user.ProviderMediaInfo;

import app.util.ObjectUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import ui.common.CommonUtils;
import ui.common.ImageLoader;

import java.util.List;

public class FsPersonAlbumBannerAdapter extends BaseQuickAdapter<ProviderMediaInfo, BaseViewHolder> {

    public RequestOptions requestOptions = new RequestOptions().transform(new
            CenterCrop(), new RoundedCorners(20)).placeholder(R.mipmap
            .fs_user_ic_def_banner).error(R.mipmap.fs_user_ic_def_banner);
    public FsPersonAlbumBannerAdapter(List<ProviderMediaInfo> data) {
        super(R.layout.fs_user_item_album_banner, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ProviderMediaInfo item) {
        ImageLoader.loadImageWithOptions(holder.getView(R.id.iv_image),item.getUrl(),requestOptions);
        // Both branches set the frame background, since a reused row might carry the previous
        // item's selection frame.
        if(item.isSelect()){
            holder.setBackgroundResource(R.id.frame_layout,R.drawable.
                    fs_user_ic_def_banner_selected);
        }else{
            holder.setBackgroundColor(R.id.frame_layout, CommonUtils.getResources2().getColor
                    (R.color.transparent));
        }
        //媒体类型1:视频;2、3、4:图片
        switch (item.getType()){
            // A type outside 1 to 4 leaves the play icon as the reused view last had it.
            case 1:
                holder.setGone(R.id.iv_play_icon,false);
                break;
            case 2:
            case 3:
            case 4:
                holder.setGone(R.id.iv_play_icon,true);
                break;
        }
    }

    public void selectItem(int position){
        if(ObjectUtils.isEmpty(getData())){
            return ;
        }
        for (int i = 0; i < getData().size(); i++) {
            ProviderMediaInfo infoFans = getData().get(i);
            // Each item's flag is overwritten, so after selectItem(2) on four items only index 2
            // is true; a position outside the list leaves all of them false.
            if(position==i){
                infoFans.setSelect(true);
            }else{
                infoFans.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
