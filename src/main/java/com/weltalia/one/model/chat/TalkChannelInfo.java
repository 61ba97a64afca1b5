/*
 * Holds one call between two users: order and RTC channel data, prompt texts and statuses, and
 * profile fields for a from side and a to side. Three static factories build it from an incoming
 * market call notice, from an outgoing ReqCallInfo and from a match notice. Each factory sets
 * callStatus, bizSource and the profile fields it has, and leaves the rest at their defaults.
 * convertMarketCall fills the to side from the signed-in account, so AccountManager must hold a
 * user before it runs. Apart from the factories, the class is a plain Serializable bean whose
 * setters check nothing.
 */
package com.weltalia.one.model.chat;

import manager.AccountManager;
import com.weltalia.one.model.discover.LabelInfo;
import com.weltalia.one.model.match.RtmMatchInfo;
import com.weltalia.one.model.match.RtmNotifyInfo;
import com.weltalia.one.model.rtc.RtmMarketCallInfo;

import java.io.Serializable;
import java.util.List;

public class TalkChannelInfo implements Serializable {

    /**
     * Set to the market payload id by convertMarketCall and to the match channel id by the match
     * convertCall; the request convertCall leaves it null.
     */
    private String id;
    /**
     * None of the three factories sets orderId or price.
     */
    private String orderId;
    private String orderType;
    private String price;
    private String rtcChannelName;
    private String rtcChannelType;
    private String rtcToken;
    private int rtcUid;
    /**
     * None of the factories sets the tips and accept-tips fields; they keep their defaults until
     * their setters run.
     */
    private int tipsCountdown;
    private String tipsMsg;
    private String tipsStatus;
    private long tipsTime;
    private String acceptTipsMsg;
    private String acceptTipsStatus;
    /**
     * Set only by the match factory, from the notice payload's channel info.
     */
    private OrderDataInfo orderData;
    /**
     * 3 from convertMarketCall, 1 from both convertCall overloads, and 0 when only a constructor
     * has run.
     */
    private int callStatus;
    /**
     * Starts as "1". convertMarketCall sets "4" for RTC_SALES_NOTICE events and "1" for any other
     * event, the request factory copies the request's value, and the match factory sets "2".
     */
    private String bizSource = "1";
    private String fromFace;
    private String fromNickName;
    private List<LabelInfo> fromTags;
    private String fromUserId;
    private String fromUserImId;

    private String toFace;
    private String toNickName;
    private List<LabelInfo> toTags;
    private String toUserId;
    private String toVideoFace;
    /**
     * Starts at 0. The request factory sets 0 and the match factory sets 1.
     */
    private int callHandler = 0;
    private String toUserSource;
    private String toUserImId;
    private String pageSource;
    private String fromVideoFace;




    public TalkChannelInfo() {

    }

