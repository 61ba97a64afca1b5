/*
 * Binds ShortVideoInfo items to the item_fs_video_home row: the provider's name, avatar and region
 * flag, a wrapping list of filtered tags, a play icon and a looping SVGA call animation. convert
 * does the full bind. onBindViewHolder with a non-empty payload redoes the provider section for
 * payload 1002 and only the play icon for 1003. The animation is parsed and started again whenever
 * a row is bound, refreshed with 1002 or attached to the window, and it is stopped when the row
 * detaches. The host context must be an Activity because the tag list setup casts it.
 */
package com.weltalia.one.fsbiz.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.opensource.svgaplayer.SVGAImageView;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.discover.adapter.FsVideoHomeTagAdapter;
import com.weltalia.one.model.discover.LabelInfo;
import com.weltalia.one.model.discover.ShortVideoInfo;

import ui.common.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAVideoEntity;
import app.util.ObjectUtils;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FsVideoHomeAdapter extends BaseQuickAdapter<ShortVideoInfo, BaseViewHolder> {

    /**
     * Holds the call animation view of the most recently bound row. Every bind and every 1002
     * payload replaces it.
     */
    public SVGAImageView callAnimView;
    public Context hostContext;

    /**
     * Passes the row layout and the initial data to the base adapter; the data may be null.
     */
    public FsVideoHomeAdapter( Context hostContext, @Nullable List<ShortVideoInfo> data) {
        super(R.layout.item_fs_video_home, data);
        this.hostContext = hostContext;
    }
    @Override
    public void convert(BaseViewHolder helper, ShortVideoInfo item) {
        // The shared field is updated and the animation started before the empty check, so rows
        // without a provider still get the animation.
        callAnimView = helper.getView(R.id.img_call);
        loadCallAnimation(callAnimView);
        //播放引导
        if (ObjectUtils.isEmpty(item) || ObjectUtils.isEmpty(item.getProviderInfo())) {
            helper.setGone(R.id.guide, true);
            return;
        }
        helper.setGone(R.id.guide, false);
        helper.setText(R.id.tv_name, item.getProviderInfo().getNickName());
        // The background is the bundled fs_v_h_ic_v drawable, which is also set as its
        // placeholder.
        com.bumptech.glide.Glide.with(getContext()).load(R.mipmap.fs_v_h_ic_v).apply(new RequestOptions().placeholder(R.mipmap.fs_v_h_ic_v)).into((ImageView) helper.getView(R.id.img_bg));
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.img_face), item.getProviderInfo().getFace());
        // The flag view is hidden when the region flag string is empty, but the image load below
        // still runs in either case.
        helper.setGone(R.id.img_flag, StringUtils.isEmpty(item.getProviderInfo().getRegionFlag()));
        ImageLoader.loadImage((ImageView) helper.getView(R.id.img_flag), item.getProviderInfo().getRegionFlag());
        // Tags whose bizType is 1 are dropped. For example, tags with bizType 0, 1 and 2 give a
        // two-item list. If every tag has bizType 1, the list is empty but the tag view is still
        // shown.
        if (ObjectUtils.isNotEmpty(item.getProviderInfo().getTags())) {
            List<LabelInfo> tagList = new ArrayList<>();
            for (LabelInfo labelInfo : item.getProviderInfo().getTags()) {
                if (labelInfo.getBizType() != 1) {
                    tagList.add(labelInfo);
                }
            }
            RecyclerView recyclerView = helper.getView(R.id.tag_recycler);
            helper.setGone(R.id.tag_recycler, false);
            setupTagList(recyclerView, tagList);
        } else {
            helper.setGone(R.id.tag_recycler, true);
        }
        // The play icon is hidden when playState is 1 and shown for any other value.
        helper.setGone(R.id.img_play, item.getPlayState() == 1);

    }

    /**
     * Lays the tags out as a left-aligned row that wraps, and fills a new FsVideoHomeTagAdapter
     * with mTagList. Each call replaces the list's previous manager and adapter.
     */
    public final void setupTagList(RecyclerView recyclerView, List<LabelInfo> mTagList) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(hostContext);
        //方向 主轴为水平方向，起点在左端。
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //是否换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //定义项目在侧轴上如何对齐。
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        //justify-content 属性定义了项目在主轴上的对齐方式。
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        // hostContext must be an Activity, because it is cast to one here.
        FsVideoHomeTagAdapter tagAdapter = new FsVideoHomeTagAdapter((Activity) hostContext);
        recyclerView.setAdapter(tagAdapter);
        tagAdapter.addData(mTagList);
    }

    /**
     * Acts on the call animation view inside the detached holder.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        SVGAImageView view = holder.getViewOrNull(R.id.img_call);
        // Only a view that is currently animating is stopped; a holder without img_call is
        // skipped.
        if (view != null && view.isAnimating()) {
            view.stopAnimation();
        }
    }

    /**
     * Starts an asynchronous parse of the bundled fs_video_call.svga asset with a new parser on
     * each call. On success the view gets the parsed entity, its loop count is set to -1 and it
     * steps to frame 0 and plays. Parse errors are ignored.
     */
    public void loadCallAnimation(SVGAImageView view) {
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.parse("fs_video_call.svga", new SVGAParser.ParseCompletion() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    view.setVideoItem(videoItem);
                    view.setLoops(-1);
                    view.stepToFrame(0, true);
                }

                @Override
                public void onError() {
                }
            });
            // Runs after the parse has started. It installs an HTTP response cache in an svga
            // folder under the first external Pictures directory, with a limit of 1024*1024*128
            // bytes, which is 128 MiB. Any exception in this block is printed and swallowed, and
            // the callback below is still set.
            File cacheDir = new File(ContextCompat.getExternalFilesDirs(getContext(), Environment.DIRECTORY_PICTURES)[0].getAbsolutePath(), "svga");
            HttpResponseCache.install(cacheDir, 1024L * 1024L * 128L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every handler is empty, so no animation event triggers any action. This callback
        // replaces any callback set on the view before.
        view.setCallback(new SVGACallback() {
            @Override
            public void onStep(int frame, double percentage) {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list takes the partial path; an empty list is passed to the base
        // adapter.
        if (payloads.size() > 0) {
            ShortVideoInfo item = getData().get(position);
            //播放引导
            if (ObjectUtils.isEmpty(item) || ObjectUtils.isEmpty(item.getProviderInfo())) {
                holder.setGone(R.id.guide, true);
                return;
            }
            // Only the first payload is read and cast to int. 1002 repeats convert's provider
            // section, including the tag filter, but leaves the play icon alone. Any value other
            // than 1002 or 1003 changes nothing after the guide check.
            if ((int) payloads.get(0) == 1002) {
                callAnimView = holder.getView(R.id.img_call);
                loadCallAnimation(callAnimView);
                holder.setGone(R.id.guide, false);
                holder.setText(R.id.tv_name, item.getProviderInfo().getNickName());
                ImageLoader.loadAvatar((ImageView) holder.getView(R.id.img_face), item.getProviderInfo().getFace());
                com.bumptech.glide.Glide.with(getContext()).load(R.mipmap.fs_v_h_ic_v).apply(new RequestOptions().placeholder(R.mipmap.fs_v_h_ic_v)).into((ImageView) holder.getView(R.id.img_bg));
                holder.setGone(R.id.img_flag, StringUtils.isEmpty(item.getProviderInfo().getRegionFlag()));
                ImageLoader.loadImage((ImageView) holder.getView(R.id.img_flag), item.getProviderInfo().getRegionFlag());
                if (ObjectUtils.isNotEmpty(item.getProviderInfo().getTags())) {
                    List<LabelInfo> tagList = new ArrayList<>();
                    for (LabelInfo labelInfo : item.getProviderInfo().getTags()) {
                        if (labelInfo.getBizType() != 1) {
                            tagList.add(labelInfo);
                        }
                    }
                    RecyclerView recyclerView = holder.getView(R.id.tag_recycler);
                    holder.setGone(R.id.tag_recycler, false);
                    setupTagList(recyclerView, tagList);
                } else {
                    holder.setGone(R.id.tag_recycler, true);
                }
            }
            //播放状态
            if ((int) payloads.get(0) == 1003) {
                holder.setGone( R.id.img_play,item.getPlayState() == 1);
            }
        } else {
            // Without payloads, the base adapter's binding handles the row.
            super.onBindViewHolder(holder,position,payloads);
        }
    }

    /**
     * Any row attaching restarts the animation on its own view and parses the asset again.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        SVGAImageView view = holder.getViewOrNull(R.id.img_call);
        // Holders whose layout has no img_call view are skipped.
        if (view != null) {
            loadCallAnimation(view);
        }
    }

}
