/*
 * Serializable description of one login button: a code, display text, icon, start and end colors,
 * and a hide flag, all set and read through plain accessors.
 */
package com.weltalia.one.model.init;

import java.io.Serializable;

public class LoginBtnInfo implements Serializable {

    private String code;
    /**
     * The colors are kept as raw strings, so whatever color parsing a screen does must cope with
     * null or malformed text.
     */
    private String endColor;
    /**
     * Left unset it is 0, so a button is shown unless 1 is set explicitly.
     */
    private int hideStatus; //0:不隐藏，1:隐藏
    private String icon;
    private String startColor;
    private String text;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public int getHideStatus() {
        return hideStatus;
    }

    public void setHideStatus(int hideStatus) {
        this.hideStatus = hideStatus;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
