/*
 * Serializable bundle of startup settings: login and SDK ids, product branding images and names,
 * web page links for purchases, profiles, reports and consumption records, call and queue timing
 * values, IM notice flags and keepalive settings. Almost every value is a string returned exactly
 * as stored, including the rtc timing fields, so callers must parse numbers themselves and handle
 * null. Three getters differ. getH5Version substitutes "" for empty values and getImEnableNotice
 * substitutes "0" for null. The two keepalive ints start at 1 and 10, so they hold usable values
 * even if their setters are never called.
 */
package com.weltalia.one.model.init;

import java.io.Serializable;

import app.util.StringUtils;

public class InitConfig implements Serializable {

    private String agoraAppId;
    /**
     * The branding strings from here to appProductName are returned as stored, and no getter
     * supplies a fallback, so screens that show them must handle null.
     */
    private String appProductImage;
    private String appProductLoginBackgroundImage;
    private String appProductLogo;
    private String appProductLogoFont;
    private String appProductName;
    private String fbAppIdForAnd;
    private String googleServerClientIdForAnd;
    private String phoneLoginPageFont;
    private String phoneLoginPageFontImage;
    private String defaultRingtone;
    private String IMEnvDev;
    private String fbLoginProtocolSchemeForAnd;

    private String appUmsPrivateProtocol;
    private String appUmsProtocol;
    /**
     * Each link field from here to recordsOfConsumption is a plain string with no default; it
     * stays null until set, so callers opening a page must check for that first.
     */
    private String guideLink; // 指导链接
    private String vipPage; // 购卡页地址
    private String skuId; // skuId
    private String insufficientMatchingCards; // 余约卡不足弹窗外跳链接
    private String insufficientBalance;
    private String buyMatchCard; // 购买余约卡外跳地址
    private String customer; // 指定接待人
    private String providerInfoEdit; // 女方编辑信息链接
    private String userInfoEdit; // 男方编辑信息链接
    private String providerRegisterLink; // 女方注册链接
    private String femaleProfile; // 女方个人主页
    private String callPage; // 余额不足
    private String evaluate; // 通话评价
    private String report; // 举报
    private String recordsOfConsumption; // H5消费记录

    public String getPhoneLoginPageFont() {
        return phoneLoginPageFont;
    }

    public void setPhoneLoginPageFont(String phoneLoginPageFont) {
        this.phoneLoginPageFont = phoneLoginPageFont;
    }

    public String getPhoneLoginPageFontImage() {
        return phoneLoginPageFontImage;
    }

    public void setPhoneLoginPageFontImage(String phoneLoginPageFontImage) {
        this.phoneLoginPageFontImage = phoneLoginPageFontImage;
    }

    public String getDefaultRingtone() {
        return defaultRingtone;
    }

    public void setDefaultRingtone(String defaultRingtone) {
        this.defaultRingtone = defaultRingtone;
    }

    /**
     * Read through getUmsKeepaliveEnable; because of the initializer it is 1 whenever
     * setUmsKeepaliveEnable is never called, so the long connection is on by default.
     */
    private int umsKeepaliveEnable = 1; // 1-开启UMS长连接   0-关闭
    /**
     * Unit per the note is seconds; with the default of 10, a timer working in milliseconds needs
     * 10 * 1000 = 10000.
     */
    private int umsKeepaliveIntvl = 10; // 十秒发送一次心跳

    /**
     * These rtc timing values are kept as strings with no default applied here, so a caller
     * needing a number must parse them and decide what to do on null or non-numeric text.
     */
    private String rtcForwardAcceptTimeout; // 转发队列等待新人接受通话余额不足提示
    private String rtcForwardInviteTimeout; // 男方呼叫通话邀请响铃超时时间
    private String rtcQueueInfoInterval; // 队列呼叫位置上报间隔时间
    private String rtcQueueIndexInterval; // 接受呼叫请求词排队位置提示轮询时间
    private String rtcAcceptTimeout; // 女方收到男方呼叫通话邀请响铃超时时间
    /**
     * getImEnableNotice reports null as "0", but an empty string passes through unchanged.
     */
    private String imEnableNotice;

