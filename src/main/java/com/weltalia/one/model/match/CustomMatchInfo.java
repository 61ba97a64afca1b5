/*
 * A flat, Serializable record of one match between a user and a provider, with separate user and
 * provider copies of id, face, nickname, IM id, region and region flag, plus gender, source, type
 * and id. The static convert builds one from an RtmMatchInfo: it reads that object's user and
 * provider RtcUserInfo and turns each one's tag list into a map through LabelInfo.getTags.
 * Everything else is plain getters and setters over public fields.
 */
package com.weltalia.one.model.match;

import com.weltalia.one.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.Map;

public class CustomMatchInfo implements Serializable {

    /**
     * The fields that convert does not set (id, type, providerSource and both genders) are filled
     * only through their setters or by direct assignment.
     */
    public String id;
    public String providerFace;
    public int providerGender;
    public String providerId;
    public String providerImId;
    public String providerNickName;
    public String providerRegion;
    public String providerRegionFlag;
    public String providerSource;
    public String type;
    public String userFace;
    public int userGender;
    public String userId;
    public String userImId;
    public String userNickName;
    public String userRegion;
    public String userRegionFlag;

    /**
     * Copies the user fields first, then the provider fields, from the same RtmMatchInfo. Neither
     * side's gender or source is copied, and id and type are not set, so userGender and
     * providerGender stay 0 and providerSource, id and type stay null. rtmMatchInfo, its user and
     * its provider must all be non-null, or the first dereference of a null throws
     * NullPointerException.
     */
    public static CustomMatchInfo convert(RtmMatchInfo rtmMatchInfo) {
        CustomMatchInfo customMatchInfo = new CustomMatchInfo();
        customMatchInfo.setUserId(rtmMatchInfo.getUser().getUserId());
        customMatchInfo.setUserFace(rtmMatchInfo.getUser().getFace());
        customMatchInfo.setUserNickName(rtmMatchInfo.getUser().getNickName());
        customMatchInfo.setUserImId(rtmMatchInfo.getUser().getImId());
        // Region and flag come from the user's tag map under the keys "region" and "flag". A
        // missing key makes Map.get return null, so that field is left null. For example, a map
        // that holds only "region" gives a userRegion value and a null userRegionFlag.
        Map<String, String> userlabelTags = LabelInfo.getTags(rtmMatchInfo.getUser().getTags());
        customMatchInfo.setUserRegion(userlabelTags.get("region"));
        customMatchInfo.setUserRegionFlag(userlabelTags.get("flag"));
        customMatchInfo.setProviderId(rtmMatchInfo.getProvider().getUserId());
        customMatchInfo.setProviderFace(rtmMatchInfo.getProvider().getFace());
        customMatchInfo.setProviderNickName(rtmMatchInfo.getProvider().getNickName());
        customMatchInfo.setProviderImId(rtmMatchInfo.getProvider().getImId());
        // Same lookup for the provider. Its tags are converted separately, so a provider field is
        // never filled from the user's map.
        Map<String, String> providerlabelTags = LabelInfo.getTags(rtmMatchInfo.getProvider().getTags());
        customMatchInfo.setProviderRegion(providerlabelTags.get("region"));
        customMatchInfo.setProviderRegionFlag(providerlabelTags.get("flag"));
        return customMatchInfo;
    }

    public String getId() {
        return id;
    }

    public String getProviderFace() {
        return providerFace;
    }

    public int getProviderGender() {
        return providerGender;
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

    public String getProviderRegion() {
        return providerRegion;
    }

    public String getProviderRegionFlag() {
        return providerRegionFlag;
    }

    public String getProviderSource() {
        return providerSource;
    }

    public String getType() {
        return type;
    }

    public String getUserFace() {
        return userFace;
    }

    public int getUserGender() {
        return userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserImId() {
        return userImId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public String getUserRegionFlag() {
        return userRegionFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProviderFace(String providerFace) {
        this.providerFace = providerFace;
    }

    public void setProviderGender(int providerGender) {
        this.providerGender = providerGender;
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

    public void setProviderRegion(String providerRegion) {
        this.providerRegion = providerRegion;
    }

    public void setProviderRegionFlag(String providerRegionFlag) {
        this.providerRegionFlag = providerRegionFlag;
    }

    public void setProviderSource(String providerSource) {
        this.providerSource = providerSource;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserImId(String userImId) {
        this.userImId = userImId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserRegion(String userRegion) {
        this.userRegion = userRegion;
    }

    public void setUserRegionFlag(String userRegionFlag) {
        this.userRegionFlag = userRegionFlag;
    }
}
