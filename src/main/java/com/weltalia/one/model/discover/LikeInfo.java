/*
 * Carries a short user summary for a like entry: avatar, nickname, user id, online state, a region
 * flag and call price. All fields are public with matching getters and setters and start null or
 * 0. The class is Serializable and holds only String and int fields, so serialization needs
 * nothing from other classes.
 */
package com.weltalia.one.model.discover;

import java.io.Serializable;

/**
 * 喜欢
 */
public class LikeInfo implements Serializable {

    /**
     * 头像
     */
    public String face;

    /**
     * 昵称
     */
    public String nickName;

    /**
     * 用户id
     */
    public String userId;
    /**
     * 在线状态
     */
    public int online;
    /**
     * 地区标识
     */
    public String regionFlag;
    /**
     * 通话费率
     */
    public String talkPrice;

    public String getFace() {
        return face;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * An int, so it reads 0 when never set.
     */
    public int getOnline() {
        return online;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public String getTalkPrice() {
        return talkPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setTalkPrice(String talkPrice) {
        this.talkPrice = talkPrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
