/*
 * Runs the IM chat screen end to end against the backend server: each test signs in, opens the
 * main screen, waits for IM login and opens FsChatActivity through FsChatActivity.start. It then
 * acts on the chat's views and checks the message list, toasts, dialogs, started intents and the
 * requests the server received. Incoming messages are injected with NimHub.deliverMessage and
 * server errors are queued through refuseNext, while helpers lay out the message list and search
 * view trees by id and text.
 */
package com.weltalia.one.fsbiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.h5.H5Activity;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.impl.NimHub;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.fsbiz.main.SignedIn;
import com.weltalia.one.model.chat.SystemUnreadCountEventInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.BusyDialog;
import app.invite.InviteManager;
import bus.RxBus;
import manager.AccountManager;
import server.Backend;
import server.BackendServer;
import server.BackendTestRunner;
import ui.dialog.MoreActionDialog;

@RunWith(BackendTestRunner.class)
public class FsChatJobTest {
    @Before
    public void newDevice() {
        // Each test gets a device id built from System.nanoTime, so tests in one run do not share
        // one.
        app.config.AppInfo.deviceId = "device-" + System.nanoTime();
    }

    static final String LUCIA = "im20001";
    /**
     * The signed-in user's IM id, set by openChat and used as the recipient of delivered messages;
     * it stays null until openChat runs.
     */
    String me;

    /** App start, login, main screen; then the chat as FsChatActivity.start opens it. */
    FsChatActivity openChat(String contactId) {
        return openChat(contactId, null);
    }

    FsChatActivity openChat(String contactId, String earlierText) {
        FsMainActivity main = SignedIn.openMain(null).get();
        SignedIn.waitFor("not logged into IM", () -> InviteManager.getInstance().loggedIn);
        me = AccountManager.getInstance().getUserInfo().getImId();
        if (earlierText != null) {
            // The earlier text is delivered before the chat opens, so it is already there when the
            // chat loads its history.
            NimHub.deliverMessage(contactId, me, MsgTypeEnum.text, earlierText, null, null);
        }
        // Clearing started activities first makes nextStarted return the chat intent and not one
        // the main screen started.
        shadowOf(SignedIn.app()).clearNextStartedActivities();
        FsChatActivity.start(main, contactId);
        FsChatActivity chat = SignedIn.open(FsChatActivity.class, SignedIn.nextStarted()).get();
        // A condition that never holds makes settle run its full 500 before the chat is returned.
        SignedIn.settle(() -> false, 500);
        return chat;
    }

    static List<IMMessage> shown(FsChatActivity chat) {
        RecyclerView list = chat.binding.messageList;
        // Measuring and laying the list out at 1080 by 20000 makes the RecyclerView bind its rows,
        // so find can reach the item views; the returned list is the adapter's data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return ((com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter) list.getAdapter()).getData();
    }

