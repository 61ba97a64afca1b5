/*
 * Describes one matched order and its channel: channel id, type and RTC channel name, order id and
 * type, price, an OrderDataInfo, and the two RtcUserInfo parties, user and provider. Serializing
 * it also serializes the nested objects. RtcUserInfo is Serializable, but channelInfo must be
 * serializable or null for this to succeed.
 */
package com.weltalia.one.model.match;

import com.weltalia.one.model.chat.OrderDataInfo;

import java.io.Serializable;

public class RtmMatchInfo implements Serializable {

    public String channelId;
    public OrderDataInfo channelInfo;
    public String channelType;
    public String orderId;
    public String orderType;
    /**
     * price is kept as a String and no method here parses it, so any number format is left to the
     * code that reads it.
     */
    public String price;
    /**
     * CustomMatchInfo.convert dereferences both provider and user, so both must be set before that
     * call.
     */
    public RtcUserInfo provider;
    public String rtcChannelName;
    public RtcUserInfo user;

    public String getChannelId() {
        return channelId;
    }

    public OrderDataInfo getChannelInfo() {
        return channelInfo;
    }

    public String getChannelType() {
        return channelType;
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

    public RtcUserInfo getProvider() {
        return provider;
    }

    public String getRtcChannelName() {
        return rtcChannelName;
    }

    public RtcUserInfo getUser() {
        return user;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelInfo(OrderDataInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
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

    public void setProvider(RtcUserInfo provider) {
        this.provider = provider;
    }

    public void setRtcChannelName(String rtcChannelName) {
        this.rtcChannelName = rtcChannelName;
    }

    public void setUser(RtcUserInfo user) {
        this.user = user;
    }
}
