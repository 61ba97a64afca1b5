package callback;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

/** Puts a page indicator into the viewer's indicator area and keeps it in step with the pager. */
public interface PageCallback {
    void bindIndicator(FrameLayout indicatorLayout);

    void bindViewPager(ViewPager viewPager);
}