    /**
     * Sets only the RTC channel name; callStatus stays 0 and bizSource stays "1".
     */
    public TalkChannelInfo(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    /**
     * Builds a record from a market call notice. The payload supplies the id, the from side
     * including its video face and tags, and toUserSource. The rest of the to side comes from the
     * current account. No RTC channel, token or order data is set.
     */
    public static TalkChannelInfo convertMarketCall(RtmNotifyInfo<RtmMarketCallInfo> info) {
        TalkChannelInfo channelInfo = new TalkChannelInfo();
        channelInfo.setId(info.getPayload().getId());
        channelInfo.setCallStatus(3);
        // The comparison ignores case, so "rtc_sales_notice" also gives "4". A null event type
        // fails the comparison and gives "1".
        if ("RTC_SALES_NOTICE".equalsIgnoreCase(info.getEventType())) {
            channelInfo.setBizSource("4");
        } else {
            channelInfo.setBizSource("1");
        }
        channelInfo.setFromUserId(info.getPayload().getUserId());
        channelInfo.setFromUserImId(info.getPayload().getUserImId());
        channelInfo.setFromNickName(info.getPayload().getNickName());
        channelInfo.setFromFace(info.getPayload().getFace());
        channelInfo.setFromVideoFace(info.getPayload().getFaceVideo());
        channelInfo.setFromTags(info.getPayload().getTags());
        channelInfo.setToUserSource(info.getPayload().getSource());
        // getUserInfo() is read four times and must return a user each time.
        channelInfo.setToUserId(AccountManager.getInstance().getUserInfo().getUserId());
        channelInfo.setToUserImId(AccountManager.getInstance().getUserInfo().getImId());
        channelInfo.setToNickName(AccountManager.getInstance().getUserInfo().getNickName());
        channelInfo.setToFace(AccountManager.getInstance().getUserInfo().getFace());
        return channelInfo;
    }

    /**
     * Builds the record for a call placed from a ReqCallInfo. It fills only the to side,
     * pageSource and bizSource, with callStatus 1 and callHandler 0. The id, order and RTC fields
     * stay empty. The tags list is the request's own list, not a copy.
     */
    public static TalkChannelInfo convertCall(ReqCallInfo callInfo) {
        TalkChannelInfo info = new TalkChannelInfo();
        info.setCallStatus(1);
        info.setBizSource(callInfo.getBizSource());
        info.setCallHandler(0);
        info.setPageSource(callInfo.getPageSource());
        info.setToUserId(callInfo.getToUserId());
        info.setToUserImId(callInfo.getImId());
        info.setToUserSource(callInfo.getToUserSource());
        info.setToNickName(callInfo.getToUserName());
        info.setToFace(callInfo.getToUserFace());
        info.setToTags(callInfo.getTags());
        return info;
    }

    /**
     * Builds the record from a match notice. The payload gives the id, order type, RTC channel
     * name and order data. The payload's user gives the RTC uid and token and the from side, and
     * its provider gives the to side and toUserSource. The channel type is fixed at "2",
     * callStatus at 1, bizSource at "2" and callHandler at 1.
     */
    public static TalkChannelInfo convertCall(RtmNotifyInfo<RtmMatchInfo> callInfo) {
        TalkChannelInfo info = new TalkChannelInfo();
        info.setId(callInfo.getPayload().getChannelId());
        info.setOrderType(callInfo.getPayload().getOrderType());
        info.setRtcChannelType("2");
        info.setRtcChannelName(callInfo.getPayload().getRtcChannelName());
        // The payload, its user and its provider are read again for each field, and all must be
        // non-null.
        info.setRtcUid(callInfo.getPayload().getUser().getRtcUid());
        info.setRtcToken(callInfo.getPayload().getUser().getRtcToken());
        info.setCallStatus(1);
        info.setBizSource("2");
        info.setCallHandler(1);
        info.setFromUserId(callInfo.getPayload().getUser().getUserId());
        info.setFromUserImId(callInfo.getPayload().getUser().getImId());
        info.setFromNickName(callInfo.getPayload().getUser().getNickName());
        info.setFromFace(callInfo.getPayload().getUser().getFace());
        info.setFromTags(callInfo.getPayload().getUser().getTags());
        info.setToUserId(callInfo.getPayload().getProvider().getUserId());
        info.setToUserImId(callInfo.getPayload().getProvider().getImId());
        info.setToNickName(callInfo.getPayload().getProvider().getNickName());
        info.setToFace(callInfo.getPayload().getProvider().getFace());
        info.setToTags(callInfo.getPayload().getProvider().getTags());
        info.setToUserSource(callInfo.getPayload().getProvider().getSource());

        // The payload's channel info goes into orderData, not into the RTC fields.
        info.setOrderData(callInfo.getPayload().getChannelInfo());
        return info;
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPrice() {
        return price;
    }

    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public String getRtcChannelType() {
        return rtcChannelType;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public int getRtcUid() {
        return rtcUid;
    }

    public int getTipsCountdown() {
        return tipsCountdown;
    }

    public String getTipsMsg() {
        return tipsMsg;
    }

    public String getTipsStatus() {
        return tipsStatus;
    }

    public long getTipsTime() {
        return tipsTime;
    }

    public String getAcceptTipsMsg() {
        return acceptTipsMsg;
    }

    public String getAcceptTipsStatus() {
        return acceptTipsStatus;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getBizSource() {
        return bizSource;
    }

    public String getFromFace() {
        return fromFace;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public List<LabelInfo> getFromTags() {
        return fromTags;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserImId() {
        return fromUserImId;
    }

    public String getToFace() {
        return toFace;
    }

    public String getToNickName() {
        return toNickName;
    }

    public List<LabelInfo> getToTags() {
        return toTags;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserSource() {
        return toUserSource;
    }

    public String getToUserImId() {
        return toUserImId;
    }

    public int getCallHandler() {
        return callHandler;
    }

    public OrderDataInfo getOrderData() {
        return orderData;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRtcChannelName(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    public void setRtcChannelType(String rtcChannelType) {
        this.rtcChannelType = rtcChannelType;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public void setRtcUid(int rtcUid) {
        this.rtcUid = rtcUid;
    }

    public void setTipsCountdown(int tipsCountdown) {
        this.tipsCountdown = tipsCountdown;
    }

    public void setTipsMsg(String tipsMsg) {
        this.tipsMsg = tipsMsg;
    }

    public void setTipsStatus(String tipsStatus) {
        this.tipsStatus = tipsStatus;
    }

    public void setTipsTime(long tipsTime) {
        this.tipsTime = tipsTime;
    }

    public void setAcceptTipsMsg(String acceptTipsMsg) {
        this.acceptTipsMsg = acceptTipsMsg;
    }

    public void setAcceptTipsStatus(String acceptTipsStatus) {
        this.acceptTipsStatus = acceptTipsStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    public void setFromFace(String fromFace) {
        this.fromFace = fromFace;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setFromTags(List<LabelInfo> fromTags) {
        this.fromTags = fromTags;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserImId(String fromUserImId) {
        this.fromUserImId = fromUserImId;
    }

    public void setToFace(String toFace) {
        this.toFace = toFace;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setToTags(List<LabelInfo> toTags) {
        this.toTags = toTags;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserSource(String toUserSource) {
        this.toUserSource = toUserSource;
    }

    public void setToUserImId(String toUserImId) {
        this.toUserImId = toUserImId;
    }

    public void setCallHandler(int callHandler) {
        this.callHandler = callHandler;
    }

    public void setOrderData(OrderDataInfo orderData) {
        this.orderData = orderData;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * None of the factories fills toVideoFace; only this setter does.
     */
    public String getToVideoFace() {
        return toVideoFace;
    }

    public void setToVideoFace(String toVideoFace) {
        this.toVideoFace = toVideoFace;
    }

    /**
     * Among the factories, only convertMarketCall fills fromVideoFace.
     */
    public String getFromVideoFace() {
        return fromVideoFace;
    }

    public void setFromVideoFace(String fromVideoFace) {
        this.fromVideoFace = fromVideoFace;
    }
}
