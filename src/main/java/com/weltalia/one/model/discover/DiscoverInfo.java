/*
 * Carries one user profile for the discover screen: avatar, IM account, online and follow state,
 * call status and price, nickname, registration source, video preview, tags, album images and a
 * current-position index. Every field is public and mirrored by a getter and setter, with no logic
 * between them. The class is Serializable, so instances can go through Java serialization provided
 * the objects they hold can too.
 */
package com.weltalia.one.model.discover;

import java.io.Serializable;
import java.util.List;

/**
 * 描述  发现-用户信息
 */
public class DiscoverInfo implements Serializable {

    /**
     * 头像
     */
    public String face;
    /**
     * im账号
     */
    public String imId;
    /**
     * 在线状态
     */
    public int online;
    /**
     * 关注状态
     */
    public int followStatus;
    /**
     * 接听状态
     */
    public String talkStatus;
    /**
     * 通话费率
     */
    public String talkPrice;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 注册所属地
     */
    public String regSource;
    /**
     * 视频小视频
     */
    public String videoFace;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 标签
     */
    public List<LabelInfo> tagList;
    /**
     * 视频封面
     */
    public Object videoFaceCover;

    /**
     * 相册
     */
    public List<String> album;

    /**
     * 当前位置
     */
    public int curPosition;

    /**
     * Returns the stored list itself, which is null until set, so readers need to handle both null
     * and empty.
     */
    public List<String> getAlbum() {
        return album;
    }

    /**
     * Starts at 0 and changes only through setCurPosition or the field; nothing ties it to the
     * size of album, so an index taken from it needs its own range check before use.
     */
    public int getCurPosition() {
        return curPosition;
    }

    public String getFace() {
        return face;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOnline() {
        return online;
    }

    public String getRegSource() {
        return regSource;
    }

    /**
     * The list can be passed to LabelInfo.getTags to build a map with region and flag entries.
     */
    public List<LabelInfo> getTagList() {
        return tagList;
    }

    public String getTalkPrice() {
        return talkPrice;
    }

    public String getTalkStatus() {
        return talkStatus;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoFace() {
        return videoFace;
    }

    /**
     * Typed as Object, so callers must check or cast its runtime type; serializing this object
     * throws NotSerializableException if the value stored here is not itself serializable.
     */
    public Object getVideoFaceCover() {
        return videoFaceCover;
    }

    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setTagList(List<LabelInfo> tagList) {
        this.tagList = tagList;
    }

    public void setTalkPrice(String talkPrice) {
        this.talkPrice = talkPrice;
    }

    public void setTalkStatus(String talkStatus) {
        this.talkStatus = talkStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public void setVideoFaceCover(Object videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
