/*
 * Carries a fromUserId and toUserId pair with face, nick name, region and regionFlag strings, the
 * same six-field shape as FansInfo but as a separate type, so the two are not interchangeable in
 * signatures.
 */
package com.weltalia.one.model.user;

public class FollowInfo {
    /**
     * Public fields mirror the accessors below; direct writes skip the setters, which hold no
     * logic anyway.
     */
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

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }
}
