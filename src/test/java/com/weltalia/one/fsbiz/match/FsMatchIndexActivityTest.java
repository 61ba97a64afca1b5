package com.weltalia.one.fsbiz.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsMatchIndexActivityTest {

    private static void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void theMatchButtonQueuesTheUserAndOpensTheMatchingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppRepository repository = AppRepository.getInstance();
        AppManager.getInstance().setInitInfo(repository.getInitInfo(new HashMap<>()).blockingFirst().getData());
        AccountManager.getInstance().saveLogin(repository.register(new RegisterInfo(5, null)).blockingFirst().getData());
        AccountManager.getInstance().saveUser(repository.getUserInfo().blockingFirst().getData());

        FsMatchIndexActivity activity = Robolectric.buildActivity(FsMatchIndexActivity.class).setup().get();
        await(() -> activity.matchInfo != null);
        assertTrue(activity.binding.cardCountText.getText().toString().contains(String.valueOf(activity.matchInfo.getCards())));

        activity.binding.matchButton.performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).peekNextStartedActivity()) != null);
        assertEquals(FsMatchRandomActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("match-" + AccountManager.getInstance().getUserInfo().getUserId(), next[0].getStringExtra("id"));
    }
}
