/*
 * Robolectric test of the main screen's video feed against the backend test server. It clicks the
 * fourth entry of the main list and takes the fourth fragment. It then shrinks the page size to
 * force a refresh and a load-more, and follows the chat, video-call and report actions of the
 * first feed row. Each action is checked through the next started intent, which opened() takes and
 * checks for its target class.
 */
package com.weltalia.one.fsbiz.video;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;

import android.content.Intent;


import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.view.dragdropview.ReportDialog;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.chat.ReqCallInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsVideoHomeScreenTest {

    /**
     * Takes the next activity start and fails unless it names the given class. An intent with no
     * component fails the first check, and the message shows the intent and its extras.
     */
    static Intent opened(Class<?> type) {
        Intent intent = nextStarted();
        assertNotNull(intent + " " + intent.getExtras(), intent.getComponent());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void theFeedPagesShowsEachProviderAndLeadsToChatCallAndReport() throws Exception {
        FsMainActivity main = openMain(null).get();
        // All four entries must be laid out before the fourth can be clicked; the wait gives up
        // after two seconds.
        settle(() -> main.binding.recyclerView.getChildCount() == 4, 2000);
        main.binding.recyclerView.getChildAt(3).performClick();
        FsVideoHomeFragment videos = (FsVideoHomeFragment) main.fragments.get(3);
        waitFor("no feed", () -> videos.viewModel != null && videos.viewModel.videoList.size() == 6);
        // With a page size of 4, the six items split into pages of 4 and 2. The refresh keeps 4
        // and load-more appends the other 2, so the list goes 6 -> 4 -> 6.
        videos.viewModel.pageSize = 4;
        videos.onRefresh(videos.binding.smartRefresh);
        waitFor("no first page", () -> videos.viewModel.videoList.size() == 4);
        videos.onLoadMore(videos.binding.smartRefresh);
        waitFor("no second page", () -> videos.viewModel.videoList.size() == 6);
        // Binds row 0 by scrolling it into view before waiting for its provider info.
        row(videos.binding.recyclerView, 0);
        waitFor("no provider info", () -> videos.viewModel.videoList.get(0).getProviderInfo() != null);
        assertEquals("Lucia", videos.viewModel.videoList.get(0).getProviderInfo().getNickName());

        row(videos.binding.recyclerView, 0).findViewById(R.id.iv_chat).performClick();
        assertEquals("im20001", opened(FsChatActivity.class).getStringExtra("contactId"));
        // Lets the chat start settle before the next click; row 0 is looked up again for each
        // click.
        settle(() -> false, 600);
        row(videos.binding.recyclerView, 0).findViewById(R.id.iv_video_chat).performClick();
        // The call targets the same provider as the chat contact, without the im prefix.
        assertEquals("20001", ((ReqCallInfo) opened(FsChatVideoActivity.class).getSerializableExtra("callInfo")).getToUserId());
        settle(() -> false, 600);
        row(videos.binding.recyclerView, 0).findViewById(R.id.video_more).performClick();
        ReportDialog report = (ReportDialog) ShadowDialog.getLatestDialog();
        report.findViewById(R.id.report_tv).performClick();
        String url = opened(H5Activity.class).getStringExtra("url");
        // The report page must sit under the test server's h5/report path and carry reportType=3
        // and lucia.mp4.
        assertTrue(url, url.startsWith(BackendServer.start().baseUrl + "h5/report?") && url.contains("reportType=3") && url.contains("lucia.mp4"));
    }
}
