/*
 * Describes who published a short video: user id, gender, avatar, nickname, IM account, source,
 * region flag and tags; ShortVideoInfo holds it in providerInfo. Fields are private except tags,
 * which is public and so can be read or replaced without getTags or setTags.
 */
package com.weltalia.one.model.discover;

import java.util.List;

public class ShortProviderInfo {


    /**
     * 用户id
     */
    private String userId;

    /**
     * 性别
     */
    private int gender;

    /**
     * 用户头像
     */
    private String face;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * im账号
     */
    private String imId;

    /**
     * 来源
     */
    private String source;

    /**
     * 地区标识
     */
    private String regionFlag;


    /**
     * 标签
     */
    public List<LabelInfo> tags;

    public String getFace() {
        return face;
    }

    /**
     * A primitive int, so an unset gender reads 0 and cannot be told apart from a 0 that was set.
     */
    public int getGender() {
        return gender;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public String getSource() {
        return source;
    }

    /**
     * Returns the stored list directly; pass it to LabelInfo.getTags for region and flag entries.
     */
    public List<LabelInfo> getTags() {
        return tags;
    }

    public String getUserId() {
        return userId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTags(List<LabelInfo> tags) {
        this.tags = tags;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