    /**
     * Unlike imEnableNotice, these two get no default in their getters and can come back null.
     */
    private String imRiskWarning;
    private String imRechargeGuide;

    /**
     * Another timing value held as a string with no default; callers parse it and handle null
     * themselves.
     */
    private String targetUserTimeOut;
    private String h5Version;

    public String getImRechargeGuide() {
        return imRechargeGuide;
    }

    public void setImRechargeGuide(String imRechargeGuide) {
        this.imRechargeGuide = imRechargeGuide;
    }

    public String getImRiskWarning() {
        return imRiskWarning;
    }

    public void setImRiskWarning(String imRiskWarning) {
        this.imRiskWarning = imRiskWarning;
    }

    public String getAgoraAppId() {
        return agoraAppId;
    }

    public String getAppProductImage() {
        return appProductImage;
    }

    public String getAppProductLoginBackgroundImage() {
        return appProductLoginBackgroundImage;
    }

    public String getAppProductLogo() {
        return appProductLogo;
    }


    public String getAppProductName() {
        return appProductName;
    }

    public String getFbAppIdForAnd() {
        return fbAppIdForAnd;
    }

    public String getAppProductLogoFont() {
        return appProductLogoFont;
    }

    public String getGoogleServerClientIdForAnd() {
        return googleServerClientIdForAnd;
    }

    public void setGoogleServerClientIdForAnd(String googleServerClientIdForAnd) {
        this.googleServerClientIdForAnd = googleServerClientIdForAnd;
    }

    public void setAppProductLogoFont(String appProductLogoFont) {
        this.appProductLogoFont = appProductLogoFont;
    }

    public void setAppProductName(String appProductName) {
        this.appProductName = appProductName;
    }

    public void setFbAppIdForAnd(String fbAppIdForAnd) {
        this.fbAppIdForAnd = fbAppIdForAnd;
    }

