/*
 * Same pattern with a different layout: returns the layout resource and the ids of its loading,
 * failed and ended child views for the LoadMoreView base class to toggle.
 */
package com.dravano.nim.view;

import com.netease.nim.uikit.R;

// 简单的“正在加载”view
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId(){
        return R.layout.nim_simple_load_more;
    }

    @Override
    public int getLoadingViewId(){
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId(){
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId(){
        return R.id.load_more_load_end_view;
    }
    
}
