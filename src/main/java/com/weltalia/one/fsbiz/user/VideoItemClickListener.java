/*
 * Plays the video behind a tapped item by handing its videoFace URL to the activity's playVideo.
 */
package com.weltalia.one.fsbiz.user;

import android.view.View;

import androidx.annotation.NonNull;

import aspect.ClickInterval;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class VideoItemClickListener implements OnItemClickListener {

    private final FsUserCenterActivity activity;

    public VideoItemClickListener(FsUserCenterActivity activity) {
        this.activity = activity;
    }

    @ClickInterval
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Looks the item up in the activity's video adapter by position; the entry is the one
        // bindVideo built from the user's videoFace.
        activity.playVideo(activity.fsPersonVideoAdapter.getData().get(position).getVideoFace());
    }
}
