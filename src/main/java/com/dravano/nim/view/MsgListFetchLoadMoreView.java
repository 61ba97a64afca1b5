/*
 * Supplies the layout and the three child view ids (loading, failed, ended) that the LoadMoreView
 * base class uses to show the load-more footer of the message list.
 */
package com.dravano.nim.view;

import com.netease.nim.uikit.R;

// 简单的“正在加载”view
public final class MsgListFetchLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId(){
        return R.layout.nim_msg_list_fetch_load_more;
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
