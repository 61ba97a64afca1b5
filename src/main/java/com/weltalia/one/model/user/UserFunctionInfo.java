/*
 * Pairs two MenuInfo lists, banners and funcList, in public fields with matching getters and
 * setters that store and return the same list references.
 */
package com.weltalia.one.model.user;

import com.weltalia.one.model.common.MenuInfo;

import java.util.List;

public class UserFunctionInfo {
    public List<MenuInfo> banners;
    public List<MenuInfo> funcList;

    public List<MenuInfo> getBanners() {
        return this.banners;
    }

    public List<MenuInfo> getFuncList() {
        return this.funcList;
    }

    public void setBanners(List<MenuInfo> banners) {
        this.banners = banners;
    }

    public void setFuncList(List<MenuInfo> funcList) {
        this.funcList = funcList;
    }
}
