/*
 * Tests of the main screen as the app opens it after a visitor login. They cover tab switching,
 * extras that pick a tab or a route, pop-up pages from the server's seed, RTM and IM events, a
 * session the server has dropped, and the keep-alive service. serverField reaches into the test
 * backend's private state so a test can seed or clear it. Tests that change the seed put it back
 * in a finally block.
 */
package com.weltalia.one.fsbiz.main;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravano.platform.h5.H5Activity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.impl.NimHub;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.discover.FsDiscoverFragment;
import com.weltalia.one.fsbiz.init.FsLaunchActivity;
import com.weltalia.one.fsbiz.message.FsMessageFragment;
import com.weltalia.one.fsbiz.user.FsMineFragment;
import com.weltalia.one.fsbiz.user.FsPersonActivity;
import com.weltalia.one.fsbiz.video.FsVideoHomeFragment;
import com.weltalia.one.service.FsWhiteService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import io.agora.rtm.RtmHub;
import manager.AccountManager;
import server.Backend;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsMainScreenTest {

    /**
     * Reads a private field of the running test backend by reflection. It returns the field's
     * object itself, so changing a map or JSON object through it changes what the server answers
     * next.
     */
    static <T> T serverField(String name) throws Exception {
        Field field = Backend.class.getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked") T value = (T) field.get(BackendServer.start().backend);
        return value;
    }

    @Test
    public void aTapOnATabSwitchesThePage() {
        FsMainActivity main = openMain(null).get();
        // Waits up to 2 s for the four tabs. Fragments 0, 1 and 3 must be the discover, messages
        // and videos pages.
        settle(() -> main.binding.recyclerView.getChildCount() == 4, 2000);
        assertTrue(main.fragments.get(0) instanceof FsDiscoverFragment && main.fragments.get(1) instanceof FsMessageFragment
                && main.fragments.get(3) instanceof FsVideoHomeFragment);
        View tab = main.binding.recyclerView.getChildAt(3);
        assertEquals("Videos", ((TextView) tab.findViewById(R.id.item_title)).getText().toString());
        // A click on the fourth tab moves the pager to page 3 and moves the select flag from menu
        // entry 0 to entry 3.
        tab.performClick();
        settle(() -> false, 300);
        assertEquals(3, main.binding.viewPager.getCurrentItem());
        assertTrue(main.menuList.get(3).isSelect());
        assertFalse(main.menuList.get(0).isSelect());
    }

    @Test
    public void theMainScreenLogsIntoRtmAndTakesTheServersVipNotice() {
        openMain(null);
        String userId = AccountManager.getInstance().getLoginInfo().getUserId();
        assertFalse(AccountManager.getInstance().isVip());
        // The send from the system peer is expected to succeed because the main screen has logged
        // this user into RTM. The VIP-open event must then make the account VIP within 200 ms.
        assertTrue("not logged into RTM", RtmHub.sendMessageToPeer("system", userId,
                "{\"eventType\":\"UP_EVENT_OPEN_VIP_SUCCESS\",\"payload\":{\"vipStatus\":\"1\"}}"));
        settle(() -> false, 200);
        assertTrue(AccountManager.getInstance().isVip());
    }

    @Test
    public void theTabExtraOpensThatTab() {
        // The tab extra my must select index 2, the mine page.
        FsMainActivity main = openMain(new Intent().putExtra("tab", "my")).get();
        waitFor("tab not selected", () -> main.currentTabIndex == 2);
        assertEquals(2, main.binding.viewPager.getCurrentItem());
        assertTrue(main.fragments.get(2) instanceof FsMineFragment);
    }

    @Test
    public void theRouteExtraOpensItsPage() {
        // A route extra opens the page it names, and its query parameter arrives as a string
        // extra.
        openMain(new Intent().putExtra("route", "weltalia://app/person?userId=20003"));
        Intent person = nextStarted();
        assertEquals(FsPersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("20003", person.getStringExtra("userId"));
    }

    @Test
    public void thePopsOfTheFirstTabAndOfTheInitOpenTheirPages() throws Exception {
        JsonObject seed = serverField("seed");
        // Two home-page pops with different page codes, plus one init pop, are seeded before the
        // screen opens.
        seed.getAsJsonObject("mainMenu").add("homePagePops", JsonParser.parseString(
                "[{\"pageCode\":\"2120\",\"jumpLink\":\"https://pops.test/welcome\"},{\"pageCode\":\"2140\",\"jumpLink\":\"https://pops.test/other\"}]"));
        seed.getAsJsonObject("init").add("popsInfos", JsonParser.parseString("[{\"jumpLink\":\"https://pops.test/init\"}]"));
        try {
            openMain(null);
            Intent init = nextStarted();
            // The init pop opens first, then the pop with page code 2120. Each URL gets
            // windowType=fullTrans appended, and the 2140 pop opens nothing.
            assertEquals(H5Activity.class.getName(), init.getComponent().getClassName());
            assertEquals("https://pops.test/init?windowType=fullTrans", init.getStringExtra("url"));
            assertEquals("https://pops.test/welcome?windowType=fullTrans", nextStarted().getStringExtra("url"));
            settle(() -> false, 300);
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            // The seed stays on the server after this test, so both lists are reset to empty even
            // when an assertion fails.
            seed.getAsJsonObject("mainMenu").add("homePagePops", JsonParser.parseString("[]"));
            seed.getAsJsonObject("init").add("popsInfos", JsonParser.parseString("[]"));
        }
    }

    @Test
    public void beingKickedOutOfImLogsOutToTheStart() {
        openMain(null);
        // Kicking this user's IM account must log out and return to the launch screen.
        NimHub.kickOut(AccountManager.getInstance().getLoginInfo().getImId());
        Intent next = nextStarted();
        assertEquals(FsLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLogin());
        settle(() -> false, 500);
    }

    @Test
    public void aSessionTheServerNoLongerKnowsLogsOutToTheStart() throws Exception {
        FsMainActivity main = openMain(null).get();
        Map<String, String> tokens = serverField("tokens");
        Map<String, String> devices = serverField("deviceUsers");
        // Once the server's tokens and device users are emptied, the retried login must log out
        // and return to the launch screen.
        tokens.clear();
        devices.clear();
        main.retryLogin();
        Intent next = nextStarted();
        assertEquals(FsLaunchActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLogin());
        settle(() -> false, 500);
    }

    @Test
    public void theKeepAliveServiceRunsOnlyWhileTheAppIsInTheBackground() {
        ActivityController<FsMainActivity> main = openMain(null);
        // No service runs while the screen is in front. Stopping the screen starts FsWhiteService,
        // and bringing it back stops that service.
        assertNull(shadowOf(app()).getNextStartedService());
        main.pause().stop();
        settle(() -> false, 200);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(FsWhiteService.class.getName(), started.getComponent().getClassName());
        main.start().resume();
        settle(() -> false, 200);
        assertEquals(FsWhiteService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }
}
