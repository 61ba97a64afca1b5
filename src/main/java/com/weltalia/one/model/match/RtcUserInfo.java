/*
 * Describes one party to a match: ids, face, nickName, gender, an RTC token and uid, a source
 * string and a list of LabelInfo tags. RtmMatchInfo holds two of these, and
 * CustomMatchInfo.convert reads the id, face, nickname, IM id and tags from each.
 */
package com.weltalia.one.model.match;

import com.weltalia.one.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class RtcUserInfo implements Serializable {

    public String face;
    public int gender;
    public String imId;
    public String nickName;
    public String rtcToken;
    public int rtcUid;
    /**
     * source is private while the other fields are public, so it can be reached only through
     * getSource and setSource.
     */
    private String source;
    /**
     * The list reference is stored and returned as is; convert passes it to LabelInfo.getTags to
     * look up the "region" and "flag" keys.
     */
    public List<LabelInfo> tags;
    public String userId;

    public String getFace() {
        return face;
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

    public String getRtcToken() {
        return rtcToken;
    }

    public int getRtcUid() {
        return rtcUid;
    }

    public String getSource() {
        return source;
    }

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

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setRtcUid(int rtcUid) {
        this.rtcUid = rtcUid;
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
