/*
 * Pairs the discover page's tab entries, as MenuInfo items, with its ad entries, held as
 * AdsInfo.AdsDTO items directly rather than wrapped in AdsInfo. Both lists are public, null until
 * set, and returned by reference.
 */
package com.weltalia.one.model.discover;

import com.weltalia.one.model.common.AdsInfo;
import com.weltalia.one.model.common.MenuInfo;

import java.util.List;

public class DiscoverMenuInfo {

    /**
     * 类型
     */
    public List<MenuInfo> tabs;

    /**
     * 广告
     */
    public List<AdsInfo.AdsDTO> ads;

    public List<AdsInfo.AdsDTO> getAds() {
        return ads;
    }

    public List<MenuInfo> getTabs() {
        return tabs;
    }

    public void setAds(List<AdsInfo.AdsDTO> ads) {
        this.ads = ads;
    }

    public void setTabs(List<MenuInfo> tabs) {
        this.tabs = tabs;
    }
}