    /**
     * Depth-first search that returns the first match. A null text matches any view with the id.
     * Text ending in * matches a TextView whose text starts with the rest, so "Rose*" matches
     * "Roses". Any other text must equal the whole text, so "" matches an empty TextView.
     */
    static View find(View root, int id, String text) {
        if (root.getId() == id && (text == null || root instanceof TextView && (text.endsWith("*")
                ? ((TextView) root).getText().toString().startsWith(text.substring(0, text.length() - 1)) : text.contentEquals(((TextView) root).getText())))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    static Backend server() {
        return BackendServer.start().backend;
    }

    void send(FsChatActivity chat, String text) {
        chat.binding.textLayout.inputEditText.setText(text);
        chat.binding.textLayout.sendTextButton.performClick();
        // A condition that never holds makes settle run its full 600 after each send.
        SignedIn.settle(() -> false, 600);
    }

    @Test
    public void theChatShowsTheHistoryAndATextGoesThroughTheServerToBothSides() {
        FsChatActivity chat = openChat(LUCIA, "Earlier hello");
        SignedIn.waitFor("history not shown", () -> shown(chat).size() == 1);
        assertNotNull(find(chat.binding.messageList, R.id.nim_message_item_text_body, "Earlier hello"));
        SignedIn.waitFor("no name and age", () -> "Lucia,24".contentEquals(chat.headerView.binding.nameText.getText()));

        // Spaces around the text are trimmed before sending, and the input is cleared afterwards.
        send(chat, " Hi Lucia ");
        SignedIn.waitFor("sent text not shown", () -> shown(chat).size() == 2);
        assertEquals("Hi Lucia", shown(chat).get(1).getContent());
        assertNotNull(find(chat.binding.messageList, R.id.nim_message_item_text_body, "Hi Lucia"));
        assertEquals("", chat.binding.textLayout.inputEditText.getText().toString());
        // The server's last chat log is addressed to the contact's IM id.
        assertEquals(LUCIA, last(server().received("uploadLog")).get("toUserImId").getAsString());
    }

    @Test
    public void aPickedPictureIsSentThroughImAndShowsAsAPicture() throws Exception {
        FsChatActivity chat = openChat(LUCIA);
        File png = new File(SignedIn.app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(png.getPath());
        // The picked file is handed straight to ImageResultListener, as the picker would return
        // it.
        new ImageResultListener(chat).onResult(new ArrayList<>(Collections.singletonList(media)));
        SignedIn.waitFor("picture not shown", () -> !shown(chat).isEmpty());

        assertEquals(MsgTypeEnum.image, shown(chat).get(0).getMsgType());
        assertNotNull(find(chat.binding.messageList, R.id.message_item_thumb_thumbnail, null));
        // The server logs the picture with messageType 1.
        assertEquals(1, last(server().received("uploadLog")).get("messageType").getAsInt());
    }

    @Test
    public void theGiftPanelShowsTheBalanceAndSendsAGift() {
        FsChatActivity chat = openChat(LUCIA);
        chat.binding.textLayout.toggleButton.performClick();
        SignedIn.waitFor("no gift panel", () -> chat.giftPanel != null);
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The gift is found by its name prefix; the balance view is the first id-less TextView
        // that is still empty before the balance loads.
        View rose = find(panel.getWindow().getDecorView(), View.NO_ID, "Rose*");
        TextView balance = (TextView) find(panel.getWindow().getDecorView(), View.NO_ID, "");
        // Tapping the recharge-labelled view loads the balance into that view, 100.0.
        find(panel.getWindow().getDecorView(), View.NO_ID, chat.getString(R.string.fs_gift_recharge)).performClick();
        SignedIn.waitFor("no balance", () -> "100.0".contentEquals(balance.getText()));

        rose.performClick();
        find(panel.getWindow().getDecorView(), View.NO_ID, chat.getString(R.string.fs_gift_send)).performClick();
        SignedIn.waitFor("panel still open", () -> !panel.isShowing());
        chat.binding.textLayout.toggleButton.performClick();
        // When the panel is reopened, the same TextView reads 90.0, a charge of 10.0 for the gift.
        SignedIn.waitFor("balance not charged", () -> "90.0".contentEquals(balance.getText()));
    }

    @Test
    public void aTapOnAnIncomingTextTranslatesIt() {
        FsChatActivity chat = openChat(LUCIA);
        NimHub.deliverMessage(LUCIA, me, MsgTypeEnum.text, "Hola amigo", null, null);
        SignedIn.waitFor("no incoming text", () -> shown(chat).size() == 1);
        find(chat.binding.messageList, R.id.nim_message_item_translation, null).performClick();
        // The server's translation returns the original text with a language tag in front.
        SignedIn.waitFor("not translated", () -> !shown(chat).isEmpty()
                && find(chat.binding.messageList, R.id.nim_message_item_translation_body, "[en] Hola amigo") != null);
    }

    @Test
    public void theMoreMenuBlocksUnblocksAndReports() {
        FsChatActivity chat = openChat(LUCIA);
        chat.binding.timeText.performClick();
        SignedIn.waitFor("no menu", () -> ShadowDialog.getLatestDialog() instanceof MoreActionDialog);
        MoreActionDialog menu = (MoreActionDialog) ShadowDialog.getLatestDialog();
        // separate_tv toggles blocking: the first tap blocks and the second unblocks.
        menu.findViewById(R.id.separate_tv).performClick();
        SignedIn.waitFor("not blocked", () -> chat.getString(R.string.block_success).equals(ShadowToast.getTextOfLatestToast()));
        send(chat, "Still there?");
        // While the contact is blocked, a send shows the not-delivered toast and adds nothing to
        // the list.
        assertEquals("The message was not delivered", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shown(chat).size());

        chat.binding.timeText.performClick();
        // Waits for a new menu instance so the tap below does not reach the first, dismissed one.
        SignedIn.waitFor("no menu", () -> ShadowDialog.getLatestDialog() != menu && ShadowDialog.getLatestDialog() instanceof MoreActionDialog);
        ((MoreActionDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.separate_tv).performClick();
        SignedIn.waitFor("not unblocked", () -> chat.getString(R.string.unblock_success).equals(ShadowToast.getTextOfLatestToast()));
        send(chat, "Back again");
        SignedIn.waitFor("text not delivered after unblock", () -> shown(chat).size() == 1);

        chat.binding.timeText.performClick();
        SignedIn.waitFor("no menu", () -> ShadowDialog.getLatestDialog() instanceof MoreActionDialog && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(SignedIn.app()).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_tv).performClick();
        Intent report = SignedIn.nextStarted();
        assertEquals(H5Activity.class.getName(), report.getComponent().getClassName());
        // The report page url carries the contact's numeric user id.
        assertTrue(report.getStringExtra("url").contains("/h5/report") && report.getStringExtra("url").contains("userId=20001"));
    }

    @Test
    public void theServersPaidChatAndBusyAnswersOpenThePaidPageOrTheBusyDialog() {
        FsChatActivity chat = openChat(LUCIA);
        // 4002 on the chat log opens the H5 call page and keeps the text in the input; 4003 below
        // shows the busy dialog.
        server().refuseNext.put("uploadLog", 4002);
        shadowOf(SignedIn.app()).clearNextStartedActivities();
        send(chat, "Hello");
        Intent paid = SignedIn.nextStarted();
        assertTrue(paid.getStringExtra("url").contains("/h5/call"));
        assertEquals("Hello", chat.binding.textLayout.inputEditText.getText().toString());

        server().refuseNext.put("uploadLog", 4003);
        send(chat, "Hello");
        assertTrue(ShadowDialog.getLatestDialog() instanceof BusyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theVideoButtonOpensTheVideoRoomForTheContact() {
        FsChatActivity chat = openChat(LUCIA);
        // The call button is pressed only after the contact's IM user info has loaded.
        SignedIn.waitFor("contact not loaded", () -> chat.viewModel.nimUserInfo != null);
        shadowOf(SignedIn.app()).clearNextStartedActivities();
        chat.binding.textLayout.videoCallButton.performClick();
        Intent room = SignedIn.nextStarted();
        assertEquals(FsChatVideoActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void theSystemNoticeAccountGetsTheReducedView() {
        List<SystemUnreadCountEventInfo> unread = new ArrayList<>();
        // The subscription is made before the chat opens, so the unread event posted while it
        // opens is caught; the last such event must report 0.
        RxBus.getInstance().toObservable(SystemUnreadCountEventInfo.class).subscribe(unread::add);
        FsChatActivity chat = openChat("system");
        // For the system account the header, VIP bar and bottom bar are hidden and the empty view
        // is shown.
        assertEquals(View.GONE, chat.binding.headerLayout.getVisibility());
        assertEquals(View.GONE, chat.binding.textLayout.vipLayout.getVisibility());
        assertEquals(View.GONE, chat.binding.bottomBar.getVisibility());
        assertEquals(View.VISIBLE, chat.binding.emptyView.getVisibility());
        assertEquals(0, unread.get(unread.size() - 1).getCount());
    }

    @Test
    public void blankTextIsNotSentAndAFailedTranslationLeavesTheMessageAsItWas() {
        FsChatActivity chat = openChat(LUCIA, "Buenos dias");
        SignedIn.waitFor("history not shown", () -> shown(chat).size() == 1);
        int sent = server().received("uploadLog").size();
        chat.binding.textLayout.inputEditText.requestFocus();
        chat.binding.textLayout.inputEditText.setText("   ");
        // Blank input leaves the send button disabled; send still taps sendTextButton, and the
        // server's log count must not change.
        assertFalse(chat.binding.textLayout.sendButton.isEnabled());
        send(chat, "   ");
        assertEquals(sent, server().received("uploadLog").size());

        // A 500 from translateText must leave no localExpInfo entry; a missing local extension
        // also counts as none.
        server().refuseNext.put("translateText", 500);
        find(chat.binding.messageList, R.id.nim_message_item_translation, null).performClick();
        SignedIn.settle(() -> false, 800);
        shown(chat);
        assertNull(shown(chat).get(0).getLocalExtension() == null ? null : shown(chat).get(0).getLocalExtension().get("localExpInfo"));
    }
}
