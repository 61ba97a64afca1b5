/*
 * Holds one user's face, gender, imId, nick name, source, tags and userId as mutable fields behind
 * getters and setters. Unlike RtmMarketCallInfo, source has no default and stays null until set.
 * Being Serializable with no declared serialVersionUID, its stream identity is computed from the
 * class shape, so adding or removing fields changes it.
 */
package com.weltalia.one.model.user;

import com.weltalia.one.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class ChannelUserInfo implements Serializable {
    private String face;
    private int gender;
    private String imId;
    private String nickName;
    private String source;
    private List<LabelInfo> tags;
    private String userId;

    public String getFace() {
        return this.face;
    }

    public int getGender() {
        return this.gender;
    }

    public String getImId() {
        return this.imId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getSource() {
        return this.source;
    }

    public List<LabelInfo> getTags() {
        return this.tags;
    }

    public String getUserId() {
        return this.userId;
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

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Stores the given list itself; getTags returns that same reference.
     */
    public void setTags(List<LabelInfo> tags) {
        this.tags = tags;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
