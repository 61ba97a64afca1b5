package com.dravano.platform.view;

import com.weltalia.one.view.FsGridSpanDecoration;

/**
 * FsGridSpanDecoration with its spacing given up front.
 */
public class GridSpanDecoration extends FsGridSpanDecoration {

    public GridSpanDecoration(int spacing) {
        this.spacing = spacing;
    }
}
