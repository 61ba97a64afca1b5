/*
 * Drives the messages tab of the main screen against the test backend. The tests cover contacts
 * built from delivered IM messages, the ad banner and how it hides for a VIP, the
 * notification-settings prompt, the paged call-records page and the system notices account. Each
 * test opens the main activity through SignedIn.openMain, then calls messagesTab, which switches
 * to the second bottom entry and waits until the fragment's adapter exists, so later steps can
 * read tab.binding and tab.adapter. Server state changes either through IM or RTM messages or by
 * editing the backend's shared maps directly.
 */
package com.weltalia.one.fsbiz.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravano.platform.base.ContainerActivity;
import com.netease.nimlib.impl.NimHub;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.chat.CallHost;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.google.gson.JsonObject;
import java.util.Map;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.fsbiz.main.SignedIn;
import com.weltalia.one.model.chat.TalkChannelInfo;
import com.weltalia.one.model.common.AdsInfo;

import com.weltalia.one.model.chat.SystemUnreadCountEventInfo;
import bus.RxBus;
import server.BackendServer;
import org.robolectric.shadows.ShadowToast;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.invite.InviteManager;
import app.repository.AppRepository;
import io.agora.rtm.RtmHub;
import manager.AccountManager;
import server.BackendTestRunner;
import ui.common.ConfirmDialog;

@RunWith(BackendTestRunner.class)
public class FsMessageJobTest {
    /**
     * Gives every test a fresh deviceId; System.nanoTime() differs between calls, so no test
     * reuses a device id set by an earlier one.
     */
    @Before
    public void newDevice() {
        app.config.AppInfo.deviceId = "device-" + System.nanoTime();
    }


    /**
     * Waits for the IM login, clicks child 1 of the bottom menu and reads the fragment at index 1,
     * so menu order and fragment order must match. It then waits for the adapter, which the
     * fragment creates only after it is shown.
     */
    static FsMessageFragment messagesTab(ActivityController<FsMainActivity> main) {
        SignedIn.waitFor("not logged into IM", () -> InviteManager.getInstance().loggedIn);
        main.get().binding.recyclerView.getChildAt(1).performClick();
        FsMessageFragment tab = (FsMessageFragment) main.get().fragments.get(1);
        SignedIn.waitFor("no messages tab", () -> tab.adapter != null);
        return tab;
    }

