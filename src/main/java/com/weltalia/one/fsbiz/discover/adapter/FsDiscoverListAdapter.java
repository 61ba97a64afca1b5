/*
 * Binds DiscoverInfo users to discover cards: a status badge, cover photo, VIP icon, name, price,
 * follow and video icons, a wrapping tag list and a horizontal album strip. Each bind builds fresh
 * nested adapters for the tags (FsTagAdapter) and the album (FsAlbumAdapter). Tapping an album
 * thumbnail goes through ItemClickListener back to showPreview, which opens a full-screen viewer.
 * A payload of 1 refreshes only the follow icon without rebinding the whole card.
 */
package com.weltalia.one.fsbiz.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.view.dragdropview.DiootoBuilder;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.netease.nim.uikit.R;
import com.weltalia.one.model.discover.DiscoverInfo;
import com.weltalia.one.model.discover.LabelInfo;

import manager.AppManager;
import app.util.ObjectUtils;
import app.util.StringUtils;

import ui.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import com.bumptech.glide.request.RequestOptions;

/**
 * 发现页列表适配器
 */
public class FsDiscoverListAdapter extends BaseQuickAdapter<DiscoverInfo, BaseViewHolder> {

    /**
     * Used for strings, layout managers and nested adapters; setupTags requires it to be an
     * Activity.
     */
    public Context context;
    /**
     * When true, rows that have a video face show the video icon and apply the second follow-icon
     * rule in convert.
     */
    public boolean showFollowButton = false;

    public RequestOptions faceOptions = new RequestOptions()
            .placeholder(R.drawable.icon_default_cover)
            .error(R.drawable.icon_default_cover);

    public FsDiscoverListAdapter(Context context, List<DiscoverInfo> data, boolean showFollowButton) {
        super(R.layout.fs_discover_list_item, data);
        this.context = context;
        this.showFollowButton = showFollowButton;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, DiscoverInfo discoverInfo) {
        // Status 0 hides the badge with GONE; 1 and 2 show it with the online or busy text and
        // drawable.
        switch (discoverInfo.getOnline()) {
            case 0: // 离线
                baseViewHolder.setGone(R.id.viewRoot, true);
                break;
            case 1: // 在线
                baseViewHolder.setVisible(R.id.viewRoot, true);
                baseViewHolder.setText(R.id.tvStatus, context.getString(R.string.fs_discover_online));// 在线
                baseViewHolder.setBackgroundResource(R.id.ivOnline, R.drawable.fs_discover_online_item);
                break;
            case 2: // 忙线
                baseViewHolder.setVisible(R.id.viewRoot, true);
                baseViewHolder.setText(R.id.tvStatus, context.getString(R.string.fs_discover_busy));//忙线中
                baseViewHolder.setBackgroundResource(R.id.ivOnline, R.drawable.fs_discover_busy_item);
                break;
        }
        ImageView imageView = baseViewHolder.getView(R.id.ivCover);
        ImageLoader.loadImageWithOptions(imageView, discoverInfo.getFace(), faceOptions);
        imageView = baseViewHolder.getView(R.id.vipImage);
        // The VIP icon is loaded from a local drawable on every row, whatever the item holds.
        com.bumptech.glide.Glide.with(getContext()).load(R.drawable.icon_discover_vip)
                .apply(new RequestOptions().placeholder(R.drawable.icon_discover_vip))
                .into(imageView);
        baseViewHolder.setText(R.id.tvName, discoverInfo.getNickName());
        baseViewHolder.setText(R.id.tvPrice, discoverInfo.getTalkPrice());
        // The follow icon is first made VISIBLE for followStatus 0 and INVISIBLE otherwise. When
        // the item has a video face and showFollowButton is on, it is then made GONE for status 1
        // and VISIBLE for any other status, so in that branch only status 1 hides it.
        baseViewHolder.setVisible(R.id.ivFollow, discoverInfo.getFollowStatus() == 0);//0未关注
        if (StringUtils.isNotEmpty(discoverInfo.getVideoFace()) && showFollowButton) {
            baseViewHolder.setVisible(R.id.videoIcon, true);
            baseViewHolder.setGone(R.id.ivFollow, discoverInfo.getFollowStatus() == 1);//0未关注
        } else {
            baseViewHolder.setGone(R.id.videoIcon, true);
        }
        // A null or empty tag list hides the tag RecyclerView; otherwise the tags are laid out
        // fresh for this card.
        RecyclerView view = baseViewHolder.getView(R.id.tagList);
        if (ObjectUtils.isNotEmpty(discoverInfo.getTagList())) {
            baseViewHolder.setGone(R.id.tagList, false);
            setupTags(view, discoverInfo.getTagList());
        } else {
            baseViewHolder.setGone(R.id.tagList, true);
        }
        setupAlbum(baseViewHolder.getView(R.id.albumList), discoverInfo);
    }