    public void setAgoraAppId(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public void setAppProductImage(String appProductImage) {
        this.appProductImage = appProductImage;
    }

    public void setAppProductLoginBackgroundImage(String appProductLoginBackgroundImage) {
        this.appProductLoginBackgroundImage = appProductLoginBackgroundImage;
    }

    public void setAppProductLogo(String appProductLogo) {
        this.appProductLogo = appProductLogo;
    }

    public String getIMEnvDev() {
        return IMEnvDev;
    }

    public void setIMEnvDev(String IMEnvDev) {
        this.IMEnvDev = IMEnvDev;
    }

    public String getAppUmsPrivateProtocol() {
        return appUmsPrivateProtocol;
    }

    public void setAppUmsPrivateProtocol(String appUmsPrivateProtocol) {
        this.appUmsPrivateProtocol = appUmsPrivateProtocol;
    }

    public String getAppUmsProtocol() {
        return appUmsProtocol;
    }

    public void setAppUmsProtocol(String appUmsProtocol) {
        this.appUmsProtocol = appUmsProtocol;
    }

    public String getFbLoginProtocolSchemeForAnd() {
        return fbLoginProtocolSchemeForAnd;
    }

    public void setFbLoginProtocolSchemeForAnd(String fbLoginProtocolSchemeForAnd) {
        this.fbLoginProtocolSchemeForAnd = fbLoginProtocolSchemeForAnd;
    }

    public String getGuideLink() {
        return guideLink;
    }

    public void setGuideLink(String guideLink) {
        this.guideLink = guideLink;
    }

    public String getVipPage() {
        return vipPage;
    }

    public void setVipPage(String vipPage) {
        this.vipPage = vipPage;
    }

    public String getInsufficientMatchingCards() {
        return insufficientMatchingCards;
    }

    public void setInsufficientMatchingCards(String insufficientMatchingCards) {
        this.insufficientMatchingCards = insufficientMatchingCards;
    }

    public String getInsufficientBalance() {
        return insufficientBalance;
    }

    public void setInsufficientBalance(String insufficientBalance) {
        this.insufficientBalance = insufficientBalance;
    }

    public String getBuyMatchCard() {
        return buyMatchCard;
    }

    public void setBuyMatchCard(String buyMatchCard) {
        this.buyMatchCard = buyMatchCard;
    }

    public String getTargetUserTimeOut() {
        return targetUserTimeOut;
    }

    public void setTargetUserTimeOut(String targetUserTimeOut) {
        this.targetUserTimeOut = targetUserTimeOut;
    }

    /**
     * Returns "" for any value StringUtils.isEmpty flags and the stored value otherwise, so
     * callers can append or compare it without their own empty check.
     */
    public String getH5Version() {
        return StringUtils.isEmpty(h5Version) ? "" : h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getProviderInfoEdit() {
        return providerInfoEdit;
    }

    public void setProviderInfoEdit(String providerInfoEdit) {
        this.providerInfoEdit = providerInfoEdit;
    }

    public String getUserInfoEdit() {
        return userInfoEdit;
    }

    public void setUserInfoEdit(String userInfoEdit) {
        this.userInfoEdit = userInfoEdit;
    }

    public String getProviderRegisterLink() {
        return providerRegisterLink;
    }

    public void setProviderRegisterLink(String providerRegisterLink) {
        this.providerRegisterLink = providerRegisterLink;
    }

    public String getFemaleProfile() {
        return femaleProfile;
    }

    public void setFemaleProfile(String femaleProfile) {
        this.femaleProfile = femaleProfile;
    }

    public String getCallPage() {
        return callPage;
    }

    public void setCallPage(String callPage) {
        this.callPage = callPage;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getReport() {
        return report;
    }

    public void setReport(String report) {
        this.report = report;
    }

    public String getRecordsOfConsumption() {
        return recordsOfConsumption;
    }

    public void setRecordsOfConsumption(String recordsOfConsumption) {
        this.recordsOfConsumption = recordsOfConsumption;
    }

    public String getRtcForwardAcceptTimeout() {
        return rtcForwardAcceptTimeout;
    }

    public void setRtcForwardAcceptTimeout(String rtcForwardAcceptTimeout) {
        this.rtcForwardAcceptTimeout = rtcForwardAcceptTimeout;
    }

    public String getRtcForwardInviteTimeout() {
        return rtcForwardInviteTimeout;
    }

    public void setRtcForwardInviteTimeout(String rtcForwardInviteTimeout) {
        this.rtcForwardInviteTimeout = rtcForwardInviteTimeout;
    }

    public String getRtcQueueInfoInterval() {
        return rtcQueueInfoInterval;
    }

    public void setRtcQueueInfoInterval(String rtcQueueInfoInterval) {
        this.rtcQueueInfoInterval = rtcQueueInfoInterval;
    }

    public String getRtcQueueIndexInterval() {
        return rtcQueueIndexInterval;
    }

    public void setRtcQueueIndexInterval(String rtcQueueIndexInterval) {
        this.rtcQueueIndexInterval = rtcQueueIndexInterval;
    }

    public String getRtcAcceptTimeout() {
        return rtcAcceptTimeout;
    }

    public void setRtcAcceptTimeout(String rtcAcceptTimeout) {
        this.rtcAcceptTimeout = rtcAcceptTimeout;
    }

    public int getUmsKeepaliveEnable() {
        return umsKeepaliveEnable;
    }

    public void setUmsKeepaliveEnable(int umsKeepaliveEnable) {
        this.umsKeepaliveEnable = umsKeepaliveEnable;
    }

    public int getUmsKeepaliveIntvl() {
        return umsKeepaliveIntvl;
    }

    public void setUmsKeepaliveIntvl(int umsKeepaliveIntvl) {
        this.umsKeepaliveIntvl = umsKeepaliveIntvl;
    }

    /**
     * Maps null to "0" so callers always get a string; an empty string is not replaced and comes
     * back as "".
     */
    public String getImEnableNotice() {
        if (imEnableNotice == null) {
            return "0";
        }
        return imEnableNotice;
    }

    public void setImEnableNotice(String imEnableNotice) {
        this.imEnableNotice = imEnableNotice;
    }

}
