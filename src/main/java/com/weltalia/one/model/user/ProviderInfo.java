/*
 * Holds a provider's listing data: block and follow status codes, online state, imId, nick name,
 * two tag lists, a media list, regSource, self introduction, talk price, userCode and userId. Each
 * field is private behind a getter and setter that store and return values unchanged. The media
 * list uses ProviderMediaInfo, which carries playback state, rather than the ProviderAlbumInfo
 * used by ProviderChatInfo.
 */
package com.weltalia.one.model.user;

import com.weltalia.one.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class ProviderInfo implements Serializable {
    /**
     * blackStatus, followStatus and online are plain ints; this class defines no constants for
     * their values and each is 0 until set.
     */
    private int blackStatus;
    private int followStatus;
    private String imId;
    private String nickName;
    private int online;
    /**
     * operationTagList and tagList are separate lists of the same LabelInfo type; setting one
     * leaves the other untouched.
     */
    private List<LabelInfo> operationTagList;
    private List<ProviderMediaInfo> providerAlbumList;
    private String regSource;
    private String selfIntroduction;
    private List<LabelInfo> tagList;
    /**
     * talkPrice is kept as a string, so numeric use needs parsing by the reader.
     */
    private String talkPrice;
    private String userCode;
    private String userId;

    public int getBlackStatus() {
        return this.blackStatus;
    }

    public int getFollowStatus() {
        return this.followStatus;
    }

    public String getImId() {
        return this.imId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public int getOnline() {
        return this.online;
    }

    public List<LabelInfo> getOperationTagList() {
        return this.operationTagList;
    }

    public List<ProviderMediaInfo> getProviderAlbumList() {
        return this.providerAlbumList;
    }

    public String getRegSource() {
        return this.regSource;
    }

    public String getSelfIntroduction() {
        return this.selfIntroduction;
    }

    public List<LabelInfo> getTagList() {
        return this.tagList;
    }

    public String getTalkPrice() {
        return this.talkPrice;
    }

    public String getUserCode() {
        return this.userCode;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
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

    public void setOperationTagList(List<LabelInfo> operationTagList) {
        this.operationTagList = operationTagList;
    }

    /**
     * Stores the caller's list directly, so playback changes made on its ProviderMediaInfo items
     * are seen by anyone holding this object.
     */
    public void setProviderAlbumList(List<ProviderMediaInfo> providerAlbumList) {
        this.providerAlbumList = providerAlbumList;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public void setTagList(List<LabelInfo> tagList) {
        this.tagList = tagList;
    }

    public void setTalkPrice(String talkPrice) {
        this.talkPrice = talkPrice;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
