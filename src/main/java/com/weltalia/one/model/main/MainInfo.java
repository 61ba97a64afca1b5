/*
 * Groups the home page pops list and the navigation menu list. Setters keep the given list
 * reference and getters return it, so a change to a list shows through both; both are null until
 * set.
 */
package com.weltalia.one.model.main;

import com.weltalia.one.model.common.MenuInfo;
import com.weltalia.one.model.init.PopsInfo;

import java.util.List;

public class MainInfo {

    public List<PopsInfo> homePagePops;
    public List<MenuInfo> navigation;

    public List<PopsInfo> getHomePagePops() {
        return homePagePops;
    }

    public List<MenuInfo> getNavigation() {
        return navigation;
    }

    public void setHomePagePops(List<PopsInfo> homePagePops) {
        this.homePagePops = homePagePops;
    }

    public void setNavigation(List<MenuInfo> navigation) {
        this.navigation = navigation;
    }
}
