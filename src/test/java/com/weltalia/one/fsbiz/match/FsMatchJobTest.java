/*
 * End-to-end tests of random matching against the test backend: the match index page reached from
 * the discover tab, the matching page, and the video room it opens. matchIndex and matching walk
 * those screens in order. running moves the main looper's clock in 50 ms steps while the server
 * answers in real time. CallHost plays the matched partner and exposes the server's state. Tests
 * that change that state do so inside a synchronized block on the backend and restore it in
 * finally.
 */
package com.weltalia.one.fsbiz.match;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.weltalia.one.fsbiz.chat.CallHost;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.discover.FsDiscoverFragment;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.chat.TalkChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Map;

import app.repository.AppRepository;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsMatchJobTest {

    @org.junit.Before
    public void freeHosts() throws Exception {
        // Runs before every test, ahead of any screen being opened.
        CallHost.freeHosts();
    }

    /** Like waitFor, but each round also moves the clock 50 ms (at most 15 s in all). */
    static boolean running(java.util.function.BooleanSupplier done) {
        // Runs at most 300 rounds, each with 50 ms of clock and a 20 ms real sleep that gives
        // background threads and the server time to answer. An interrupt ends the wait with false.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** Main screen, the discover tab's match banner: the match entry page as the app opens it. */
    static ActivityController<FsMatchIndexActivity> matchIndex() {
        FsMainActivity main = openMain(null).get();
        ((FsDiscoverFragment) main.fragments.get(0)).binding.contentFrame.performClick();
        Intent page = nextStarted();
        assertEquals(FsMatchIndexActivity.class.getName(), page.getComponent().getClassName());
        ActivityController<FsMatchIndexActivity> index = open(FsMatchIndexActivity.class, page);
        // Waits for the page's match info, which holds the card count the tests check.
        waitFor("no match info", () -> index.get().matchInfo != null);
        return index;
    }

    static String dump() {
        try {
            StringBuilder out = new StringBuilder();
            // Builds the server's match queue, channels and blocks as a failure message. A failed
            // read returns the exception text instead.
            for (String name : new String[] {"matchQueue", "channels", "blocks"}) {
                out.append(name).append('=').append((Object) CallHost.serverState(name)).append('\n');
            }
            return out.toString();
        } catch (Exception e) {
            return e.toString();
        }
    }

    static FsMatchRandomActivity matching(ActivityController<FsMatchIndexActivity> index) {
        // From here frames no longer move the clock, so the index page's 10 s refresh (a
        // cancelMatch) does not fire while the test waits in real time for getMatchState.
        ShadowChoreographer.setPaused(true);
        index.get().binding.matchButton.performClick();
        // Waits with running, which moves the clock itself, because frames are now paused.
        assertTrue("no page opened", running(() -> shadowOf(app()).peekNextStartedActivity() != null));
        Intent page = shadowOf(app()).getNextStartedActivity();
        // The index page is paused and stopped before the matching page opens.
        index.pause().stop();
        assertEquals(FsMatchRandomActivity.class.getName(), page.getComponent().getClassName());
        return open(FsMatchRandomActivity.class, page).get();
    }

    @Test
    public void aMatchSpendsACardAndTheServersPairingShowsBothUsersThenOpensTheVideoRoom() {
        ActivityController<FsMatchIndexActivity> controller = matchIndex();
        FsMatchIndexActivity index = controller.get();
        // The index page must start with 3 cards and 4 users online.
        assertEquals(3, index.matchInfo.getCards());
        assertTrue(index.binding.cardCountText.getText().toString().contains("3"));
        assertTrue(index.binding.matchNumberText.getText().toString().startsWith("4\nonline now"));
        FsMatchRandomActivity random = matching(controller);
        // The partner's name showing means the server has paired the two users. On a timeout, the
        // message is the server dump.
        assertTrue(dump(), running( () -> random.binding.connectLayout.providerName.getText().length() > 0));
        // A direct startMatch call reports 2 cards, one fewer than the 3 the index page showed.
        assertEquals(2, (int) AppRepository.getInstance().startMatch().blockingFirst().getData().getCards());
        // Moves the clock 1.6 s so the matching page can go on to the video room.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent room = nextStarted();
        assertEquals(FsChatVideoActivity.class.getName(), room.getComponent().getClassName());
        TalkChannelInfo channel = (TalkChannelInfo) room.getSerializableExtra("talkChannelInfo");
        FsChatVideoActivity call = open(FsChatVideoActivity.class, room).get();
        // The partner joins the room's RTC channel as the other user named in the channel info.
        CallHost host = new CallHost(channel.getToUserId(), false);
        host.join(channel.getRtcChannelName());
        // Expects the free-time countdown to start at 5 and to be visible, then the gift view to
        // hide, which the failure message calls the card deduction.
        assertTrue("no order countdown", running(() -> call.binding.countdownView.getText().toString().startsWith("Free time left 5")));
        assertEquals(android.view.View.VISIBLE, call.binding.countdownView.getVisibility());
        assertTrue("no card deduction", running(() -> call.binding.giftView.getVisibility() == android.view.View.GONE));
        // The partner leaves the channel at the end of the test.
        host.leave();
    }

    @Test
    public void backWhileMatchingLeavesTheServersQueue() throws Exception {
        // Every seeded user is marked offline, and the old online values are kept so they can be
        // restored. With no one online, the test expects the visitor to sit in the queue.
        Map<String, JsonObject> users = CallHost.serverState("users");
        Map<String, com.google.gson.JsonElement> online = new java.util.HashMap<>();
        synchronized (BackendServer.start().backend) {
            for (Map.Entry<String, JsonObject> user : users.entrySet()) {
                online.put(user.getKey(), user.getValue().get("online"));
                user.getValue().addProperty("online", "0");
            }
        }
        try {
            FsMatchRandomActivity random = matching(matchIndex());
            // The server must report a queue index above 0, and the page must show that place.
            assertTrue("not queued", running(() -> AppRepository.getInstance().getMatchQueue().blockingFirst().getData().getIndex() > 0));
            assertTrue("no queue place", running(() -> random.binding.titleText.getText().toString().matches("\\d+ is your place in the queue")));
            // Back on the matching page must take the visitor out of the queue, to index 0, and
            // finish the page.
            random.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertTrue("still queued", running(() -> AppRepository.getInstance().getMatchQueue().blockingFirst().getData().getIndex() == 0));
            assertTrue("the page stays", running(random::isFinishing));
        } finally {
            synchronized (BackendServer.start().backend) {
                // Puts each user's online value back inside the same synchronized block.
                online.forEach((id, value) -> users.get(id).add("online", value));
            }
        }
    }

    @Test
    public void withFewerHeadsThanSlotsOnlyTheSentHeadsShow() throws Exception {
        JsonObject seed = CallHost.serverState("seed");
        com.google.gson.JsonArray heads = seed.getAsJsonObject("dictionaries").getAsJsonArray("speed_match_header_image");
        com.google.gson.JsonArray all = heads.deepCopy();
        synchronized (BackendServer.start().backend) {
            // Index 3 is removed before index 2 so the second removal still hits the original
            // third entry. The deep copy restores the full array in finally.
            heads.remove(3);
            heads.remove(2);
        }
        try {
            FsMatchRandomActivity random = matching(matchIndex());
            assertTrue("no heads", running(() -> random.viewModel.headsLiveData.getValue() != null));
            // After 7 s of clock, exactly two avatar views must be in the top frame.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            int shown = 0;
            for (int i = 0; i < random.binding.topFrame.getChildCount(); i++) {
                shown += random.binding.topFrame.getChildAt(i) instanceof com.weltalia.one.fsbiz.match.view.FsRandomAvatarView ? 1 : 0;
            }
            assertEquals(2, shown);
        } finally {
            synchronized (BackendServer.start().backend) {
                seed.getAsJsonObject("dictionaries").add("speed_match_header_image", all);
            }
        }
    }

    @Test
    public void withoutCardsTheGateOpensTheVipPageAndAVipsRefusedMatchOpensTheCardsPage() throws Exception {
        Map<String, JsonObject> users = CallHost.serverState("users");
        ActivityController<FsMatchIndexActivity> controller = matchIndex();
        JsonObject me = users.get(manager.AccountManager.getInstance().getLoginInfo().getUserId());
        synchronized (BackendServer.start().backend) {
            // Sets this user's card count to 0 on the server after the index page has loaded with
            // cards.
            me.addProperty("matchCard", 0);
        }
        FsMatchIndexActivity index = controller.get();
        // Pausing and resuming the page must reload its match info, so the count reaches 0.
        controller.pause().resume();
        assertTrue("cards not reloaded", running(() -> index.matchInfo.getCards() == 0));
        // With 0 cards, the button opens an H5 page whose URL carries pageSource=P00004.
        index.binding.matchButton.performClick();
        Intent vip = nextStarted();
        assertEquals(com.dravano.platform.h5.H5Activity.class.getName(), vip.getComponent().getClassName());
        assertTrue(vip.getStringExtra("url"), vip.getStringExtra("url").contains("pageSource=P00004"));

        // Once the user is marked VIP and a 700 ms settle has passed, the same click must open the
        // match-cards H5 page instead.
        manager.AccountManager.getInstance().setVipStatus(1);
        settle(() -> false, 700);
        index.binding.matchButton.performClick();
        Intent cards = nextStarted();
        assertTrue(cards.toString(), String.valueOf(cards.getStringExtra("url")).contains("/h5/match-cards"));
    }
}
