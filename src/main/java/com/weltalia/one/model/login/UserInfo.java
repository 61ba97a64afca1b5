/*
 * Holds a user's profile in private fields that are reached only through getters and setters: ids,
 * face, nickName, language, region and regionFlag, plus int values for sex, info completion,
 * translation, first charge and VIP status. Unlike the other model classes here, it has no public
 * fields, so every read and write goes through these accessors. Each setter stores its argument
 * unchanged, with no range check.
 */
package com.weltalia.one.model.login;

public class UserInfo {

    /**
     * String fields such as face and userId stay null until their setter runs.
     */
    private String face;
    private String imId;
    /**
     * All int status fields default to 0 until set, so a 0 read back may mean either unset or a
     * real 0; no other values are defined or checked here.
     */
    private int infoCompleteStatus;
    private String language;
    private String nickName;
    private String region;
    private String regionFlag;
    private int sex;
    private int translateStatus;
    private int userFirstChargeStatus;
    private String userId;
    private int vipStatus;

    public String getFace() {
        return face;
    }

    public String getImId() {
        return imId;
    }

    public int getInfoCompleteStatus() {
        return infoCompleteStatus;
    }

    public String getLanguage() {
        return language;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public int getSex() {
        return sex;
    }

    public int getTranslateStatus() {
        return translateStatus;
    }

    public int getUserFirstChargeStatus() {
        return userFirstChargeStatus;
    }

    public String getUserId() {
        return userId;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setInfoCompleteStatus(int infoCompleteStatus) {
        this.infoCompleteStatus = infoCompleteStatus;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTranslateStatus(int translateStatus) {
        this.translateStatus = translateStatus;
    }

    public void setUserFirstChargeStatus(int userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
