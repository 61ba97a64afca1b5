/*
 * Groups two MenuInfo lists, btns and funcList, held in public fields and also reachable through
 * getters and setters that store the list references unchanged.
 */
package com.weltalia.one.model.user;

import com.weltalia.one.model.common.MenuInfo;

import java.util.List;

public class SettingInfo {
    public List<MenuInfo> btns;
    public List<MenuInfo> funcList;

    public List<MenuInfo> getBtns() {
        return this.btns;
    }

    public List<MenuInfo> getFuncList() {
        return this.funcList;
    }

    public void setBtns(List<MenuInfo> btns) {
        this.btns = btns;
    }

    public void setFuncList(List<MenuInfo> funcList) {
        this.funcList = funcList;
    }
}
