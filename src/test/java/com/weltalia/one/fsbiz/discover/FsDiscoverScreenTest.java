/*
 * Opens the signed-in main screen and checks the discover fragment: its three sub-tabs, switching
 * tabs through the indicator titles, the header that opens matching, and the filter dialog that
 * reloads the feed. The static helpers are shared with the other discover tests. discover() yields
 * the fragment once its sub-tabs exist, while pick, collect and names walk views and rows.
 */
package com.weltalia.one.fsbiz.discover;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.fsbiz.match.FsMatchIndexActivity;
import com.weltalia.one.model.discover.DiscoverInfo;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsDiscoverScreenTest {

    /**
     * Each call opens a new main screen; the discover fragment is its first page, and its three
     * sub-fragments appear asynchronously, so callers may index them only after this wait.
     */
    static FsDiscoverFragment discover() {
        FsMainActivity main = openMain(null).get();
        FsDiscoverFragment discover = (FsDiscoverFragment) main.fragments.get(0);
        waitFor("no sub-tabs", () -> discover.fragments.size() == 3);
        return discover;
    }

    @Test
    public void theSubTabsComeFromTheDiscoverMenuAndTheSpeedMatchHeaderOpensMatching() {
        FsDiscoverFragment discover = discover();
        assertTrue(discover.fragments.get(0) instanceof FsDiscoverLikeFragment);
        assertTrue(discover.fragments.get(1) instanceof FsDiscoverListFragment);
        assertTrue(discover.fragments.get(2) instanceof FsDiscoverPopularFragment);
        List<View> titles = new ArrayList<>();
        collect(discover.navigator, ClipPagerTitleView.class, titles);
        assertEquals(3, titles.size());
        // Clicking the third title and letting 300 ms pass moves both the pager and the fragment's
        // own currentIndex to 2.
        titles.get(2).performClick();
        settle(() -> false, 300);
        assertEquals(2, discover.binding.viewPager.getCurrentItem());
        assertEquals(2, discover.currentIndex);
        discover.binding.contentFrame.performClick();
        assertEquals(FsMatchIndexActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFilterPickedInTheDialogReloadsTheListWithIt() {
        FsDiscoverFragment discover = discover();
        FsDiscoverListFragment list = (FsDiscoverListFragment) discover.fragments.get(1);
        waitFor("no dialog", () -> discover.filterDialog != null);
        waitFor("no feed", () -> list.viewModel != null && list.viewModel.discoverList.size() == 6);
        // The container opens the filter dialog. A picked language, then a picked region, each
        // reloads the feed down to two hosts, and the fragment keeps both filters in filterList.
        discover.binding.containerLayout.performClick();
        assertTrue(discover.filterDialog.isShowing());
        pick(discover, "Arabic");
        waitFor("not reloaded by language", () -> names(list.viewModel.discoverList).equals("Amira,Emma"));
        discover.binding.containerLayout.performClick();
        pick(discover, "CO");
        waitFor("not reloaded by region", () -> names(list.viewModel.discoverList).equals("Lucia,Sofia"));
        assertEquals(2, discover.filterList.size());
    }

    static void pick(FsDiscoverFragment discover, String label) {
        RecyclerView rows = discover.filterDialog.recyclerView;
        // A RecyclerView has row children only after measure and layout, so the dialog's list is
        // laid out 1080 wide and at most 1920 high before it is searched.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<View> texts = new ArrayList<>();
            collect(rows.getChildAt(i), TextView.class, texts);
            // A row matches when its first TextView in depth-first order reads the label;
            // contentEquals compares the label with the CharSequence the view holds.
            if (!texts.isEmpty() && label.contentEquals(((TextView) texts.get(0)).getText())) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        fail("no filter " + label);
    }

    /**
     * Depth-first search that adds each view of the given type to found; the children of a
     * matching view are not searched.
     */
    static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Joins nicknames with commas and no trailing comma, so two hosts give "A,B" and an empty list
     * gives an empty string.
     */
    static String names(List<DiscoverInfo> hosts) {
        StringBuilder text = new StringBuilder();
        for (DiscoverInfo host : hosts) {
            text.append(text.length() == 0 ? "" : ",").append(host.getNickName());
        }
        return text.toString();
    }
}
