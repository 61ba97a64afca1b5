/*
 * Gathers one provider's chat profile: album entries, age and birthday, city, country, region and
 * their codes, languages, face, nick name, imId, source and userId. Every field is private and
 * reached through a plain getter and setter, so instances are filled piece by piece, with unset
 * references left null and unset ints at 0. It implements Serializable and nests ProviderAlbumInfo
 * items, which are Serializable as well.
 */
package com.weltalia.one.model.user;

import java.io.Serializable;
import java.util.List;

public class ProviderChatInfo implements Serializable {
    private List<ProviderAlbumInfo> album;
    /**
     * age and birthday are stored independently; nothing here derives one from the other, so they
     * can disagree if only one is updated.
     */
    private int age;
    private String birthday;
    private String city;
    /**
     * Each place name has a matching code field, such as city with cityCode and region with
     * regionCode; setting one does not set its pair.
     */
    private String cityCode;
    private String country;
    private String face;
    private int gender;
    private String imId;
    private String language;
    private String nickName;
    private String region;
    private String regionCode;
    private String regionFlag;
    /**
     * secondLanguage is a separate value from language and may be null while language is set.
     */
    private String secondLanguage;
    private String source;
    private String userId;

    public List<ProviderAlbumInfo> getAlbum() {
        return this.album;
    }

    public int getAge() {
        return this.age;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCity() {
        return this.city;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getCountry() {
        return this.country;
    }

    public String getFace() {
        return this.face;
    }

    public int getGender() {
        return this.gender;
    }

    public String getImId() {
        return this.imId;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getNickName() {
        return this.nickName;
    }

    public String getRegion() {
        return this.region;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public String getRegionFlag() {
        return this.regionFlag;
    }

    public String getSecondLanguage() {
        return this.secondLanguage;
    }

    public String getSource() {
        return this.source;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * The list reference is stored as is; getAlbum hands back that same list, not a copy.
     */
    public void setAlbum(List<ProviderAlbumInfo> album) {
        this.album = album;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImId(String imId) {
        this.imId = imId;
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

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public void setSecondLanguage(String secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
