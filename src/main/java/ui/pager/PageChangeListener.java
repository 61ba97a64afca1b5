/*
 * Callbacks for pager events: reset, refresh, selection, scroll progress and scroll-state changes.
 */
package ui.pager;

public interface PageChangeListener {
    void onPageReset();

    void onPageRefresh();

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
