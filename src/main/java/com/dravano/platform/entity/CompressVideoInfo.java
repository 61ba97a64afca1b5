/*
 * Holds a video's duration, width, height and rotation as strings, plus a Bitmap image. Every
 * field is public and is also reachable through a plain getter and setter pair.
 */
package com.dravano.platform.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

//视频信息
public class CompressVideoInfo implements Serializable {

    public String videoTime;
    public String width;
    public String height;
    /**
     * Rotation is kept as text, like width and height, so callers must parse it before any
     * arithmetic.
     */
    public String rotation;
    public Bitmap firstImg;

    public Bitmap getFirstImg() {
        return firstImg;
    }

    public String getHeight() {
        return height;
    }

    public String getRotation() {
        return rotation;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getWidth() {
        return width;
    }

    public void setFirstImg(Bitmap firstImg) {
        this.firstImg = firstImg;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
