/*
 * Serializable holder for a video call's details: provider id and source, IM id, user avatar and
 * nickname. The empty constructor leaves all five strings null, to be filled through the public
 * fields or the setters.
 */
package com.dravano.platform.entity;

import java.io.Serializable;

/**
 * 用于视频呼叫信息的封装
 */
public class VideoCallInfo implements Serializable {

    public String providerId;

    public String providerSource;

    //用户头像
    public String userHeader;

    //主播昵称
    public String nickName;

    //主播imId
    public String imId;

    public VideoCallInfo() {
    }

    /**
     * Takes imId third, before userHeader and nickName. This differs from the order the fields are
     * declared in, so callers must pass arguments in this exact sequence, or the strings land in
     * the wrong fields without any error.
     */
    public VideoCallInfo(String providerId, String providerSource, String imId, String userHeader, String nickName) {
        this.providerId = providerId;
        this.providerSource = providerSource;
        this.imId = imId;
        this.userHeader = userHeader;
        this.nickName = nickName;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderSource() {
        return providerSource;
    }

    public String getUserHeader() {
        return userHeader;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderSource(String providerSource) {
        this.providerSource = providerSource;
    }

    public void setUserHeader(String userHeader) {
        this.userHeader = userHeader;
    }
}
