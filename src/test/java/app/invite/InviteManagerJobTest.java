/*
 * Exercises InviteManager against the test backend. Once the main screen has logged the account
 * into IM, signals and messages delivered through NimHub must reach RxBus as InviteEventInfo and
 * RecentContactInfo events. The second test tries ensureLoggedIn with a wrong IM token and then
 * the right one, and checks what buildLoginInfo returns after each.
 */
package app.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.nimlib.impl.NimHub;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.constant.SignallingEventType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.weltalia.one.fsbiz.main.SignedIn;
import com.weltalia.one.model.chat.InviteEventInfo;
import com.weltalia.one.model.chat.RecentContactInfo;

import static org.junit.Assert.assertFalse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bus.RxBus;
import manager.AccountManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class InviteManagerJobTest {
    @Before
    public void newDevice() {
        app.config.AppInfo.deviceId = "device-" + System.nanoTime();
    }


    @Test
    public void theMainScreenLogsTheAccountIntoImAndItsSignalsAndContactsBecomeBusEvents() {
        SignedIn.openMain(null);
        SignedIn.waitFor("not logged into IM", () -> InviteManager.getInstance().loggedIn);
        String me = AccountManager.getInstance().getUserInfo().getImId();
        List<InviteEventInfo> events = new ArrayList<>();
        List<RecentContactInfo> contacts = new ArrayList<>();
        // Subscribed before any delivery, so no event is missed.
        RxBus.getInstance().toObservable(InviteEventInfo.class).subscribe(events::add);
        RxBus.getInstance().toObservable(RecentContactInfo.class).subscribe(contacts::add);

        // Four signals to this account: reject, cancel, close and leave. The assertion below
        // expects three events from them in all.
        NimHub.deliverSignal(me, "im20001", SignallingEventType.REJECT, ChannelType.VIDEO, "c7", "rtc-c7", "{\"id\":\"c7\"}", "r1");
        NimHub.deliverSignal(me, "im20001", SignallingEventType.CANCEL_INVITE, ChannelType.VIDEO, "c8", "rtc-c8", null, "r2");
        NimHub.deliverSignal(me, "im20001", SignallingEventType.CLOSE, ChannelType.VIDEO, "c9", "rtc-c9", null, "r3");
        NimHub.deliverSignal(me, "im20001", SignallingEventType.LEAVE, ChannelType.VIDEO, "c9", "rtc-c9", null, "r4");
        NimHub.deliverMessage("im20001", me, MsgTypeEnum.text, "Hola", null, null);
        // Waits for the contact event from the text message, which is delivered after the four
        // signals. The signal events are checked once it arrives.
        SignedIn.waitFor("no contact event", () -> !contacts.isEmpty());

        List<Integer> codes = new ArrayList<>();
        events.forEach(e -> codes.add(e.getEventCode()));
        // The first event carries channel c7, the id from the reject's channel info. The second
        // event has no channel info.
        assertEquals(Arrays.asList(70004, 70007, 70008), codes);
        assertEquals("c7", events.get(0).getChannelInfo().getId());
        assertNull(events.get(1).getChannelInfo());
        assertEquals("im20001", contacts.get(0).getContacts().get(0).getContactId());
        // One text message from im20001 gives that contact an unread count of 1.
        assertEquals(1, contacts.get(0).getContacts().get(0).getUnreadCount());
    }

    @Test
    public void aRefusedImLoginStaysLoggedOutAndAnAcceptedOneIsKeptForTheNextStart() {
        SignedIn.loginAsVisitor();
        String token = AccountManager.getInstance().getLoginInfo().getImToken();
        AccountManager.getInstance().getLoginInfo().setImToken("not-the-token");
        // A token the backend refuses makes ensureLoggedIn return false. settle with a condition
        // that is never true just lets 300 ms of work run, so a late login would still show up.
        assertFalse(InviteManager.getInstance().ensureLoggedIn());
        SignedIn.settle(() -> false, 300);
        assertFalse(InviteManager.getInstance().loggedIn);
        // Nothing from the refused login is kept, so buildLoginInfo gives null.
        assertNull(InviteManager.getInstance().buildLoginInfo());

        AccountManager.getInstance().getLoginInfo().setImToken(token);
        InviteManager.getInstance().ensureLoggedIn();
        SignedIn.waitFor("not logged into IM", () -> InviteManager.getInstance().loggedIn);
        // After the accepted login, buildLoginInfo returns the account's IM id and the token that
        // worked, which is what the next start would log in with.
        assertEquals(AccountManager.getInstance().getUserInfo().getImId(), InviteManager.getInstance().buildLoginInfo().getAccount());
        assertEquals(token, InviteManager.getInstance().buildLoginInfo().getToken());
    }
}
