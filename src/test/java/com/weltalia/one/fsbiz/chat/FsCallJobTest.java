/*
 * Runs the app's call flows end to end against the backend server: outgoing calls started from a
 * host's profile, incoming calls on the ringing page, sales calls offered on leaving a profile,
 * and chat, gifts and settings inside a call. CallHost objects play the hosts, and the SignedIn
 * helpers open screens, follow started intents and poll with waitFor. Outcomes are read from the
 * hosts' events, the started intents and the call status the repository reports for a channel.
 * Before each test every server channel is closed, so no host is still in an earlier call.
 */
package com.weltalia.one.fsbiz.chat;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravano.platform.h5.H5Activity;
import com.google.gson.JsonObject;
import com.weltalia.one.fsbiz.user.FsPersonActivity;
import com.weltalia.one.model.im.VideoRecordInfo;

import android.os.Looper;

import com.weltalia.one.model.chat.TalkChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.dialog.BusyDialog;
import app.util.AppUtils;
import app.repository.AppRepository;
import manager.AccountManager;
import server.BackendServer;
import server.BackendTestRunner;
import ui.common.ConfirmDialog;

@RunWith(BackendTestRunner.class)
public class FsCallJobTest {

    @org.junit.Before
    public void freeHosts() throws Exception {
        CallHost.freeHosts();
    }

    /**
     * Returns the backend's received requests for a method, keeping those whose userId is the
     * signed-in user's; an event without a userId field makes getAsString throw
     * NullPointerException.
     */
    static List<JsonObject> sent(String method) {
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        List<JsonObject> list = BackendServer.start().backend.received(method);
        list.removeIf(event -> !me.equals(event.get("userId").getAsString()));
        return list;
    }

    static String callStatus(String channelId) {
        // Reads only the first page of 50 call records and returns the status of the one whose id
        // matches.
        for (VideoRecordInfo record : AppRepository.getInstance().getVideoRecords(1, 50).blockingFirst().getData().getList()) {
            if (record.getId().equals(channelId)) {
                return record.getStatus();
            }
        }
        // null when the channel is not on that page.
        return null;
    }

    /** Main screen (RTM login), a host's profile, its call button: the video room as the app opens it. */
    static FsChatVideoActivity callFromProfile(String hostId) {
        openMain(null);
        return callFrom(hostId);
    }

    /** The signed-in user calls the host from her profile: the video room the app opens. */
    static FsChatVideoActivity callFrom(String hostId) {
        FsPersonActivity person = open(FsPersonActivity.class, new Intent(app(), FsPersonActivity.class).putExtra("userId", hostId)).get();
        // The call button is pressed only after the profile view model has posted the provider's
        // info.
        waitFor("no profile", () -> person.viewModel.providerInfoEvent.getValue() != null);
        person.binding.btnCall.performClick();
        Intent room = nextStarted();
        // The started intent is checked to target the video room before that room is opened from
        // it.
        assertEquals(FsChatVideoActivity.class.getName(), room.getComponent().getClassName());
        return open(FsChatVideoActivity.class, room).get();
    }

