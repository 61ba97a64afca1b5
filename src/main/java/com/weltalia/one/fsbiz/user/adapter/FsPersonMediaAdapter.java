/*
 * Feeds a banner with media pages: type 1 becomes a video page, every other type an image page.
 * Each bound holder is recorded by position in holders, which getHolders hands to callers. A video
 * page starts with its play icon and cover visible; once the player is prepared and started, or
 * its first frame renders, resetVideoViews hides those overlays and the item's play state becomes
 * 1. On completion the same URL is set again and started, so the video repeats.
 */
package com.weltalia.one.fsbiz.user.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.one.R;
import com.weltalia.one.fsbiz.user.adapter.viewholder.FsImageHolder;
import com.weltalia.one.fsbiz.user.adapter.viewholder.FsVideoHolder;
import com.weltalia.one.model.user.ProviderMediaInfo;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import app.util.StringUtils;
import util.VideoUtils;

import ui.common.ImageLoader;

import java.util.List;

public class FsPersonMediaAdapter extends BannerAdapter<ProviderMediaInfo, RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Keyed by bound position; SparseArray.append replaces a holder already stored at that key, so
     * each position keeps its most recent holder.
     */
    public SparseArray<RecyclerView.ViewHolder> holders = new SparseArray<>();

    public FsPersonMediaAdapter(Context context, List<ProviderMediaInfo> datas) {
        super(datas);
        this.context = context;
    }

    public SparseArray<RecyclerView.ViewHolder> getHolders() {
        return holders;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's media type doubles as the view type, so onCreateHolder and onBindView switch
        // on the same values.
        return getRealData(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new FsVideoHolder(BannerUtils.getView(parent, R.layout.fs_user_item_person_video));
            case 2:
            case 3:
            case 4:
            // Any type other than 1, including unknown ones, gets the image layout; onBindView
            // fills only types 1 to 4, so other types get no image loaded.
            default:
                return new FsImageHolder(BannerUtils.getView(parent, R.layout.fs_user_item_image_banner));
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, ProviderMediaInfo data, int position,
                           int size) {
        switch (holder.getItemViewType()) {
            case 1:
                FsVideoHolder videoHolder = (FsVideoHolder) holder;
                holders.append(position, videoHolder);
                videoHolder.playIcon.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(data.getVideoFaceCover())) {
                    videoHolder.thumbnail.setVisibility(View.GONE);
                } else {
                    videoHolder.thumbnail.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(videoHolder.thumbnail, data.getVideoFaceCover());
                }
                // Without a URL the page keeps its play icon and cover and no player is set up.
                if (StringUtils.isNotEmpty(data.getUrl())) {
                    bindVideo(videoHolder, data);
                }
                break;
            case 2:
            case 3:
            case 4:
                FsImageHolder imageHolder = (FsImageHolder) holder;
                ImageLoader.loadImage(imageHolder.image, data.getUrl());
                holders.append(position, imageHolder);
                break;
        }
    }

    /**
     * Hides the loading animation, play icon and cover so the playing video shows through; the
     * animation is stopped before it is hidden.
     */
    public void resetVideoViews(FsVideoHolder imageHolder) {
        imageHolder.loadingAnimation.stopAnimation();
        imageHolder.loadingAnimation.setVisibility(View.GONE);
        imageHolder.playIcon.setVisibility(View.GONE);
        imageHolder.thumbnail.setVisibility(View.GONE);
    }

    public void bindVideo(FsVideoHolder imageHolder, ProviderMediaInfo data) {
        VideoUtils.setVideoUri(context, imageHolder.videoView, data.getUrl());
        VideoUtils.prepareVideo(imageHolder.videoView);
        // Listeners are registered on every bind, replacing those left from the holder's previous
        // item, so callbacks refer to the data bound now.
        imageHolder.videoView.setOnCompletionListener(mp -> onVideoCompleted(imageHolder, data, mp));
        imageHolder.videoView.setOnPreparedListener(mp -> onVideoPrepared(imageHolder, data, mp));
        imageHolder.videoView.requestFocus();
    }


    private void onVideoCompleted(FsVideoHolder imageHolder, ProviderMediaInfo data, MediaPlayer mediaPlayer) {
        VideoUtils.setVideoUri(context, imageHolder.videoView, data.getUrl());
        imageHolder.videoView.start();
    }

    private void onVideoPrepared(FsVideoHolder imageHolder, ProviderMediaInfo data, MediaPlayer mediaPlayer) {
        // A player not yet playing is started at once and the overlays hidden; one already playing
        // waits for the render-start info event, so the cover stays until a frame is on screen.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            resetVideoViews(imageHolder);
            data.setPlayState(1);
        } else {
            mediaPlayer.setOnInfoListener((mp, what, extra) -> onVideoInfo(imageHolder, data, mp, what, extra));
        }
    }

    private boolean onVideoInfo(FsVideoHolder imageHolder, ProviderMediaInfo data, MediaPlayer mp,
                                int what, int extra) {
        // Returning true marks the event handled; every other info code returns false and changes
        // nothing.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            resetVideoViews(imageHolder);
            data.setPlayState(1);
            return true;
        }
        return false;
    }

}
