/*
 * Mutable holder of a tab index, page code, params string and state code. The one-argument
 * constructor sets only the tab index and leaves both strings null. The three-argument one also
 * sets the strings. Neither sets stateCode, which stays 0 until setStateCode is called.
 */
package com.dravano.platform.entity;

public class StateChangeInfo {
    private int tabIndex;
    private String pageCode;
    private String params;
    private int stateCode;

    public StateChangeInfo(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public StateChangeInfo(int tabIndex, String pageCode, String params) {
        this.tabIndex = tabIndex;
        this.pageCode = pageCode;
        this.params = params;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getParams() {
        return params;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
