/*
 * Describes one album media record: bizId and bizType, pixel width and height, duration, size,
 * sortCode, type, url, ext and a videoCoverPicture. All values are stored exactly as supplied
 * through setter pairs; nothing checks that width or height are positive or that url is set. It is
 * the element type of ProviderChatInfo's album list and is Serializable, as that owner is.
 */
package com.weltalia.one.model.user;

import java.io.Serializable;

public class ProviderAlbumInfo implements Serializable {
    private String bizId;
    private int bizType;
    /**
     * duration, size and the dimensions are ints with no unit fixed by this class; they stay 0
     * when never set.
     */
    private int duration;
    private String ext;
    private int height;
    private String id;
    private int size;
    /**
     * sortCode is only stored here; no code in this class sorts by it, so ordering is up to
     * whoever reads the list.
     */
    private int sortCode;
    private int type;
    private String url;
    private String videoCoverPicture;
    private int width;

    public String getBizId() {
        return this.bizId;
    }

    public int getBizType() {
        return this.bizType;
    }

    public int getDuration() {
        return this.duration;
    }

    public String getExt() {
        return this.ext;
    }

    public int getHeight() {
        return this.height;
    }

    public String getId() {
        return this.id;
    }

    public int getSize() {
        return this.size;
    }

    public int getSortCode() {
        return this.sortCode;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVideoCoverPicture() {
        return this.videoCoverPicture;
    }

    public int getWidth() {
        return this.width;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoCoverPicture(String videoCoverPicture) {
        this.videoCoverPicture = videoCoverPicture;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
