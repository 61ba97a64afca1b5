package com.weltalia.one.fsbiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.discover.DiscoverInfo;
import com.weltalia.one.model.login.RegisterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.repository.AppRepository;
import manager.AccountManager;
import manager.AppManager;
import rtm.RtmManager;
import ui.common.ConfirmDialog;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsChatVideoActivityTest {

    @Test
    public void anOutgoingCallCreatesTheChannelAndShowsTheCallee() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppRepository repository = AppRepository.getInstance();
        AppManager.getInstance().setInitInfo(repository.getInitInfo(new HashMap<>()).blockingFirst().getData());
        AccountManager.getInstance().saveLogin(repository.register(new RegisterInfo(5, null)).blockingFirst().getData());
        AccountManager.getInstance().saveUser(repository.getUserInfo().blockingFirst().getData());
        RtmManager.getInstance().init(app);
        RtmManager.getInstance().login(AccountManager.getInstance().getLoginInfo().getRtmToken(),
                AccountManager.getInstance().getUserInfo().getUserId(), null);
        shadowOf(Looper.getMainLooper()).idle();

        Map<String, Object> page = new HashMap<>();
        page.put("pageNum", 1);
        page.put("pageSize", 50);
        DiscoverInfo host = null;
        for (DiscoverInfo info : repository.getDiscoverList(page).blockingFirst().getData().getList()) {
            if (host == null && info.getOnline() == 1 && "0".equals(info.getTalkStatus())) {
                host = info;
            }
        }
        ReqCallInfo call = new ReqCallInfo(host.getUserId(), host.getImId(), host.getRegSource());
        call.setToUserName(host.getNickName());
        Intent intent = new Intent(app, FsChatVideoActivity.class).putExtra("callInfo", call).putExtra("source", "imConversation");
        ActivityController<FsChatVideoActivity> controller = Robolectric.buildActivity(FsChatVideoActivity.class, intent).setup();
        FsChatVideoActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(host.getNickName(), activity.binding.tvNickName.getText().toString());
        assertFalse(activity.channelInfo.getId() == null || activity.channelInfo.getId().isEmpty());

        activity.binding.btnClose.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(activity.isFinishing());
    }
}
