/*
 * Describes one menu or tab entry for a BaseRecyclerViewAdapterHelper multi-type list: getItemType
 * hands the adapter the itemType value, which ITEM_VIP and ITEM_NORMAL are meant to fill, so one
 * list can give entries different layouts. Besides the configuration fields it shares with
 * AdsInfo.AdsDTO, it carries a message count, VIP status with expiry text, and a selection flag.
 * All fields are public and also have getters and setters, so both paths change the same state.
 */
package com.weltalia.one.model.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MenuInfo implements MultiItemEntity {

    /**
     * The view-type numbers getItemType can report; they need to stay distinct, since the adapter
     * tells layouts apart only by this number.
     */
    public static final int ITEM_VIP = 1;
    public static final int ITEM_NORMAL = 2;
    /**
     * Starts at 0, which is neither ITEM_VIP nor ITEM_NORMAL, so a new instance reports type 0
     * until setItemType assigns one of them.
     */
    public int itemType = 0;
    /**
     * 业务类型
     */
    public String bizType;

    /**
     * 业务描述
     */
    public String bizDesc;
    /**
     * code
     */
    public String code;
    /**
     * code 全路径
     */
    public String codePath;
    /**
     * 上级code
     */
    public String parentCode;
    /**
     * select color
     */
    public String selectColor;
    /**
     * normal color
     */
    public String normalColor;
    /**
     * 图标
     */
    public String icon;
    /**
     * 选中图标
     */
    public String iconActive;
    /**
     * 图标跳转类型
     */
    public String linkType;
    /**
     * 消息数量
     */
    public int msgCount;
    /**
     * vip状态
     */
    public int vipStatus = 0;
    /**
     * 隐藏状态
     */
    public int hideStatus;
    /**
     * 标识
     */
    public String key;
    /**
     * 排序
     */
    public int sortCode;
    /**
     * 跳转链接
     */
    public String link;
    /**
     * 标题
     */
    public String title;

    /**
     * vip过期时间
     */
    public String expireTime;

    /**
     * 选中
     */
    public boolean isSelect;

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
     * Held as text with no parsing or format check, so any comparison with the current time is
     * left to the caller.
     */
    public String getExpireTime() {
        return expireTime;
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

    /**
     * Required by MultiItemEntity; the adapter reads it for each position to pick the layout
     * registered under that number.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getKey() {
        return key;
    }

    public String getLink() {
        return link;
    }

    public String getLinkType() {
        return linkType;
    }

    /**
     * A plain int with no bounds; nothing here stops a negative count, and it reads 0 until set.
     */
    public int getMsgCount() {
        return msgCount;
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

    public int getSortCode() {
        return sortCode;
    }

    public String getTitle() {
        return title;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    /**
     * The field is named isSelect, so the getter keeps that name while the setter drops the prefix
     * as setSelect; bean tools that derive names from accessors see a property called select.
     */
    public boolean isSelect() {
        return isSelect;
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

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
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

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSelect(boolean select) {
        isSelect = select;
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

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }
}
