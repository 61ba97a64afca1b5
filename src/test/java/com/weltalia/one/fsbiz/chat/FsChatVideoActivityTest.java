package com.weltalia.one.fsbiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.weltalia.one.model.chat.ReqCallInfo;
import com.weltalia.one.model.login.RegisterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.repository.AppRepository;
import manager.AccountManager;
import manager.AppManager;
import rtm.RtmManager;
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

        ReqCallInfo call = new ReqCallInfo("20001", "im20001", "2");
        call.setToUserName("Lucia");
        Intent intent = new Intent(app, FsChatVideoActivity.class).putExtra("callInfo", call).putExtra("source", "imConversation");
        FsChatVideoActivity activity = Robolectric.buildActivity(FsChatVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Lucia", activity.binding.tvNickName.getText().toString());
        assertFalse(activity.channelInfo.getId() == null || activity.channelInfo.getId().isEmpty());
    }
}
