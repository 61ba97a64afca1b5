/*
 * Wraps ViewPager so that the public scrollable flag gates both touch interception and touch
 * handling. When the flag is false, the && short-circuits before the superclass is reached, so the
 * pager neither swipes nor takes gestures away from its pages.
 */
package com.dravano.platform.view.dragdropview.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager whose swiping can be switched off (while a page is dragged or zoomed). */
public class NoScrollViewPager extends ViewPager {
    public boolean scrollable = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException from the superclass is swallowed and treated as not
            // intercepting, so the event stays with the child view.
            return scrollable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
