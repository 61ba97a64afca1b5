/*
 * Extends a dictionary entry with a view type and a checked flag so filter options can sit in a
 * multi-type list beside other row kinds; getItemType reports itemType, which the VIEW_ constants
 * fill.
 */
package com.weltalia.one.model.discover;

import com.weltalia.one.model.login.DictionaryInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 描述  筛选 拓展后的字典数据源
 */
public class FilterDicInfo extends DictionaryInfo implements MultiItemEntity {

    public static final int VIEW_LINE = 1;
    public static final int VIEW_LANGUAGE = 2;
    public static final int VIEW_REGION = 3;
    /**
     * item类型
     */
    public int itemType = 0;
    /**
     * 选择
     */
    public boolean check;

    /**
     * Leaves itemType at 0, matching none of VIEW_LINE, VIEW_LANGUAGE or VIEW_REGION, until
     * setItemType is called.
     */
    public FilterDicInfo() {
    }

    public FilterDicInfo(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
