/*
 * Describes a call request to another user: the target's ids and source, an optional name, face,
 * video and tags, and the bizSource, pageSource and type values.
 * TalkChannelInfo.convertCall(ReqCallInfo) turns a request into a new channel record, copying the
 * target, display and source fields but not toUserVideo or type.
 */
package com.weltalia.one.model.chat;

import com.weltalia.one.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class ReqCallInfo implements Serializable {

    /**
     * Defaults to "1" unless the four-argument constructor or setBizSource changes it.
     * TalkChannelInfo copies this value as it stands.
     */
    private String bizSource = "1";
    private String pageSource;
    private String toUserId;
    private String imId;
    private String toUserSource;
    private String toUserName;
    private String toUserFace;
    private String toUserVideo;
    /**
     * Defaults to "2" and changes only through setType.
     */
    private String type = "2";
    private List<LabelInfo> tags;

    /**
     * Sets only the target ids and source. The name, face, video, tags and pageSource stay null,
     * and bizSource keeps "1".
     */
    public ReqCallInfo(String toUserId, String imId, String toUserSource) {
        this.toUserId = toUserId;
        this.imId = imId;
        this.toUserSource = toUserSource;
    }

    public ReqCallInfo(String toUserId, String imId, String toUserSource,String bizSource) {
        this.bizSource = bizSource;
        this.toUserId = toUserId;
        this.imId = imId;
        this.toUserSource = toUserSource;
    }

    /**
     * Fills the display fields in one call. The tags list is stored as given, so later changes to
     * the caller's list show up here.
     */
    public void setCallInfo(String name, String face, List<LabelInfo> tags) {
        this.toUserName = name;
        this.toUserFace = face;
        this.tags = tags;
    }

    public String getBizSource() {
        return bizSource;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getImId() {
        return imId;
    }

    public String getToUserSource() {
        return toUserSource;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserFace() {
        return toUserFace;
    }

    public String getToUserVideo() {
        return toUserVideo;
    }

    public List<LabelInfo> getTags() {
        return tags;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setToUserSource(String toUserSource) {
        this.toUserSource = toUserSource;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserFace(String toUserFace) {
        this.toUserFace = toUserFace;
    }

    public void setToUserVideo(String toUserVideo) {
        this.toUserVideo = toUserVideo;
    }

    public void setTags(List<LabelInfo> tags) {
        this.tags = tags;
    }
}
