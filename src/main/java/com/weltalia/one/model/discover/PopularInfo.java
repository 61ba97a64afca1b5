/*
 * Represents one row of a popular-users list for a BaseRecyclerViewAdapterHelper multi-type
 * adapter. getItemType returns type, which defaults to LABEL_NORMAL and can be set to LABEL_ADS;
 * the same object carries user profile fields, other users' faces and an AdsInfo, and the adapter
 * reading that type decides which layout a row gets. Fields are public and mirrored by plain
 * getters and setters.
 */
package com.weltalia.one.model.discover;

import com.weltalia.one.model.common.AdsInfo;

import java.io.Serializable;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PopularInfo implements MultiItemEntity, Serializable {


    public static final int LABEL_NORMAL = 1;
    public static final int LABEL_ADS = 2;
    /**
     * Initialized to LABEL_NORMAL's value 1, so a new instance counts as a normal row;
     * setType(LABEL_ADS) switches it to 2.
     */
    public int type = 1;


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

    /***
     * 其他人头像
     */
    public List<FaceInfo> faceList;

    /**
     * 广告
     */
    public AdsInfo userAds;

    public String getFace() {
        return face;
    }

    public List<FaceInfo> getFaceList() {
        return faceList;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public String getImId() {
        return imId;
    }

    /**
     * Returns the same field as getType, so setType or assigning type directly is what changes the
     * layout the adapter picks.
     */
    @Override
    public int getItemType() {
        return type;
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
     * Can be passed to LabelInfo.getTags to obtain region and flag values.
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

    public int getType() {
        return type;
    }

    /**
     * Returns the whole AdsInfo wrapper, not a single AdsInfo.AdsDTO, so the entries sit one level
     * down in its ads list.
     */
    public AdsInfo getUserAds() {
        return userAds;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoFace() {
        return videoFace;
    }

    /**
     * Typed as Object, so readers must check or cast the runtime type before use.
     */
    public Object getVideoFaceCover() {
        return videoFaceCover;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFaceList(List<FaceInfo> faceList) {
        this.faceList = faceList;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUserAds(AdsInfo userAds) {
        this.userAds = userAds;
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
