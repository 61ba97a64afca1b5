/*
 * Exercises the discover sub-tabs inside the signed-in main screen against the test backend. It
 * covers the liked page's paging, the taps on a feed row's call button and album, video pausing
 * with the screen, server refusal codes, and the popular page's VIP gate. Started screens are read
 * back in order from the queue that nextStarted consumes, so each tap that starts a screen is
 * checked before the next one. Some tests change backend state directly and put it back, because
 * the backend outlives a single test.
 */
package com.weltalia.one.fsbiz.discover;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.view.dragdropview.ImageActivity;
import com.dravano.platform.view.video.VideoActivity;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.chat.ReqCallInfo;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Set;

import app.dialog.BusyDialog;
import manager.AccountManager;
import server.Backend;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsDiscoverPagesTest {

    /**
     * Takes the next started intent, checks its target class and returns its extras as text, so
     * callers can look for a page path or a file name with contains.
     */
    static String opened(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return String.valueOf(intent.getExtras());
    }

    /**
     * Checks that the next started screen is the video chat and returns the target user id from
     * its ReqCallInfo "callInfo" extra, which names the host being called.
     */
    static String callee() {
        Intent intent = nextStarted();
        assertEquals(FsChatVideoActivity.class.getName(), intent.getComponent().getClassName());
        return ((ReqCallInfo) intent.getSerializableExtra("callInfo")).getToUserId();
    }

    /** The feed page at this tab of the discover screen, once its first page has loaded. */
    static FsDiscoverListFragment feedOnTab(ActivityController<FsMainActivity> main, int tab) {
        // The discover fragment is the main screen's first page, and its three sub-tab fragments
        // appear asynchronously, hence the wait before indexing by tab.
        FsDiscoverFragment discover = (FsDiscoverFragment) main.get().fragments.get(0);
        waitFor("no sub-tabs", () -> discover.fragments.size() == 3);
        FsDiscoverListFragment list = (FsDiscoverListFragment) discover.fragments.get(tab);
        // Six rows is the first page the backend returns for this feed, so reaching six means the
        // page has fully arrived.
        waitFor("no feed", () -> list.viewModel != null && list.viewModel.discoverList.size() == 6);
        return list;
    }

    @Test
    public void likedPagesFromTheServerWithTheEmptyViewRefreshAndLoadMore() throws Exception {
        FsDiscoverLikeFragment liked = (FsDiscoverLikeFragment) FsDiscoverScreenTest.discover().fragments.get(0);
        waitFor("no first page", () -> liked.viewModel != null && liked.viewModel.hasMoreData.getValue() != null);
        assertTrue(liked.adapter.getData().isEmpty());
        assertTrue(liked.adapter.hasEmptyView());
        // Reads the backend's private follows set by reflection and adds five "me>host" pairs,
        // which gives the liked page, empty until now, five followed hosts to page through.
        Field field = Backend.class.getDeclaredField("follows");
        field.setAccessible(true);
        @SuppressWarnings("unchecked") Set<String> follows = (Set<String>) field.get(BackendServer.start().backend);
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        for (String host : new String[] {"20001", "20002", "20003", "20004", "20005"}) {
            follows.add(me + ">" + host);
        }
        // With a page size of 2, the five hosts arrive as 2, 2 and 1. Refresh gives 2, the first
        // loadMore 4 and the second 5. A third loadMore finds nothing more, sets hasMoreData to
        // false and leaves currentPage at 3.
        liked.viewModel.pageSize = 2;
        liked.onRefresh(liked.binding.refreshLayout);
        waitFor("no refresh", () -> liked.adapter.getData().size() == 2);
        liked.onLoadMore(liked.binding.refreshLayout);
        waitFor("no second page", () -> liked.adapter.getData().size() == 4);
        liked.onLoadMore(liked.binding.refreshLayout);
        waitFor("no last page", () -> liked.adapter.getData().size() == 5);
        liked.onLoadMore(liked.binding.refreshLayout);
        waitFor("no end", () -> Boolean.FALSE.equals(liked.viewModel.hasMoreData.getValue()));
        assertEquals(5, liked.adapter.getData().size());
        assertEquals(3, liked.viewModel.currentPage);
        assertFalse(liked.adapter.hasEmptyView());
    }

    @Test
    public void aListRowCallsTheHostAndItsAlbumOpensThePlayerOrTheImageViewer() {
        FsDiscoverListFragment list = (FsDiscoverListFragment) FsDiscoverScreenTest.discover().fragments.get(1);
        waitFor("no feed", () -> list.viewModel != null && list.viewModel.discoverList.size() == 6);
        row(list.binding.recyclerView, 0).findViewById(R.id.svg_call_video).performClick();
        assertEquals("20001", callee());
        // A condition that never holds makes settle run the loopers for the full 600 ms before the
        // next tap on the same row.
        settle(() -> false, 600);
        row(list.binding.recyclerView, 0).findViewById(R.id.svg_video_album).performClick();
        assertTrue(opened(VideoActivity.class).contains("lucia.mp4"));
        settle(() -> false, 600);
        // The album button opened the player; tapping the album list's second child opens the
        // image viewer instead.
        RecyclerView album = row(list.binding.recyclerView, 0).findViewById(R.id.albumList);
        album.getChildAt(1).performClick();
        opened(ImageActivity.class);
    }

    @Test
    public void theFeedsVideoPausesWithTheScreenWhereverItsTabStands() throws Exception {
        // Edits the backend's seed state for the "2120" menu, moving its first tab to the end so
        // the feed, second by default, becomes tab 0. The deep copy lets the finally block put the
        // original order back for later tests.
        com.google.gson.JsonObject menu = com.weltalia.one.fsbiz.chat.CallHost.<com.google.gson.JsonObject>serverState("seed")
                .getAsJsonObject("discoverMenus").getAsJsonObject("2120");
        com.google.gson.JsonArray tabs = menu.getAsJsonArray("tabs");
        com.google.gson.JsonArray saved = tabs.deepCopy();
        // The edit and the restore both hold the backend's monitor while they change the tab list.
        synchronized (BackendServer.start().backend) {
            tabs.add(tabs.remove(0));
        }
        try {
            ActivityController<FsMainActivity> main = openMain(null);
            // With the feed on the shown tab, a pause and resume starts its first row's video, and
            // a pause alone stops it.
            VideoView video = row(feedOnTab(main, 0).binding.recyclerView, 0).findViewById(R.id.svv_video_content);
            main.pause().resume();
            assertTrue(video.isPlaying());
            main.pause();
            assertFalse(video.isPlaying());
        } finally {
            synchronized (BackendServer.start().backend) {
                menu.add("tabs", saved);
            }
        }
    }

    @Test
    public void aFeedOnAnotherTabStaysStillWhenTheScreenResumes() {
        ActivityController<FsMainActivity> main = openMain(null);
        // Tab 1 is not the page the main screen shows first, so its video must stay stopped on
        // resume and its autoPlay flag stays false.
        FsDiscoverListFragment list = feedOnTab(main, 1);
        VideoView video = row(list.binding.recyclerView, 0).findViewById(R.id.svv_video_content);
        main.pause().resume();
        assertFalse(video.isPlaying());
        assertFalse(list.autoPlay);
    }

    @Test
    public void listAnswers4002OpenTheRechargePageAnd4003TheBusyDialog() {
        FsDiscoverListFragment list = (FsDiscoverListFragment) FsDiscoverScreenTest.discover().fragments.get(1);
        waitFor("no feed", () -> list.viewModel != null && list.viewModel.discoverList.size() == 6);
        // Makes the backend answer the next getDiscoverList with 4002; the refresh then opens the
        // recharge web page.
        BackendServer.start().backend.refuseNext.put("getDiscoverList", 4002);
        list.onRefresh(list.binding.refreshLayout);
        assertTrue(opened(H5Activity.class).contains("/h5/recharge"));
        // The earlier rows remain after the refusal, so a call from row 0 still starts, and callee
        // consumes that intent so the next read is not stale.
        row(list.binding.recyclerView, 0).findViewById(R.id.svg_call_video).performClick();
        callee();
        // With 4003 the refresh brings up the busy dialog, whose message begins with the first
        // row's nickname followed by a space.
        BackendServer.start().backend.refuseNext.put("getDiscoverList", 4003);
        list.onRefresh(list.binding.refreshLayout);
        waitFor("no busy dialog", () -> ShadowDialog.getLatestDialog() instanceof BusyDialog);
        BusyDialog busy = (BusyDialog) ShadowDialog.getLatestDialog();
        assertTrue(busy.isShowing());
        assertTrue(busy.messageView.getText().toString().startsWith(list.viewModel.discoverList.get(0).getNickName() + " "));
    }

    @Test
    public void popularShowsBannerRowsAndACallNeedsVipElseItOpensTheChargePage() {
        FsDiscoverFragment discover = FsDiscoverScreenTest.discover();
        // The pager moves to the popular page without smooth scrolling; its list is complete once
        // it holds seven items.
        discover.binding.viewPager.setCurrentItem(2, false);
        FsDiscoverPopularFragment popular = (FsDiscoverPopularFragment) discover.fragments.get(2);
        waitFor("no popular page", () -> popular.popularList != null && popular.popularList.size() == 7);
        // Item 4 has type 2, the banner row, and its banner holds one real page.
        assertEquals(2, popular.popularList.get(4).getItemType());
        Banner banner = row(popular.binding.recyclerView, 4).findViewById(R.id.banner);
        assertEquals(1, banner.getRealCount());
        // Without VIP the play button opens the VIP web page with "P00009" in its extras; after
        // setVipStatus(1) and a pause, the same tap calls host 20001.
        row(popular.binding.recyclerView, 0).findViewById(R.id.iv_pop_play_video).performClick();
        String page = opened(H5Activity.class);
        assertTrue(page, page.contains("/h5/vip") && page.contains("P00009"));
        AccountManager.getInstance().setVipStatus(1);
        settle(() -> false, 600);
        row(popular.binding.recyclerView, 0).findViewById(R.id.iv_pop_play_video).performClick();
        assertEquals("20001", callee());
    }
}