    /**
     * Each bind creates a new FsAlbumAdapter and LinearLayoutManager for the nested strip, so no
     * album state carries over between recycled rows. The click listener captures this row's
     * RecyclerView and item, so a tap previews this item's album.
     */
    public void setupAlbum(RecyclerView albumList, DiscoverInfo discoverInfo) {
        if (ObjectUtils.isEmpty(discoverInfo.getAlbum())) {
            albumList.setVisibility(View.GONE);
        } else {
            albumList.setVisibility(View.VISIBLE);
            albumList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            FsAlbumAdapter adapter = new FsAlbumAdapter(context);
            albumList.setAdapter(adapter);
            adapter.setList(discoverInfo.getAlbum());
            adapter.setOnItemClickListener(new ItemClickListener(FsDiscoverListAdapter.this, albumList, discoverInfo));
        }
    }

    /**
     * Tags flow in rows, wrap onto new lines and start at the left edge. The context must be an
     * Activity because FsTagAdapter is built with a cast, and any other Context throws
     * ClassCastException. The adapter is new, so addData leaves it holding only these tags.
     */
    public final void setupTags(RecyclerView recyclerView, List<LabelInfo> bannerInfoList) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(manager);
        FsTagAdapter adapter = new FsTagAdapter((Activity) context);
        recyclerView.setAdapter(adapter);
        adapter.addData(bannerInfoList);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() > 0) {
            DiscoverInfo item = getData().get(position);
            int key = (int) payloads.get(0);
            if (key == 1) {
                holder.getView(R.id.ivFollow).setVisibility(item.getFollowStatus() == 1 ? View.GONE : View.VISIBLE);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Opens the full-screen album viewer, where index is the tapped thumbnail position that
     * ItemClickListener passes in. Each album URL becomes an ImageModel. The viewer starts at the
     * default start index, uses index as its offset and finds thumbnail views in the album
     * RecyclerView by sketch_image. The report URL comes from the app's init config and the user
     * id from the item. Nothing happens when the album is null or empty.
     */
    public void showPreview(RecyclerView view, DiscoverInfo discoverInfo, int index) {
        if (ObjectUtils.isNotEmpty(discoverInfo.getAlbum())) {
            if (discoverInfo.getAlbum().size() > 0) {
                List<ImageModel> images = new ArrayList<>();
                for (String image : discoverInfo.getAlbum()) {
                    images.add(new ImageModel(5, image));
                }
                if (images.size() <= 0) return;
                new DiootoBuilder(getContext())
                        .setPosition(0)
                        .setImages(images)
                        .setStartIndex(DiootoConfig.DEFAULT_START_INDEX)
                        .setFullScreen(true)
                        .setOffset(index, 0)
                        .setReportUrl(AppManager.getInstance().getAppConfig().getInitConfig().getReport())
                        .setUserId(discoverInfo.getUserId())
                        .setRecyclerView(view, R.id.sketch_image)
                        .setItemListener((view1, position) -> loadAlbumImage(images, view1, position))
                        .start();
            }
        }
    }

    /**
     * Called through the viewer's item listener with a position, which must be a valid index into
     * images.
     */
    public static void loadAlbumImage(List<ImageModel> images, SketchImageView view, int index) {
        view.displayImage(images.get(index).getUrl());
    }

    /**
     * Affects only rows bound afterwards; rows already bound keep their icons until they are
     * rebound.
     */
    public void setShowFollowButton(boolean showFollowButton) {
        this.showFollowButton = showFollowButton;
    }
}
