/*
 * Serializable record of one video call order: its own appId and productId, the order's id, time,
 * duration, status and type, and a block of provider fields describing the other party (code,
 * face, id, IM id, nickname, product, app and source). Every value is stored and returned as
 * given, with no parsing or checks. orderTime, status and type stay raw strings, so any formatting
 * or comparison happens in callers.
 */
package com.weltalia.one.model.im;

import java.io.Serializable;

public class VideoRecordInfo implements Serializable {

    private String appId;
    /**
     * A long primitive, so a missing value reads as 0 rather than null, and callers cannot tell an
     * absent duration from a zero-length one.
     */
    private long duration;
    private String id;
    /**
     * Kept as a string exactly as received, so sorting or time arithmetic must parse it first.
     */
    private String orderTime;
    private String productId;
    private String providerAppId; // 女方的appId
    private String providerCode;
    private String providerFace;
    private String providerId;
    /**
     * Stored apart from providerId; the two are independent strings and neither is derived from
     * the other.
     */
    private String providerImId;
    private String providerNickName;
    private String providerProductId;
    private String providerSource;
    /**
     * Raw status value; statusDesc is a separate field, so setting one leaves the other untouched
     * and the two can disagree.
     */
    private String status;
    private String statusDesc;
    private String type;

    public String getAppId() {
        return appId;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getProductId() {
        return productId;
    }

    public String getProviderAppId() {
        return providerAppId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getProviderFace() {
        return providerFace;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderImId() {
        return providerImId;
    }

    public String getProviderNickName() {
        return providerNickName;
    }

    public String getProviderProductId() {
        return providerProductId;
    }

    public String getProviderSource() {
        return providerSource;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getType() {
        return type;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProviderAppId(String providerAppId) {
        this.providerAppId = providerAppId;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public void setProviderFace(String providerFace) {
        this.providerFace = providerFace;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderImId(String providerImId) {
        this.providerImId = providerImId;
    }

    public void setProviderNickName(String providerNickName) {
        this.providerNickName = providerNickName;
    }

    public void setProviderProductId(String providerProductId) {
        this.providerProductId = providerProductId;
    }

    public void setProviderSource(String providerSource) {
        this.providerSource = providerSource;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setType(String type) {
        this.type = type;
    }
}
