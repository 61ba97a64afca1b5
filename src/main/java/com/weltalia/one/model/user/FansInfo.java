/*
 * Holds one relation record between fromUserId and toUserId, along with face, nick name, region
 * and regionFlag strings. The fields are public as well as wrapped by getters and setters, so code
 * may change them directly without going through a setter; both routes reach the same storage.
 */
package com.weltalia.one.model.user;

public class FansInfo {
    public String face;
    public String fromUserId;
    public String nickName;
    public String region;
    public String regionFlag;
    public String toUserId;

    public String getFace() {
        return this.face;
    }

    public String getFromUserId() {
        return this.fromUserId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRegion() {
        return this.region;
    }

    public String getRegionFlag() {
        return this.regionFlag;
    }

    public String getToUserId() {
        return this.toUserId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    /**
     * No check ties toUserId to fromUserId; both may be equal or null.
     */
    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
