package pager;

/**
 * Page events of a one-page-at-a-time list (FsViewPagerLayoutManager): the first layout, a page
 * leaving the screen, and a page settling as the current one.
 */
public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom);
}
