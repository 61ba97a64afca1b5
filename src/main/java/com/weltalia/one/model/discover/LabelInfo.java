/*
 * Describes one tag on a user card, with text, a code, an image, gradient colours and a sort
 * value, and turns a tag list into a small lookup map. getTags reads only type, bizType, text and
 * image; the other fields are plain bean data.
 */
package com.weltalia.one.model.discover;

import app.util.ObjectUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelInfo implements Serializable {

    public int type;
    /**
     * 业务类型
     */
    public int bizType;
    /**
     * 文案
     */
    public String text;
    /**
     * 地区国家编码
     */
    public String bizCode;
    /**
     * 地区国旗图
     */
    public String image;
    /**
     * 渐变开始色
     */
    public String startColor;
    /**
     * 渐变结束色
     */
    public String endColor;
    /**
     * 排序
     */
    public int sortCode;

    /**
     * 获取标签
     */
    public static Map<String, String> getTags(List<LabelInfo> list) {
        // Builds the map in list order with at most two keys, region and flag, so a later entry
        // overwrites an earlier one's value. Each entry takes the first branch that matches: type
        // 1 sets region, else bizType 2 sets flag, else type 3 sets both. For [type 1 text A, type
        // 3 bizType 0 text B image x] the result is {region=B, flag=x}; a type 1 entry is never
        // checked for bizType.
        Map<String, String> map = new HashMap<>();
        // An empty, non-null map comes back whenever ObjectUtils.isEmpty accepts the list, so
        // callers can read keys without checking the result for null.
        if (ObjectUtils.isEmpty(list))
            return map;
        // A null element in the list would throw NullPointerException at the getType call.
        for (LabelInfo labelInfo : list) {
            if (labelInfo.getType() == 1) {
                map.put("region", labelInfo.getText());
            } else if (labelInfo.getBizType() == 2) {
                map.put("flag", labelInfo.getImage());
            } else if (labelInfo.getType() == 3) {
                map.put("region", labelInfo.getText());
                map.put("flag", labelInfo.getImage());
            }
        }
        return map;
    }

    public String getBizCode() {
        return bizCode;
    }

    public int getBizType() {
        return bizType;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getImage() {
        return image;
    }

    public int getSortCode() {
        return sortCode;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSortCode(int sortCode) {
        this.sortCode = sortCode;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
