/*
 * Joins FrameListener, OnItemClickListener and PlaybackListener into one listener for video
 * playback. It adds callbacks that report on a VideoPlayer (progress, play state, buffering and
 * scaling) or on a VideoView2 (rotation, visibility, size and frame changes). Every method is
 * abstract, so an implementer must supply all of them, including the inherited ones.
 */
package app.player.listener;

import video.VideoPlayer;
import video.VideoView2;

public interface VideoPlayerListener extends FrameListener, OnItemClickListener, PlaybackListener {

    void onProgress(VideoPlayer player, int position, int duration);

    void onPlayStateChange(VideoPlayer player, boolean play);

    void onBufferUpdate(VideoPlayer player, int percent, int speed);

    void onScaleChange(VideoPlayer player, boolean scaleUp, float fixedRatio, int width, int height, int heightDiff);

    void onRotationChange(VideoView2 view, boolean showLargeView, float ratio, int width, int height, int rotation);

    void onVisibilityChange(VideoView2 view, boolean show);

    void onSizeChange(VideoView2 view, int width, int height);

    void onFrameChange(VideoView2 view, int type, int category);

}
