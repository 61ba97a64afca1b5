/*
 * Holds a videoFace and its videoFaceCover as two public strings with plain accessors; either may
 * be null or set without the other.
 */
package com.weltalia.one.model.user;

public class VideoInfo {
    public String videoFace;
    public String videoFaceCover;

    public String getVideoFace() {
        return this.videoFace;
    }

    public String getVideoFaceCover() {
        return this.videoFaceCover;
    }

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public void setVideoFaceCover(String videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
