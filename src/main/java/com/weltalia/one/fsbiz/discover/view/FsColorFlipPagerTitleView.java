package com.weltalia.one.fsbiz.discover.view;

import android.content.Context;
import android.view.Gravity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FsColorFlipPagerTitleView extends SimplePagerTitleView {
    public int selectedTextSize;
    public int normalTextSize;
    public float changePercent = 0.5F;
    public FsColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
        setGravity(Gravity.CENTER);
        setTextSize(normalTextSize);
    }

    @Override

    public void b(int index, int totalCount, float percent, boolean leftToRight) {
        if (percent >= changePercent) {
            setTextColor(a);
        } else {
            setTextColor(b_3);
        }
    }

    @Override

    public void c(int index, int totalCount) {
        setGravity(Gravity.CENTER);
        setTextSize(selectedTextSize);
    }

    @Override

    public void d(int index, int totalCount, float percent, boolean leftToRight) {
        if (percent >= changePercent) {
            setTextColor(b_3);
        } else {
            setTextColor(a);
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
