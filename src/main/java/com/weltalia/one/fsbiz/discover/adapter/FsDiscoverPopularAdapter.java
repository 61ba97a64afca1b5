/*
 * Feeds a grid of popular users mixed with banner rows, picking the layout from each PopularInfo's
 * item type: 1 is a user card and 2 a banner. User cards show an online or busy badge, a photo,
 * name, price and a region flag taken from the tag list. Banner rows turn the item's visible ads
 * into an auto-looping image banner. The context must be a LifecycleOwner, because the banner
 * registers itself with its lifecycle.
 */
package com.weltalia.one.fsbiz.discover.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.common.AdsInfo;
import com.weltalia.one.model.discover.LabelInfo;
import com.weltalia.one.model.discover.PopularInfo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.ObjectUtils;

import ui.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;

/**
 * 热门适配器
 */
public class FsDiscoverPopularAdapter extends
        BaseMultiItemQuickAdapter<PopularInfo, BaseViewHolder> {
    public Context context;
    public RequestOptions imageOptions;
    /**
     * Registers the layouts for types 1 and 2; convert binds nothing for items of any other type.
     */
    public FsDiscoverPopularAdapter(Context context, List<PopularInfo> popularInfoList) {
        super(popularInfoList);
        this.context = context;
        addItemType(1, R.layout.fs_discover_grid_item);
        addItemType(2, R.layout.fs_discover_banner_item);
        // Banner images are center-cropped, then given rounded corners with a radius of 10 pixels.
        imageOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(10));
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PopularInfo popularInfo) {
        switch (popularInfo.getItemType()) {
            case 1:{
                bindNormalItem(baseViewHolder, popularInfo);
                break;
            }
            case 2:{
                // A banner row is set up only when the item has ads and the ad list is non-empty;
                // otherwise the banner view is left untouched.
                if(ObjectUtils.isNotEmpty(popularInfo.getUserAds()) && ObjectUtils.isNotEmpty(popularInfo.getUserAds().getAds())){
                    Banner banner = baseViewHolder.getView(R.id.banner);
                    setupBanner(banner, popularInfo.getUserAds().getAds());
                }
                break;
            }
        }
    }

    /**
     * Only ads with hideStatus 0 are shown, so from ads with statuses 0, 1, 0 the banner gets the
     * first and third. The filtered list is both handed to the adapter and read by index in
     * onBindView, so positions line up.
     */
    public void setupBanner(Banner banner, List<AdsInfo.AdsDTO> bannerInfoList) {
        List<AdsInfo.AdsDTO> bannerInfos = new ArrayList<>();
        for (AdsInfo.AdsDTO bannerInfo : bannerInfoList) {
            if (bannerInfo.getHideStatus() == 0) {// 0显示
                bannerInfos.add(bannerInfo);
            }
        }
        // Slides advance every 5000 ms. The observer cast requires context to be a LifecycleOwner;
        // any other Context throws ClassCastException.
        banner.setLoopTime(5000)
                .addBannerLifecycleObserver((LifecycleOwner) context)//添加生命周期观察者
                .setIndicator(new CircleIndicator(context));
        banner.setAdapter(new BannerImageAdapter<AdsInfo.AdsDTO>(bannerInfos) {
            @Override
            public void onBindView(BannerImageHolder holder, AdsInfo.AdsDTO data, int position, int size) {
                ImageLoader.loadImageWithOptions(holder.imageView, bannerInfos.get(position).getIcon(), imageOptions);
            }
        }).setOnBannerListener((data, position) -> {

        });
    }

    /**
     * Online status 0 hides the whole badge, 1 shows it with the online text and drawable, and 2
     * with the busy ones.
     */
    public void bindNormalItem(BaseViewHolder baseViewHolder, PopularInfo popularInfo) {
        int onLineStatus = popularInfo.getOnline();
        switch (onLineStatus) {
            case 0: // 离线
                    baseViewHolder.setGone(R.id.viewRoot, true);
                break;
            case 1: // 在线
                    baseViewHolder.setVisible(R.id.viewRoot, true);
                    baseViewHolder.setText(R.id.tvStatus,  getContext().getResources().getString(R.string.fs_discover_online));// 在线
                    baseViewHolder.setBackgroundResource(R.id.ivOnline, R.drawable.fs_discover_online_item);
                break;
            case 2: // 忙线
                    baseViewHolder.setVisible(R.id.viewRoot, true);
                    baseViewHolder.setText(R.id.tvStatus,  getContext().getResources().getString(R.string.fs_discover_busy));//忙线中
                    baseViewHolder.setBackgroundResource(R.id.ivOnline, R.drawable.fs_discover_busy_item);
                break;
        }
        ImageView imageView = baseViewHolder.getView(R.id.ivPhoto);
        // New request options are built on each bind, with the grid placeholder shown while
        // loading and on error.
        ImageLoader.loadImageWithOptions(imageView, popularInfo.getFace(), new RequestOptions()
                .placeholder(R.drawable.icon_discover_grid_default)
                .error(R.drawable.icon_discover_grid_default));
        baseViewHolder.setText(R.id.tvUserName, popularInfo.getNickName());
        baseViewHolder.setText(R.id.tvPrice, popularInfo.getTalkPrice());
        // The region icon is hidden first and shown only when a tag has bizType 1 and type 3 with
        // a non-empty image. Every matching tag is visited, so the last match decides: for the
        // tags [match with image, match without image] the icon ends hidden.
        if(ObjectUtils.isEmpty(popularInfo.getTagList())) {
            baseViewHolder.setGone(R.id.regionIcon, true);
        }else{
            baseViewHolder.setGone(R.id.regionIcon, true);
            for (LabelInfo labelInfo : popularInfo.getTagList()) {
                if (labelInfo.getBizType() == 1 && labelInfo.getType() == 3) {
                    if (ObjectUtils.isEmpty(labelInfo.getImage())) {
                        baseViewHolder.setGone(R.id.regionIcon, true);
                    } else {
                        baseViewHolder.setGone(R.id.regionIcon, false);
                        imageView = baseViewHolder.getView(R.id.regionIcon);
                        ImageLoader.loadImage(imageView, labelInfo.getImage());
                    }
                }
            }
        }
    }
}
