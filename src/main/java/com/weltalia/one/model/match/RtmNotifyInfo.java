/*
 * Wraps a notification's metadata (appId, eventType, noticeId, notifyMs, productId) around a
 * payload of generic type T, so one class can carry different payloads. For example, an
 * RtmNotifyInfo<RtmMatchInfo> returns its payload as an RtmMatchInfo without a cast.
 */
package com.weltalia.one.model.match;

import java.io.Serializable;

public class RtmNotifyInfo<T> implements Serializable {

    public String appId;
    public String eventType;
    public String noticeId;
    public long notifyMs;
    /**
     * T is not bounded to Serializable, so serializing this object fails unless the payload is
     * serializable or null at runtime.
     */
    public T payload;
    public String productId;

    public String getAppId() {
        return appId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public long getNotifyMs() {
        return notifyMs;
    }

    public T getPayload() {
        return payload;
    }

    public String getProductId() {
        return productId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNotifyMs(long notifyMs) {
        this.notifyMs = notifyMs;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
