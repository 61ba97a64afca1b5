package com.weltalia.one.fsbiz.match;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.model.chat.TalkChannelInfo;
import com.weltalia.one.model.login.RegisterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import app.repository.AppRepository;
import manager.AccountManager;
import manager.AppManager;
import rtm.RtmManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsMatchRandomActivityTest {

    @Test
    public void aMatchNoticeShowsThePairAndOpensTheVideoRoom() {
        Application app = RuntimeEnvironment.getApplication();
        AppRepository repository = AppRepository.getInstance();
        AppManager.getInstance().setInitInfo(repository.getInitInfo(new HashMap<>()).blockingFirst().getData());
        AccountManager.getInstance().saveLogin(repository.register(new RegisterInfo(5, null)).blockingFirst().getData());
        AccountManager.getInstance().saveUser(repository.getUserInfo().blockingFirst().getData());
        RtmManager.getInstance().init(app);
        RtmManager.getInstance().login(AccountManager.getInstance().getLoginInfo().getRtmToken(),
                AccountManager.getInstance().getUserInfo().getUserId(), null);
        shadowOf(Looper.getMainLooper()).idle();

        String matchId = repository.getMatchState("2").blockingFirst().getData().getId();
        FsMatchRandomActivity activity = Robolectric.buildActivity(FsMatchRandomActivity.class,
                new Intent(app, FsMatchRandomActivity.class).putExtra("id", matchId).putExtra("type", "2")).setup().get();
        for (int i = 0; i < 100 && activity.binding.connectLayout.providerName.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        assertFalse(activity.binding.connectLayout.providerName.getText().toString().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !FsChatVideoActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
        TalkChannelInfo channel = (TalkChannelInfo) next.getSerializableExtra("talkChannelInfo");
        assertNotNull(channel.getRtcChannelName());
        assertTrue(activity.isFinishing());
    }
}
