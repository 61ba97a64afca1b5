/*
 * Holds the result of a login: user and IM ids, several token strings, expireTime,
 * introductionPage, loginWay, mobile, statusCode, userType, and a third-party name and avatar URL.
 * Every field is public and also has a getter and setter, so code can read or write either way and
 * will see the same value. No method checks or converts anything; each setter just stores its
 * argument.
 */
package com.weltalia.one.model.login;

public class LoginInfo {

    /**
     * Long and int fields default to 0 and String fields to null until set, so an unset
     * expireTime, loginWay, statusCode or userType reads as 0 and looks the same as an explicit 0.
     */
    public long expireTime;
    public String imId;
    public String imToken;
    public String introductionPage;
    public int loginWay;
    public String mobile;
    public String rtmToken;
    public int statusCode;
    public String third_avatar_url;
    public String third_name;
    public String token;
    public String userId;
    public int userType;

    public long getExpireTime() {
        return expireTime;
    }

    public String getImId() {
        return imId;
    }

    public String getImToken() {
        return imToken;
    }

    public String getIntroductionPage() {
        return introductionPage;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getThird_avatar_url() {
        return third_avatar_url;
    }

    public String getThird_name() {
        return third_name;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public void setIntroductionPage(String introductionPage) {
        this.introductionPage = introductionPage;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * The accessor names keep the underscores of the field names, so third_avatar_url and
     * third_name are matched by getThird_avatar_url, setThird_name and the like.
     */
    public void setThird_avatar_url(String third_avatar_url) {
        this.third_avatar_url = third_avatar_url;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
