/*
 * One page of a list: page number, page size, total count and items; only the items have a getter.
 */
package com.dravano.platform.entity;

import java.util.List;

public class PageListInfo<T> {
    public int pageNum;
    public int pageSize;
    public int total;
    public List<T> list;

    public List<T> getList() {
        return list;
    }

}
