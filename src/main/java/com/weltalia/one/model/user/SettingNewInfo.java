/*
 * Describes one settings-list entry: id, code and codePath, parent ids, name, title, key, icon,
 * link, linkType, weight and several loosely typed values. It implements the adapter library's
 * MultiItemEntity, whose getItemType lets a multi-type list pick a layout per entry; here the
 * choice comes from key alone. The three int constants name those results, and all other fields
 * are only stored and returned.
 */
package com.weltalia.one.model.user;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SettingNewInfo implements MultiItemEntity, Serializable {
    public static final int FUNCTION = 0;
    public static final int LOGOUT = 1;
    public static final int VIEW_LINE = 2;
    /**
     * bizDesc, bizType, iconActive, normalColor and selectColor are typed Object, so they accept
     * any value and readers must check the runtime type before casting.
     */
    private Object bizDesc;
    private Object bizType;
    private String code;
    private String codePath;
    private String icon;
    private Object iconActive;
    private String id;
    private String key;
    private String link;
    private String linkType;
    private String name;
    private Object normalColor;
    private String parentCode;
    private String parentId;
    private Object selectColor;
    private String title;
    /**
     * weight is stored only; this class does not order entries by it.
     */
    private int weight;

    public Object getBizDesc() {
        return this.bizDesc;
    }

    public Object getBizType() {
        return this.bizType;
    }

    public String getCode() {
        return this.code;
    }

    public String getCodePath() {
        return this.codePath;
    }

    public String getIcon() {
        return this.icon;
    }

    public Object getIconActive() {
        return this.iconActive;
    }

    public String getId() {
        return this.id;
    }

    // Maps the item key to its list view type
    @Override
    public int getItemType() {
        // The switch matches key exactly and case-sensitively: "splitline" gives VIEW_LINE (2),
        // "btn" gives LOGOUT (1), and anything else, such as "Btn" or "about", gives FUNCTION (0).
        // A switch on a null String throws NullPointerException instead of reaching default, so
        // key must be set before the list asks for a type.
        switch (this.key) {
            case "splitline":
                return VIEW_LINE;
            case "btn":
                return LOGOUT;
            default:
                return FUNCTION;
        }
    }

    public String getKey() {
        return this.key;
    }

    public String getLink() {
        return this.link;
    }

    public String getLinkType() {
        return this.linkType;
    }

    public String getName() {
        return this.name;
    }

    public Object getNormalColor() {
        return this.normalColor;
    }

    public String getParentCode() {
        return this.parentCode;
    }

    public String getParentId() {
        return this.parentId;
    }

    public Object getSelectColor() {
        return this.selectColor;
    }

    public String getTitle() {
        return this.title;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setBizDesc(Object bizDesc) {
        this.bizDesc = bizDesc;
    }

    public void setBizType(Object bizType) {
        this.bizType = bizType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodePath(String codePath) {
        this.codePath = codePath;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconActive(Object iconActive) {
        this.iconActive = iconActive;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Changing key changes the value getItemType returns on its next call.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalColor(Object normalColor) {
        this.normalColor = normalColor;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSelectColor(Object selectColor) {
        this.selectColor = selectColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