    @Test
    public void anOutgoingCallFromAProfileReachesTheHostShowsHerHangingUpEndsTheCallOnTheServerAndASecondCallRingsTheNext() {
        CallHost host = new CallHost("20002", true);
        FsChatVideoActivity call = callFromProfile("20002");
        // The room's channel gets an id once the server has created it.
        waitFor("no channel", () -> call.channelInfo.getId() != null);
        // A call made from a profile must be created with source personal.
        assertEquals("personal", sent("createChannel").get(0).get("source").getAsString());
        // The host was built to answer, so the room should see her join and show her remote view.
        waitFor("the host did not join", () -> call.userJoined && call.rtcManager.remoteView != null);
        assertEquals("Amira", call.binding.tvNickName.getText().toString());
        assertTrue(host.events.contains("received"));
        // Twenty seconds of main-looper time pass with the call connected before hanging up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        // Closing asks for confirmation; only the confirm button ends the call.
        call.binding.btnClose.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        waitFor("not ended on the server", () -> "closed".equals(callStatus(call.channelInfo.getId())));
        waitFor("the room stays", call::isFinishing);
        host.leave();

        // Ending a connected call opens an H5 page whose url contains the evaluate path.
        assertTrue(nextStarted().getStringExtra("url").contains("/h5/evaluate"));
        // This host never answers; after 15 seconds it has seen only the invitation and the room
        // is still open, unlike the 31-second case in the unanswered-invitation test.
        CallHost next = new CallHost("20003", false);
        FsChatVideoActivity second = callFrom("20003");
        waitFor("not invited", () -> next.events.contains("received"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("[received]", next.events.toString());
        assertFalse(second.isFinishing());
    }

    /** Main screen (RTM login), then a host calls: the ringing page the app opens on her invitation. */
    static ActivityController<FsChatCallActivity> ringing(CallHost host) {
        openMain(null);
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        // The backend creates the channel for the host calling this user, and the channel's JSON
        // text becomes the invitation content.
        host.call(me, BackendServer.start().backend.hostCall(host.userId, me).toString());
        // The invitation makes the app start the ringing page, which the next started intent must
        // be.
        Intent page = nextStarted();
        assertEquals(FsChatCallActivity.class.getName(), page.getComponent().getClassName());
        return open(FsChatCallActivity.class, page);
    }

    @Test
    public void anIncomingCallRingsAndAcceptingAnswersOnTheServerAndOpensTheVideoRoom() throws Exception {
        CallHost host = new CallHost("20001", false);
        FsChatCallActivity ringing = ringing(host).get();
        assertEquals("Lucia", ringing.binding.txtUserName.getText().toString());
        app().getResources().openRawResource(2131820548).close();
        ringing.binding.acceptAction.performClick();
        Intent room = nextStarted();
        assertEquals(FsChatVideoActivity.class.getName(), room.getComponent().getClassName());
        // The room intent carries the channel under talkChannelInfo; the channel's server status
        // must already be talking after the accept click.
        TalkChannelInfo channel = (TalkChannelInfo) room.getSerializableExtra("talkChannelInfo");
        assertEquals("talking", callStatus(channel.getId()));
        assertTrue(host.events.contains("accepted"));
        assertTrue(ringing.isFinishing());
    }

    @Test
    public void declineAndTimeoutOfAnIncomingCallTellTheServerAndTheCaller() {
        CallHost host = new CallHost("20001", false);
        ActivityController<FsChatCallActivity> page = ringing(host);
        FsChatCallActivity ringing = page.get();
        // hangupImage declines: the caller's invitation is refused and the server records the
        // channel as refused.
        ringing.binding.hangupImage.performClick();
        waitFor("the caller was not told", () -> host.events.contains("refused"));
        assertEquals("refused", callStatus(ringing.channelInfo.getId()));
        assertTrue(ringing.isFinishing());
        // The declined page is driven through pause, stop and destroy before the second invitation
        // arrives.
        page.pause().stop().destroy();

        CallHost other = new CallHost("20003", false);
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        other.call(me, BackendServer.start().backend.hostCall(other.userId, me).toString());
        FsChatCallActivity again = open(FsChatCallActivity.class, nextStarted()).get();
        // After 31 seconds of looper time without an answer, the page declines by itself, with the
        // same refused outcome as the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor("no timeout", () -> other.events.contains("refused"));
        assertEquals("refused", callStatus(again.channelInfo.getId()));
        assertTrue(again.isFinishing());
    }

    @Test
    public void anIncomingCallTheCallerCancelsClosesThePageAndStopsTheRinging() {
        CallHost host = new CallHost("20001", false);
        FsChatCallActivity ringing = ringing(host).get();
        // The ringing page vibrates until the caller cancels the invitation it sent.
        assertTrue(shadowOf(AppUtils.getVibrator()).isVibrating());
        host.calls.cancelLocalInvitation(host.sent, null);
        waitFor("the page stayed open", ringing::isFinishing);
        assertFalse(shadowOf(AppUtils.getVibrator()).isVibrating());
    }

    /** Main screen, then leaving a host's profile: the server has the host sales-call; the page the app opens. */
    static FsChatMarketActivity salesCall(String hostId) {
        openMain(null);
        FsPersonActivity person = open(FsPersonActivity.class, new Intent(app(), FsPersonActivity.class).putExtra("userId", hostId)).get();
        waitFor("no profile", () -> person.viewModel.providerInfoEvent.getValue() != null);
        // Backing out of the profile and finishing it makes the app open the sales-call page for
        // that host.
        person.onBackPressed();
        person.finish();
        Intent page = nextStarted();
        assertEquals(FsChatMarketActivity.class.getName(), page.getComponent().getClassName());
        return open(FsChatMarketActivity.class, page).get();
    }

    @Test
    public void aSalesCallOpensItsPageAndAcceptingAFirstChargeUserOpensThePayPage() {
        FsChatMarketActivity market = salesCall("20005");
        assertEquals("Sofia", market.binding.subtitleText.getText().toString());
        // closeImage is the control that accepts the sales call here; for a user with no first
        // charge it opens the H5 pay page with pageSource=P00024 in its url.
        market.binding.closeImage.performClick();
        Intent pay = nextStarted();
        assertEquals(H5Activity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").contains("pageSource=P00024"));
    }

    @Test
    public void acceptingASalesCallAfterAFirstChargeShowsTheBusyHostAndItsButtonClosesThePage() throws Exception {
        FsChatMarketActivity market = salesCall("20005");
        Map<String, JsonObject> users = CallHost.serverState("users");
        // The user's record is edited under the backend's lock, which marks the first charge as
        // done before the accept.
        synchronized (BackendServer.start().backend) {
            users.get(AccountManager.getInstance().getLoginInfo().getUserId()).addProperty("userFirstChargeStatus", 1);
        }
        market.binding.closeImage.performClick();
        waitFor("no busy dialog", () -> ShadowDialog.getLatestDialog() instanceof BusyDialog && ShadowDialog.getLatestDialog().isShowing());
        // With the first charge done, accepting starts no activity, and the busy dialog's button
        // closes the page instead.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        ((BusyDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        assertTrue(market.isFinishing());
    }

    @Test
    public void decliningASalesCallTellsTheServerAndClosesThePage() {
        FsChatMarketActivity market = salesCall("20005");
        market.binding.badgeIcon.performClick();
        // Declining must move the channel out of calling and talking on the server before the page
        // finishes.
        waitFor("not declined on the server", () -> !"calling".equals(callStatus(market.channelInfo.getId()))
                && !"talking".equals(callStatus(market.channelInfo.getId())));
        waitFor("the page stays", market::isFinishing);
    }

    /**
     * Reads a field declared on the owner's own class by reflection, private or not.
     */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void inACallTheChatReachesTheHostAGiftIsPaidAndTheSettingsFlipTheCameraTranslateAndMute() throws Exception {
        CallHost host = new CallHost("20003", true);
        FsChatVideoActivity call = callFromProfile("20003");
        waitFor("the host did not join", () -> call.userJoined);
        call.binding.btnChat.performClick();
        call.binding.etMessage.setText("hello there");
        call.binding.btnSend.performClick();
        // Exactly one chat log for this user reaches the server, addressed to the host's IM id.
        waitFor("not sent", () -> sent("uploadLog").size() == 1);
        assertEquals("im20003", sent("uploadLog").get(0).get("toUserImId").getAsString());
        waitFor("not shown", () -> call.msgAdapter.getItemCount() == 1);

        // This is the balance before the gift; the gift counts as paid once the server reports
        // less.
        double before = AppRepository.getInstance().getBalance().blockingFirst().getData().getUserBalance();
        call.binding.btnGift.performClick();
        waitFor("no gift panel", () -> call.giftDialog != null);
        // The panel's view tree is walked by position: the first child of its first group is
        // tapped, then the last child of its second group.
        android.view.ViewGroup panel = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick();
        android.view.ViewGroup bar = (android.view.ViewGroup) panel.getChildAt(1);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        waitFor("not paid", () -> AppRepository.getInstance().getBalance().blockingFirst().getData().getUserBalance() < before);
        waitFor("the gift does not play", () -> call.binding.svgaView.isAnimating());
        assertEquals(android.view.View.VISIBLE, call.binding.svgaView.getVisibility());
        // Up to 100 steps of 100 ms, ten seconds of looper time, let queued gift animations play
        // until urlList empties.
        for (int i = 0; i < 100 && !call.urlList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("the played gift stays queued", call.urlList.isEmpty());

        call.binding.btnSettings.performClick();
        int facing = (int) field(call.cameraManager, "facing");
        for (android.widget.CompoundButton toggle : new android.widget.CompoundButton[] {call.settingsDialog.binding.flipCameraSwitch,
                call.settingsDialog.binding.translateSwitch, call.settingsDialog.binding.microphoneSwitch}) {
            // Each switch is flipped while marked pressed, as a finger would leave it, and is then
            // released.
            toggle.setPressed(true);
            toggle.setChecked(!toggle.isChecked());
            toggle.setPressed(false);
        }
        // The assert holds only if facing toggles between 0 and 1: 0 becomes 1 and 1 becomes 0.
        assertEquals(1 - facing, (int) field(call.cameraManager, "facing"));
        // The server's translate status must end as 1 when the switch is on and 0 when it is off.
        int translate = call.settingsDialog.binding.translateSwitch.isChecked() ? 1 : 0;
        waitFor("translation not set", () -> AccountManager.getInstance().getSettings().getTranslateStatus() == translate);
        // A checked microphone switch means the engine's audioMuted field is false.
        assertEquals(!call.settingsDialog.binding.microphoneSwitch.isChecked(),
                (boolean) field(app.rtc.RtcManager.getInstance().getEngine(), "audioMuted"));
        host.leave();
    }

    @Test
    public void anUnansweredInvitationIsCancelledByHangingUpOrByTheTimeoutOnTheServerAndAtTheHost() {
        // This host never answers, so the call stays an invitation until it is hung up or times
        // out.
        CallHost host = new CallHost("20001", false);
        FsChatVideoActivity call = callFromProfile("20001");
        waitFor("not invited", () -> host.events.contains("received"));
        call.binding.btnClose.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        // Hanging up before an answer cancels the host's invitation and leaves the channel
        // canceled on the server.
        waitFor("the host still rings", () -> host.events.contains("canceled"));
        waitFor("not cancelled on the server", () -> "canceled".equals(callStatus(call.channelInfo.getId())));
        waitFor("the room stays", call::isFinishing);

        // Events are cleared so the waits below see only the second invitation.
        host.events.clear();
        // The second room reuses the first room's extras and calls the same host again.
        Intent again = new Intent(app(), FsChatVideoActivity.class).putExtras(call.getIntent());
        FsChatVideoActivity unanswered = open(FsChatVideoActivity.class, again).get();
        waitFor("not invited", () -> host.events.contains("received"));
        assertFalse(unanswered.isFinishing());
        // After 31 seconds of looper time the room gives up: the host's invitation is cancelled
        // and the server marks the channel unanswered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor("the host still rings", () -> host.events.contains("canceled"));
        waitFor("no timeout on the server", () -> "unanswered".equals(callStatus(unanswered.channelInfo.getId())));
        waitFor("the room stays", unanswered::isFinishing);
        host.leave();
    }

    @Test
    public void aRefusedCallShowsTheBusyHostOrAfterALowBalanceReopensTheCallPage() {
        // refuseNext makes the backend answer the next createChannel with this code; 4003 here
        // must bring up the room's callEndDialog.
        BackendServer.start().backend.refuseNext.put("createChannel", 4003);
        FsChatVideoActivity busy = callFromProfile("20005");
        waitFor("no busy dialog", () -> busy.callEndDialog != null && busy.callEndDialog.isShowing());

        // With 4002 the room opens the H5 call page for the same host after three seconds and
        // keeps its callInfo.
        BackendServer.start().backend.refuseNext.put("createChannel", 4002);
        FsChatVideoActivity poor = open(FsChatVideoActivity.class, new Intent(app(), FsChatVideoActivity.class).putExtras(busy.getIntent())).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent page = nextStarted();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/h5/call") && page.getStringExtra("url").contains("userId=20005"));
        assertFalse(poor.callInfo == null);
    }
}
