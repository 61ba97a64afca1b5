package com.dravano.nim.view;

/**
 * A load-more row of the message list: its layout and the ids of its loading, failed and end
 * views, one of which shows at a time.
 */
public abstract class LoadMoreView {
    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();
}
