/*
 * Text page indicator. bindIndicator adds a white TextView centred in the indicator area, and
 * bindViewPager then writes "current/total" and rewrites it on each page selection. bindIndicator
 * must run first, because bindViewPager writes to the view it creates.
 */
package callback;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/** A "2/5" text indicator. */
public class DefaultPageCallback implements PageCallback {
    public TextView indicator;

    @Override
    public void bindIndicator(FrameLayout indicatorLayout) {
        indicator = new TextView(indicatorLayout.getContext());
        indicator.setTextColor(Color.WHITE);
        indicatorLayout.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void bindViewPager(ViewPager viewPager) {
        // The page count is read once: a pager with no adapter shows a total of 0, and later
        // changes to the adapter's count are not reflected. Showing item 1 of 5 gives "2/5",
        // because the index is zero-based.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        indicator.setText((viewPager.getCurrentItem() + 1) + "/" + count);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + count);
            }
        });
    }
}
