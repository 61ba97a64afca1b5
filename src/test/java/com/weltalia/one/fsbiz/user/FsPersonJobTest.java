/*
 * Tests a host's profile screen: its album media, block and unblock through the more dialog, the
 * report page, the call button and album paging. profile logs in as a visitor and waits until the
 * album adapter exists. sent filters the backend's recorded calls of one method down to this
 * visitor. more opens the options dialog and returns it. On leaving, the first test expects one
 * saveSetting and one submitFeedback call, and the call test expects none.
 */
package com.weltalia.one.fsbiz.user;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;

import com.dravano.platform.h5.H5Activity;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.user.ProviderMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;

import manager.AccountManager;
import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsPersonJobTest {

    static FsPersonActivity profile(String userId) {
        loginAsVisitor();
        FsPersonActivity person = open(FsPersonActivity.class, new Intent(app(), FsPersonActivity.class).putExtra("userId", userId)).get();
        waitFor("no profile", () -> person.albumBannerAdapter != null);
        return person;
    }

    /**
     * Keeps only calls whose userId is this visitor, so calls left by other tests' visitors are
     * not counted.
     */
    static List<com.google.gson.JsonObject> sent(String method) {
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        List<com.google.gson.JsonObject> list = BackendServer.start().backend.received(method);
        list.removeIf(event -> !me.equals(event.get("userId").getAsString()));
        return list;
    }

    /**
     * The dialog is read right after the click, so the click must show it at once.
     */
    static Dialog more(FsPersonActivity person) {
        person.binding.btnMore.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aProfileShowsTheHostsMediaBlocksUnblocksReportsAndOnLeavingSendsTheMessageAndVideoEvents() throws Exception {
        FsPersonActivity person = profile("20001");
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        assertEquals("Lucia", person.binding.nickName.getText().toString());
        List<ProviderMediaInfo> media = person.albumBannerAdapter.getData();
        assertEquals(3, media.size());
        assertEquals(1, media.get(0).getType());
        assertTrue(media.get(1).getUrl().endsWith("/files/seed/lucia1.png"));

        Set<String> blocks = MineTab.server("blocks");
        // Blocking must add me>20001 to the backend's blocks set.
        more(person).findViewById(R.id.separate_tv).performClick();
        waitFor("not blocked", () -> blocks.contains(me + ">20001"));
        // Gives the first dialog time to close before the options are opened again.
        settle(() -> false, 200);
        Dialog again = more(person);
        // With the block in place, the same entry now reads as unblock, and clicking it removes
        // the entry again.
        assertEquals(app().getString(R.string.unblock), ((android.widget.TextView) again.findViewById(R.id.separate_tv)).getText().toString());
        again.findViewById(R.id.separate_tv).performClick();
        waitFor("not unblocked", () -> !blocks.contains(me + ">20001"));

        more(person).findViewById(R.id.report_tv).performClick();
        Intent report = nextStarted();
        assertEquals(H5Activity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("url"), report.getStringExtra("url").contains("/h5/report"));
        // The report page URL must name the reported user through userId=20001.
        assertTrue(report.getStringExtra("url"), report.getStringExtra("url").contains("userId=20001"));

        MineTab.back(person);
        // Each event is sent once and carries providerUserId 20001.
        waitFor("no events", () -> sent("saveSetting").size() == 1 && sent("submitFeedback").size() == 1);
        assertEquals("20001", sent("saveSetting").get(0).get("providerUserId").getAsString());
        assertEquals("20001", sent("submitFeedback").get(0).get("providerUserId").getAsString());
    }

    @Test
    public void aCallOpensTheVideoRoomAndLeavingAfterItSendsNoEvents() {
        FsPersonActivity person = profile("20002");
        person.binding.btnCall.performClick();
        Intent room = nextStarted();
        assertEquals(FsChatVideoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("im20002", ((ReqCallInfo) room.getSerializableExtra("callInfo")).getImId());
        MineTab.back(person);
        // Waits the full 500 ms so any late event would have arrived before the empty checks.
        settle(() -> false, 500);
        assertTrue(sent("saveSetting").isEmpty());
        assertTrue(sent("submitFeedback").isEmpty());
    }

    @Test
    public void turningTheAlbumPageKeepsEachVideosProgressOnItsOwnItem() {
        FsPersonActivity person = profile("20001");
        // Waits for a video page holder first, so the album can be turned.
        waitFor("no video page", () -> person.mediaAdapter.getHolders().size() > 0);
        List<ProviderMediaInfo> media = person.viewModel.providerInfoEvent.getValue().getProviderAlbumList();
        // Progress 77 is set on item 1 before turning to it. Once the banner shows item 1 and
        // marks it selected, the value must still be 77, so the switch must not reset that item's
        // progress.
        media.get(1).setPlayProgress(77);
        row(person.binding.albumList, 1).performClick();
        waitFor("the banner shows another media", () -> person.binding.banner.getCurrentItem() == 1 && media.get(1).isSelect());
        assertEquals(77, media.get(1).getPlayProgress());
    }
}
