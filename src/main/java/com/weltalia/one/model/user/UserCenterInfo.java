/*
 * Collects one user's summary: face, nick name, language, userId, follower and following counts,
 * matchCard count, tags, balance and a VipInfo. Fields are public and also wrapped by plain
 * getters and setters, so values can be assigned either way without checks.
 */
package com.weltalia.one.model.user;

import com.weltalia.one.model.discover.LabelInfo;
import com.weltalia.one.model.discover.VipInfo;

import java.util.List;

public class UserCenterInfo {
    public String face;
    /**
     * followers, following and matchCard are ints that start at 0 and accept negative values,
     * since the setters do not check range.
     */
    public int followers;
    public int following;
    public String language;
    public int matchCard;
    public String nickName;
    public List<LabelInfo> tagList;
    /**
     * The balance is a String here, while UserBalanceInfo keeps it as a double; moving a value
     * between them needs parsing or formatting, for example 12.5 becomes "12.5".
     */
    public String userBalance;
    public String userId;
    public VipInfo vipInfo;

    public String getFace() {
        return this.face;
    }

    public int getFollowers() {
        return this.followers;
    }

    public int getFollowing() {
        return this.following;
    }

    public String getLanguage() {
        return this.language;
    }

    public int getMatchCard() {
        return this.matchCard;
    }

    public String getNickName() {
        return this.nickName;
    }

    public List<LabelInfo> getTagList() {
        return this.tagList;
    }

    public String getUserBalance() {
        return this.userBalance;
    }

    public String getUserId() {
        return this.userId;
    }

    public VipInfo getVipInfo() {
        return this.vipInfo;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setFollowing(int following) {
        this.following = following;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMatchCard(int matchCard) {
        this.matchCard = matchCard;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTagList(List<LabelInfo> tagList) {
        this.tagList = tagList;
    }

    public void setUserBalance(String userBalance) {
        this.userBalance = userBalance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }
}
