/*
 * Exercises the chat notification banner end to end against the test backend. signIn opens the
 * main screen and waits for the IM login. bannerFor delivers a text message through NimHub and
 * waits for a ChatNotifyDialog. touch sends a down and up gesture to it. The tests check that a
 * tap opens the sender's chat and that an upward swipe only dismisses. They also check that no
 * banner appears for the chat already open, for the system account, or while the app is in the
 * background.
 */
package app.chat.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.netease.nimlib.impl.NimHub;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.fsbiz.main.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import app.invite.InviteManager;
import manager.AccountManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class ChatBannerJobTest {
    @Before
    public void newDevice() {
        // A new nanoTime-based id for each test, so no two tests share a device id.
        app.config.AppInfo.deviceId = "device-" + System.nanoTime();
    }


    /**
     * Kept as a field so a test can move the main screen through its lifecycle, as the background
     * test does.
     */
    org.robolectric.android.controller.ActivityController<FsMainActivity> main;

    String signIn() {
        shadowOf(SignedIn.app()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        main = SignedIn.openMain(null);
        SignedIn.waitFor("not logged into IM", () -> InviteManager.getInstance().loggedIn);
        // Clears activities started during sign-in, so nextStarted later sees only the one the
        // banner starts.
        shadowOf(SignedIn.app()).clearNextStartedActivities();
        return AccountManager.getInstance().getUserInfo().getImId();
    }

    static ChatNotifyDialog bannerFor(String from, String me) {
        // Reset so getLatestDialog cannot return a banner from an earlier delivery. When no banner
        // appears within 3000 ms, the cast of null gives null, which the negative tests assert.
        ShadowDialog.reset();
        NimHub.deliverMessage(from, me, MsgTypeEnum.text, "Are you there?", null, null);
        SignedIn.settle(() -> ShadowDialog.getLatestDialog() instanceof ChatNotifyDialog, 3000);
        return (ChatNotifyDialog) ShadowDialog.getLatestDialog();
    }

    static void touch(ChatNotifyDialog banner, float downY, float upY) {
        long now = SystemClock.uptimeMillis();
        // Both events use the same x, so only the y distance separates a tap from a swipe. From
        // 200 to 205 is 5 px down and counts as a tap; from 200 to 120 is 80 px up and counts as a
        // swipe.
        banner.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, downY, 0));
        banner.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, upY, 0));
    }

    @Test
    public void aMessageOutsideItsChatShowsTheBannerAndATapOpensThatChat() {
        String me = signIn();
        ChatNotifyDialog banner = bannerFor("im20003", me);
        assertTrue(banner.isShowing());

        touch(banner, 200, 205);
        Intent chat = SignedIn.nextStarted();
        assertEquals(FsChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im20003", chat.getStringExtra("contactId"));
        assertFalse(banner.isShowing());
    }

    @Test
    public void aSwipeUpOnlyDismissesAndTheOpenChatGetsNoBanner() {
        String me = signIn();
        ChatNotifyDialog banner = bannerFor("im20003", me);
        touch(banner, 200, 120);
        assertFalse(banner.isShowing());
        assertNull(shadowOf(SignedIn.app()).getNextStartedActivity());

        // Opening the chat with contactId im20003 makes it the open chat, so the same sender's
        // next message gets no banner.
        SignedIn.open(FsChatActivity.class, new Intent(SignedIn.app(), FsChatActivity.class).putExtra("contactId", "im20003"));
        assertNull(bannerFor("im20003", me));
    }

    @Test
    public void noticesOfTheSystemAccountAndMessagesWhileInTheBackgroundGetNoBanner() {
        String me = signIn();
        assertNull(bannerFor("system", me));
        // Pausing and stopping the main screen puts the app in the background before the second
        // delivery.
        main.pause().stop();
        assertNull(bannerFor("im20003", me));
    }
}
