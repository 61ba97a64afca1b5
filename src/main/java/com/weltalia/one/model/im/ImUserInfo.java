/*
 * Serializable bean holding one chat contact's profile: user and IM ids, source, nickname and
 * face, gender, follow and block status, label tags and first-charge status. Each field is read
 * and written through plain getters and setters with no checks, so null strings and a null tag
 * list pass straight through. Because the class is Serializable, Java serialization of a non-empty
 * tags list also needs LabelInfo to be serializable, or it throws NotSerializableException.
 */
package com.weltalia.one.model.im;

import com.weltalia.one.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class ImUserInfo implements Serializable {

    private String userId;
    private String source;
    private String nickName;
    private String face;
    private int gender;
    private int followStatus;
    private int blackStatus;
    /**
     * May be null when never set; getTags returns this same list reference, so a caller that edits
     * the list changes this object.
     */
    private List<LabelInfo> tags;
    /**
     * An unset field stays 0, which the mapping on this line reads as first charge, so a
     * non-first-charge user must have 1 set explicitly.
     */
    private int userFirstChargeStatus; //0-首充 1-非首充
    private String imId;

    public int getBlackStatus() {
        return blackStatus;
    }

    public String getFace() {
        return face;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getGender() {
        return gender;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSource() {
        return source;
    }

    public List<LabelInfo> getTags() {
        return tags;
    }

    public int getUserFirstChargeStatus() {
        return userFirstChargeStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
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

    public void setTags(List<LabelInfo> tags) {
        this.tags = tags;
    }

    public void setUserFirstChargeStatus(int userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
