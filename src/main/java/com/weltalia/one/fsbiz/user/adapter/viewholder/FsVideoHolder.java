/*
 * Keeps the video, thumbnail, play icon and loading animation views of one list item so binding
 * code can reach them without repeating the lookups.
 */
package com.weltalia.one.fsbiz.user.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.opensource.svgaplayer.SVGAImageView;

public class FsVideoHolder extends RecyclerView.ViewHolder {

    public VideoView videoView;
    public ImageView thumbnail;
    public ImageView playIcon;
    public SVGAImageView loadingAnimation;

    public FsVideoHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup searches the item's layout by id and yields null if that layout has no view
        // with that id.
        videoView = itemView.findViewById(R.id.video_view);
        thumbnail = itemView.findViewById(R.id.iv_thumbnail);
        playIcon = itemView.findViewById(R.id.iv_play_icon);
        loadingAnimation = itemView.findViewById(R.id.svg_video_loading);
    }
}