    @Test
    public void theTabListsImContactsNewestFirstWithUnreadCountsAndATapOpensTheChat() {
        ActivityController<FsMainActivity> main = SignedIn.openMain(null);
        FsMessageFragment tab = messagesTab(main);
        String me = AccountManager.getInstance().getUserInfo().getImId();
        // One message from im20001 and two from im20002, the latter sent last, so im20002 should
        // lead the list with 2 unread and the other row should show 1.
        NimHub.deliverMessage("im20001", me, MsgTypeEnum.text, "Hola", null, null);
        NimHub.deliverMessage("im20002", me, MsgTypeEnum.text, "Salam", null, null);
        NimHub.deliverMessage("im20002", me, MsgTypeEnum.text, "Hello?", null, null);
        // Two distinct senders give two rows, not three, however many messages each sent.
        SignedIn.waitFor("contacts not listed", () -> tab.adapter.getItemCount() == 2);
        // The adapter can report 2 items before the RecyclerView has laid out its children, so the
        // test also waits for both child views before reading them.
        SignedIn.settle(() -> tab.binding.recyclerView.getChildCount() == 2, 2000);

        View first = tab.binding.recyclerView.getChildAt(0);
        assertEquals("Amira", ((TextView) first.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("Hello?", ((TextView) first.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_unread)).getText().toString());
        assertEquals("1", ((TextView) tab.binding.recyclerView.getChildAt(1).findViewById(R.id.tv_unread)).getText().toString());
        assertEquals(View.GONE, tab.binding.emptyView.getVisibility());
        // The tab badge is the sum of the row counts: 2 + 1 = 3.
        assertEquals(3, main.get().menuList.get(1).getMsgCount());

        // Tapping the first row must open the chat keyed by that row's contact, im20002.
        tab.itemClickListener.onItemClick(tab.adapter, first, 0);
        Intent chat = SignedIn.nextStarted();
        assertEquals(FsChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("im20002", chat.getStringExtra("contactId"));
    }

    @Test
    public void theBannerOpensItsLinkAndHidesOnceTheUserIsVip() throws Exception {
        FsMessageFragment tab = messagesTab(SignedIn.openMain(null));
        // The banner needs both visibility and an adapter before its first ad can be read.
        SignedIn.waitFor("no banner", () -> tab.binding.bannerView.getVisibility() == View.VISIBLE
                && tab.binding.bannerView.getAdapter() != null);
        AdsInfo.AdsDTO ad = (AdsInfo.AdsDTO) tab.binding.bannerView.getAdapter().getData(0);
        // Clears starts left over from opening the tab, so nextStarted returns the page the banner
        // opened.
        shadowOf(SignedIn.app()).clearNextStartedActivities();
        new BannerClickListener(tab).OnBannerClick(ad, 0);
        Intent page = SignedIn.nextStarted();
        assertTrue(page.getStringExtra("url").endsWith("/h5/recharge"));

        Map<String, JsonObject> users = CallHost.serverState("users");
        // The user record is changed while holding the backend object's monitor, so the change
        // does not interleave with other code that locks the same object.
        synchronized (BackendServer.start().backend) {
            users.get(AccountManager.getInstance().getLoginInfo().getUserId()).addProperty("vipStatus", 1);
        }
        // The server record alone is not what the tab reads here; an RTM system event reporting
        // the VIP change is sent to this user so the app reacts to it.
        RtmHub.sendMessageToPeer("system", AccountManager.getInstance().getLoginInfo().getUserId(),
                "{\"eventType\":\"UP_EVENT_OPEN_VIP_SUCCESS\",\"payload\":{\"vipStatus\":\"1\"}}");
        // The condition never becomes true, so settle lets the app run for its whole 1500 ms
        // before visibility is checked.
        SignedIn.settle(() -> false, 1500);
        assertEquals(View.GONE, tab.binding.bannerView.getVisibility());
    }

    @Test
    public void withNotificationsOffTheTabAsksOnceToOpenTheSettings() {
        // Notifications are turned off before the main screen opens, so the tab finds them off
        // when it checks.
        shadowOf((NotificationManager) SignedIn.app().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ActivityController<FsMainActivity> main = SignedIn.openMain(null);
        messagesTab(main);
        // Opening the tab should have shown a ConfirmDialog; the cast fails if the latest dialog
        // is of another kind.
        ConfirmDialog prompt = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        shadowOf(SignedIn.app()).clearNextStartedActivities();
        prompt.confirmButton.performClick();
        SignedIn.settle(() -> false, 200);
        Intent settings = shadowOf(SignedIn.app()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());

        // Counts the dialogs shown so far, so the later check looks only at dialogs shown after
        // the pause and resume and ignores the first prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        main.pause().resume();
        SignedIn.settle(() -> false, 300);
        assertFalse(ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size()).stream().anyMatch(d -> d instanceof ConfirmDialog));
    }

    @Test
    public void theHeaderOpensTheCallRecordsWhichShowTheirTimeAndPageFromTheServer() throws Exception {
        FsMessageFragment tab = messagesTab(SignedIn.openMain(null));
        AppRepository repository = AppRepository.getInstance();
        String host = null;
        // Tries hosts 20001 to 20005 until createChannel returns data. The first one that does
        // becomes the host, and its channel id is passed to followUser once.
        for (int i = 1; host == null && i <= 5; i++) {
            TalkChannelInfo channel = repository.createChannel("1", "1", "2000" + i, "2", null).blockingFirst().getData();
            host = channel == null ? null : "2000" + i;
            if (channel != null) {
                repository.followUser(channel.getId()).blockingFirst();
            }
        }
        // Twenty more calls for the same host give 21 records, one more than the first page of 20.
        for (int i = 0; i < 20; i++) {
            repository.followUser(repository.createChannel("1", "1", host, "2", null).blockingFirst().getData().getId()).blockingFirst();
        }
        tab.binding.containerFrame.performClick();
        Intent intent = SignedIn.nextStarted();
        ContainerActivity page = SignedIn.open(ContainerActivity.class, intent).get();
        FsVideoRecordFragment records = (FsVideoRecordFragment) page.getSupportFragmentManager().getFragments().get(0);
        SignedIn.waitFor("first page not shown", () -> records.viewModel.recordList.size() == 20);
        assertEquals(host, records.viewModel.recordList.get(0).getProviderId());
        // The time must be formatted as a four-digit year, month and day, then hours and minutes.
        assertTrue(records.viewModel.recordList.get(0).getOrderTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // The second page adds the one remaining record. A further load finds nothing, so the size
        // stays 21, pageIndex stays 2 and hasMoreResult turns false.
        records.onLoadMore(records.binding.fragmentMyVipRefresh);
        SignedIn.waitFor("second page not added", () -> records.viewModel.recordList.size() == 21);
        records.onLoadMore(records.binding.fragmentMyVipRefresh);
        SignedIn.settle(() -> false, 1000);
        assertEquals(21, records.viewModel.recordList.size());
        assertEquals(2, records.viewModel.pageIndex);
        assertFalse(records.viewModel.hasMoreResult.getValue());
    }

    @Test
    public void systemNoticesComeFromTheirNamedAccountReportTheirOwnUnreadCountAndAFailedRecordsPageShowsTheError() throws Exception {
        ActivityController<FsMainActivity> main = SignedIn.openMain(null);
        FsMessageFragment tab = messagesTab(main);
        java.util.List<SystemUnreadCountEventInfo> notices = new java.util.ArrayList<>();
        // Subscribes before delivering the message so the count event sent on delivery is
        // collected.
        RxBus.getInstance().toObservable(SystemUnreadCountEventInfo.class).subscribe(notices::add);
        NimHub.deliverMessage("system", AccountManager.getInstance().getUserInfo().getImId(), MsgTypeEnum.text, "Welcome", null, null);
        // Only the latest event matters; it must report exactly 1 unread for the single Welcome
        // message.
        SignedIn.waitFor("no notice count", () -> !notices.isEmpty() && notices.get(notices.size() - 1).getCount() == 1);
        SignedIn.waitFor("the notices row is not named", () -> tab.binding.recyclerView.getChildCount() == 1 && "System notices".equals(
                ((TextView) tab.binding.recyclerView.getChildAt(0).findViewById(R.id.tv_nick_name)).getText().toString()));

        // refuseNext makes the backend answer the next getVideoRecords call with status 500, and
        // the records page must show that as a toast.
        BackendServer.start().backend.refuseNext.put("getVideoRecords", 500);
        tab.binding.containerFrame.performClick();
        SignedIn.open(ContainerActivity.class, SignedIn.nextStarted());
        SignedIn.waitFor("no error shown", () -> "Refused (500)".equals(ShadowToast.getTextOfLatestToast()));
    }
}
