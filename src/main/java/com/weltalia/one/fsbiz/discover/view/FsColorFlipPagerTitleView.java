/*
 * Title view for a pager indicator that flips its text between the normal and selected colours at
 * a threshold during a swipe, instead of blending them. It also switches its text size when its
 * page becomes selected or deselected.
 */
package com.weltalia.one.fsbiz.discover.view;

import android.content.Context;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FsColorFlipPagerTitleView extends SimplePagerTitleView {
    public int selectedTextSize;
    public int normalTextSize;
    /**
     * Swipe fraction at which the colour flips. With 0.5, an entering title turns to the selected
     * colour at 0.6 and stays normal at 0.4, and a leaving title does the reverse.
     */
    public float changePercent = 0.5F;
    public FsColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setGravity(Gravity.CENTER);
        // The int is passed to TextView.setTextSize(float), which reads it in scaled pixels (sp).
        setTextSize(normalTextSize);
    }

    @Override

    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {
        if (percent >= changePercent) {
            setTextColor(mSelectedColor);
        } else {
            setTextColor(mNormalColor);
        }
    }

    @Override

    public void onSelected(int index, int totalCount) {
        setGravity(Gravity.CENTER);
        setTextSize(selectedTextSize);
    }

    @Override

    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {
        // The leaving title mirrors onEnter. At or past the threshold it is already shown in the
        // normal colour.
        if (percent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }
    }

    public float getChangePercent() {
        return changePercent;
    }

    public int getNormalTextSize() {
        return normalTextSize;
    }

    public int getSelectedTextSize() {
        return selectedTextSize;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

    public void setNormalTextSize(int normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setSelectedTextSize(int selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }
}
