/*
 * Bundles a filter change in one of two shapes: a filter type with a single chosen option, or a
 * page index with a list of options. Each public constructor fills one pair and leaves the other
 * at 0 or null, so a reader must know which shape it received.
 */
package com.weltalia.one.model.discover;

import java.util.List;

public class FilterEvent {

    /**
     * 筛选类型
     */
    private int filterType = 0;
    /**
     * 页面索引
     */
    private int pageIndex;
    /**
     * 字典项
     */
    private FilterDicInfo dicInfo;

    /**
     * 字典
     */
    private List<FilterDicInfo> dicInfoList;

    /**
     * Private, so outside code has to pick one of the two shapes.
     */
    private FilterEvent() {
    }

    public FilterEvent(int filterType, FilterDicInfo dicInfo) {
        this.filterType = filterType;
        this.dicInfo = dicInfo;
    }

    /**
     * Passing a bare null as the second argument matches both public constructors and will not
     * compile without a cast to choose one.
     */
    public FilterEvent(int pageIndex, List<FilterDicInfo> dicInfoList) {
        this.pageIndex = pageIndex;
        this.dicInfoList = dicInfoList;
    }

    public FilterDicInfo getDicInfo() {
        return dicInfo;
    }

    public List<FilterDicInfo> getDicInfoList() {
        return dicInfoList;
    }

    public int getFilterType() {
        return filterType;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setDicInfo(FilterDicInfo dicInfo) {
        this.dicInfo = dicInfo;
    }

    public void setDicInfoList(List<FilterDicInfo> dicInfoList) {
        this.dicInfoList = dicInfoList;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
