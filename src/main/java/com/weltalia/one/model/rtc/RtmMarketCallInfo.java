/*
 * Carries the profile fields for one call entry: face and faceVideo strings, gender, id, nick
 * name, tags, type, source, userId and userImId. Each field is read and written through a plain
 * getter and setter pair with no validation, so any value, including null, is stored as given. The
 * class implements Serializable, so its fields travel with default Java serialization.
 */
package com.weltalia.one.model.rtc;

import com.weltalia.one.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class RtmMarketCallInfo implements Serializable {
    private String face;
    private String faceVideo;
    private int gender;
    private String id;
    private String nickName;
    /**
     * Starts as "self" rather than null; calling setSource(null) replaces this default, so readers
     * cannot assume it is non-null.
     */
    private String source = "self";
    private List<LabelInfo> tags;
    private String type;
    private String userId;
    private String userImId;

    public String getFace() {
        return this.face;
    }

    public String getFaceVideo() {
        return this.faceVideo;
    }

    public int getGender() {
        return this.gender;
    }

    public String getId() {
        return this.id;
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

    public String getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserImId() {
        return this.userImId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFaceVideo(String faceVideo) {
        this.faceVideo = faceVideo;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getTags.
     */
    public void setTags(List<LabelInfo> tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImId(String userImId) {
        this.userImId = userImId;
    }
}
