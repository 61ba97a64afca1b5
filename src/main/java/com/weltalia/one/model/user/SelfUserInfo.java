/*
 * Holds the full profile of one user: album pictures as strings, block and follow status, chat and
 * price button status, face, imId, nick name, poster, regSource, self introduction, tags, talk
 * price, userCode, userId and a video face with its cover. All fields are public and also have
 * getter and setter pairs that read and write them unchanged, so values may be set either way.
 * References start null and ints start at 0 until assigned. It is Serializable, with the tag list
 * holding LabelInfo objects.
 */
package com.weltalia.one.model.user;

import com.weltalia.one.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class SelfUserInfo implements Serializable {
    /**
     * album holds plain strings, unlike the media objects used by ProviderInfo and
     * ProviderChatInfo.
     */
    public List<String> album;
    public int blackStatus;
    /**
     * chatButtonStatus and priceButtonStatus are int codes with no constants in this class; 0 is
     * the value when never set.
     */
    public int chatButtonStatus;
    public String face;
    public int followStatus;
    public String imId;
    public String nickName;
    public String poster;
    public int priceButtonStatus;
    public String regSource;
    public String selfIntroduction;
    public List<LabelInfo> tagList;
    /**
     * talkPrice is text, matching ProviderInfo, so arithmetic on it needs a parse first.
     */
    public String talkPrice;
    public String userCode;
    public String userId;
    /**
     * videoFace and videoFaceCover are the same pair carried alone by VideoInfo; nothing here
     * keeps them in step with face or poster.
     */
    public String videoFace;
    public String videoFaceCover;

    public List<String> getAlbum() {
        return this.album;
    }

    public int getBlackStatus() {
        return this.blackStatus;
    }

    public int getChatButtonStatus() {
        return this.chatButtonStatus;
    }

    public String getFace() {
        return this.face;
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

    public String getPoster() {
        return this.poster;
    }

    public int getPriceButtonStatus() {
        return this.priceButtonStatus;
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

    public String getVideoFace() {
        return this.videoFace;
    }

    public String getVideoFaceCover() {
        return this.videoFaceCover;
    }

    /**
     * Keeps the given list itself; later edits to it are visible through getAlbum and the public
     * field.
     */
    public void setAlbum(List<String> album) {
        this.album = album;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setChatButtonStatus(int chatButtonStatus) {
        this.chatButtonStatus = chatButtonStatus;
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

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPriceButtonStatus(int priceButtonStatus) {
        this.priceButtonStatus = priceButtonStatus;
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

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public void setVideoFaceCover(String videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
