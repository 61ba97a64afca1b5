/*
 * Tests of how the main screen reacts to failures: RTM errors passed to the view model, a refused
 * menu load, and the unread-message badge on the second tab. Each test signs in as a visitor
 * through SignedIn and drives the screen directly.
 */
package com.weltalia.one.fsbiz.main;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dravano.nim.reminder.ReminderManager;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.init.FsLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import manager.AccountManager;
import server.BackendServer;
import server.BackendTestRunner;
import ui.common.ConfirmDialog;

@RunWith(BackendTestRunner.class)
public class FsMainRulesTest {

    @Test
    public void rtmNetworkFailuresRetryTwiceThenOfferARestartWhileARefusedLoginLogsOut() {
        FsMainActivity main = openMain(null).get();
        // Codes 1 and 101 must not offer a restart, so no ConfirmDialog may show after both. A
        // settle whose condition is never true only ends at its timeout.
        main.viewModel.handleRtmError(1);
        settle(() -> false, 500);
        main.viewModel.handleRtmError(101);
        settle(() -> false, 500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // Code 2 then brings the restart offer. Confirming it returns to the launch screen with
        // the account still signed in.
        main.viewModel.handleRtmError(2);
        waitFor("no restart offer", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertEquals(FsLaunchActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue("a restart keeps the account", AccountManager.getInstance().isLogin());

        // Code 3 shows a dialog whose confirm sends the user to the launch screen logged out.
        main.viewModel.handleRtmError(3);
        waitFor("no refusal dialog", () -> ShadowDialog.getLatestDialog().isShowing());
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertEquals(FsLaunchActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void aFailedMenuLoadShowsTheServersMessageAndStopsTheLoadingAnimation() {
        loginAsVisitor();
        // The server refuses the next getMainInfo with status 500. The toast must show the
        // server's message, and menuList must stay null.
        BackendServer.start().backend.refuseNext.put("getMainInfo", 500);
        FsMainActivity main = open(FsMainActivity.class, new Intent(app(), FsMainActivity.class)).get();
        waitFor("no error shown", () -> main.binding.lottieView.getVisibility() == View.GONE);
        settle(() -> false, 300);
        assertEquals("Refused (500)", ShadowToast.getTextOfLatestToast());
        assertNull(main.menuList);
    }

    @Test
    public void theMessagesBadgeHidesAtZeroAndCapsAt99() {
        FsMainActivity main = openMain(null).get();
        // An unread count of 150 shows as 99+ on the tab at position 1, and 0 hides the badge. The
        // badge view is looked up again after each update.
        ReminderManager.getInstance().updateSessionUnreadNum(150);
        settle(() -> false, 300);
        TextView badge = main.binding.recyclerView.getChildAt(1).findViewById(R.id.tv_msg_count);
        assertEquals("99+", badge.getText().toString());
        ReminderManager.getInstance().updateSessionUnreadNum(0);
        settle(() -> false, 300);
        badge = main.binding.recyclerView.getChildAt(1).findViewById(R.id.tv_msg_count);
        assertNotEquals(View.VISIBLE, badge.getVisibility());
    }
}
