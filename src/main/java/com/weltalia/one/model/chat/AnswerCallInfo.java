/*
 * Holds the data for answering a call: the RTC channel name, type and token, the RTC and
 * signalling user ids, and a call status. Each value is a public field that can also be read and
 * written through a getter and setter.
 */
package com.weltalia.one.model.chat;

public class AnswerCallInfo {
    public String rtcChannelName;
    public String rtcChannelType;
    public String rtcToken;
    public int rtcUid;
    public long signalUid;

    /**
     * callStatus is a plain int with no range check, and it stays 0 until set.
     */
    public int callStatus;
    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public void setRtcChannelName(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    public String getRtcChannelType() {
        return rtcChannelType;
    }

    public void setRtcChannelType(String rtcChannelType) {
        this.rtcChannelType = rtcChannelType;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public int getRtcUid() {
        return rtcUid;
    }

    public void setRtcUid(int rtcUid) {
        this.rtcUid = rtcUid;
    }

    public long getSignalUid() {
        return signalUid;
    }

    public void setSignalUid(long signalUid) {
        this.signalUid = signalUid;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }
}
