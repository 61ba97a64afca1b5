/*
 * Mutable envelope for a custom notice: an id, a millisecond timestamp, an event type, app and
 * product ids, and an untyped payload. The fields are private and reached through getters and
 * setters that check nothing.
 */
package com.weltalia.one.model.chat;

public class BaseCustomInfo {
    private String noticeId;
    private long notifyMs;
    private String eventType;
    private String appId;
    private int productId;
    /**
     * The payload is a raw Object, so callers must check its type and cast it themselves.
     */
    private Object payload;

    public String getNoticeId() {
        return noticeId;
    }

    public long getNotifyMs() {
        return notifyMs;
    }

    public String getEventType() {
        return eventType;
    }

    public String getAppId() {
        return appId;
    }

    public int getProductId() {
        return productId;
    }

    public Object getPayload() {
        return payload;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNotifyMs(long notifyMs) {
        this.notifyMs = notifyMs;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
