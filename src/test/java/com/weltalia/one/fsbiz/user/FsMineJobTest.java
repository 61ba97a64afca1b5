/*
 * Checks the Mine tab. Its menu rows and header are filled from the backend, and clicks on the
 * header, the following area and the bind button open their pages in a container. A refresh
 * against an unavailable backend must stop the spinner and show the server's message as a toast.
 */
package com.weltalia.one.fsbiz.user;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.weltalia.one.R;
import com.weltalia.one.model.common.MenuInfo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;

import java.time.Duration;
import java.util.List;

import server.Backend;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsMineJobTest {

    @Test
    public void theMineTabShowsTheServersUserCenterAndMenuAndItsHeaderAndBindButtonOpenTheirPages() {
        FsMineFragment mine = MineTab.mine();
        List<MenuInfo> rows = mine.functionAdapter.getData();
        assertEquals(4, rows.size());
        assertEquals(1, rows.get(1).getItemType());
        // The condition never becomes true, so the rows get the full 300 ms to bind their values
        // before their text is read.
        settle(() -> false, 300);
        assertEquals("100.0", MineTab.text(MineTab.row(mine.binding.recyclerView, 1), R.id.tv_coins));
        assertEquals("VIP", MineTab.text(MineTab.row(mine.binding.recyclerView, 2), R.id.tv_vip_name));
        assertEquals("x3", MineTab.text(MineTab.row(mine.binding.recyclerView, 3), R.id.tv_coins));
        assertTrue(mine.headerView.nicknameText.getText().toString().startsWith("Guest"));

        mine.headerView.performClick();
        MineTab.container(FsFansFragment.class);
        mine.headerView.findViewById(R.id.following_layout).performClick();
        MineTab.container(FsFollowFragment.class);
        assertEquals(View.VISIBLE, mine.binding.layoutBindLogin.btnBindLogin.getVisibility());
        mine.binding.layoutBindLogin.btnBindLogin.performClick();
        MineTab.container(FsBindLoginFragment.class);
        mine.headerView.findViewById(R.id.edit_layout).performClick();
        // For this visitor, the edit entry is expected to start no screen within 500 ms.
        assertNull(com.weltalia.one.start.Screens.nextScreen(500));
    }

    @Test
    public void aFailedRefreshEndsTheSpinnerAndShowsTheServersMessage() {
        FsMineFragment mine = MineTab.mine();
        Backend backend = BackendServer.start().backend;
        // The flag is reset in the finally block, so a failed assertion does not leave later tests
        // with a refusing backend.
        backend.unavailable = true;
        try {
            mine.binding.refreshLayout.autoRefresh();
            // The main looper is advanced in small steps inside each poll so the refresh layout
            // can animate. The test first waits for Refreshing, then for None.
            waitFor("no refresh", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return mine.binding.refreshLayout.getState() == RefreshState.Refreshing;
            });
            waitFor("spinner left running", () -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return mine.binding.refreshLayout.getState() == RefreshState.None;
            });
            assertEquals("Service unavailable", ShadowToast.getTextOfLatestToast());
        } finally {
            backend.unavailable = false;
        }
    }
}
