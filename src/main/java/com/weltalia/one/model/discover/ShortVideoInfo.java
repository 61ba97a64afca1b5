/*
 * Describes one short video item: record, business, product and app ids, video and cover URLs,
 * play and display state, ordering, timestamps kept as text, a boost value and the uploader as a
 * ShortProviderInfo. All fields but providerInfo are private and reached through getters and
 * setters. No method derives one field from another, so each value is exactly what was last set.
 */
package com.weltalia.one.model.discover;

public class ShortVideoInfo {

    /**
     * 业务id
     */
    private String bizId;

    /**
     * 业务类型
     */
    private String bizType;

    /**
     * 显示状态
     */
    private int displayStatus;

    /**
     * 主键id
     */
    private String id;

    /**
     * 播放状态
     */
    private int playState = 1;

    /**
     * 产品id
     */
    private String productId;

    /**
     * 视频封面
     */
    private String videoCoverUrl;

    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 排序字段
     */
    private int sortCode;

    /**
     * 最后时间
     */
    private String lastTime;

    /**
     * 发布时间
     */
    private String publishTime;

    /**
     * 提升状态
     */
    private int boost;


    /**
     * appId
     */
    private String appId;

    /**
     * 视频提供者
     */
    public ShortProviderInfo providerInfo;

    public String getAppId() {
        return appId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getBizType() {
        return bizType;
    }

    /**
     * Reads 0 until set, like displayStatus; neither value is checked against a range.
     */
    public int getBoost() {
        return boost;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public String getId() {
        return id;
    }

    /**
     * Both time fields are plain strings, so no parsing or time-zone handling happens here, and
     * sorting by them compares text unless a caller parses them.
     */
    public String getLastTime() {
        return lastTime;
    }

    /**
     * Starts at 1 through its initializer, so a new instance reports 1 before any setPlayState
     * call, while every other int field here starts at 0.
     */
    public int getPlayState() {
        return playState;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * May be null until set; the uploader's own userId lives there, while getUserId returns this
     * object's separate field, and nothing keeps the two equal.
     */
    public ShortProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * Only stored; ordering a list of videos by it is left to callers.
     */
    public int getSortCode() {
        return sortCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBoost(int boost) {
        this.boost = boost;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProviderInfo(ShortProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
