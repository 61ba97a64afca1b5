/*
 * Holds a list of advertisement or configuration entries, each an AdsDTO carrying display text, a
 * link and link type, icon and colour strings, ordering and hide values, and its place in a code
 * hierarchy. The outer class only wraps the list; AdsDTO is a plain bean whose private fields are
 * reached through paired getters and setters. DiscoverMenuInfo and PopularInfo reuse these types.
 * Nothing here validates, copies or transforms values, so whatever is set is returned exactly as
 * stored.
 */
package com.weltalia.one.model.common;

import java.util.List;

public class AdsInfo {

    /**
     * The list is public as well as exposed through getAds and setAds, so code may read or replace
     * it either way; it stays null until assigned.
     */
    public List<AdsDTO> ads;

    public List<AdsDTO> getAds() {
        // Returns the stored reference itself, so changes made to the returned list show up in
        // this object.
        return ads;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are
     * visible here.
     */
    public void setAds(List<AdsDTO> ads) {
        this.ads = ads;
    }

    /**
     * Static nested, so entries can exist without an AdsInfo instance, as DiscoverMenuInfo holds
     * them in its own list. Its fields match MenuInfo's by name and type except deviceType and
     * language, which MenuInfo lacks; MenuInfo adds item type, message count, VIP status, expiry
     * time and a selection flag.
     */
    public static class AdsDTO {
        /**
         * 上级key
         */
        private String parentCode;
        /**
         * 标题
         */
        private String title;
        /**
         * 配置业务标识
         */
        private String bizType;
        /**
         * 跳转类型
         */
        private String linkType;
        /**
         * 配置标识
         */
        private String code;
        /**
         * 跳转链接
         */
        private String link;
        /**
         * 设备类型
         */
        private int deviceType;
        /**
         * 唯一标识
         */
        private String key;
        /**
         * 语言
         */
        private String language;
        /**
         * 图标
         */
        private String icon;
        /**
         * 图标
         */
        private String iconActive;

        /**
         * 描述
         */
        private String bizDesc;

        /**
         * 正常颜色
         */
        private String normalColor;

        /**
         * 选中颜色
         */
        private String selectColor;
        /**
         * 排序
         */
        private int sortCode;
        /**
         * 全路径标识
         */
        private String codePath;
        /**
         * 隐藏状态
         */
        private int hideStatus;



        public String getBizDesc() {
            return bizDesc;
        }

        public String getBizType() {
            return bizType;
        }

        public String getCode() {
            return code;
        }

        public String getCodePath() {
            return codePath;
        }

        /**
         * Returns 0 when never set because the field is a primitive int; deviceType, hideStatus
         * and sortCode all behave this way, while the string getters return null instead.
         */
        public int getDeviceType() {
            return deviceType;
        }

        public int getHideStatus() {
            return hideStatus;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconActive() {
            return iconActive;
        }

        public String getKey() {
            return key;
        }

        public String getLanguage() {
            return language;
        }

        public String getLink() {
            return link;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getNormalColor() {
            return normalColor;
        }

        public String getParentCode() {
            return parentCode;
        }

        public String getSelectColor() {
            return selectColor;
        }

        /**
         * The value is only stored; nothing in this class orders entries by it, so any sorting of
         * the ads list happens in the code that fills or reads it.
         */
        public int getSortCode() {
            return sortCode;
        }

        public String getTitle() {
            return title;
        }

        public void setBizDesc(String bizDesc) {
            this.bizDesc = bizDesc;
        }

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCodePath(String codePath) {
            this.codePath = codePath;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setHideStatus(int hideStatus) {
            this.hideStatus = hideStatus;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIconActive(String iconActive) {
            this.iconActive = iconActive;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setNormalColor(String normalColor) {
            this.normalColor = normalColor;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public void setSelectColor(String selectColor) {
            this.selectColor = selectColor;
        }

        public void setSortCode(int sortCode) {
            this.sortCode = sortCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
