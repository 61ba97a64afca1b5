/*
 * Registers a fresh visitor through AppRepository, then opens host 20001's profile and checks the
 * follow toggle and the message button. Opening and waiting go through Screens, and the test
 * stores the login info itself in onSuccess.
 */
package com.weltalia.one.fsbiz.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.RegisterInfo;
import com.weltalia.one.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.config.AppInfo;
import app.repository.AppRepository;
import manager.AccountManager;
import network.BaseObserver;
import network.RxSchedulers;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsPersonActivityTest {

    @Test
    public void aHostsProfileShowsHerFollowToggleAndOpensTheChatWithHer() throws Exception {
        // A unique device id keeps this registration apart from earlier ones.
        AppInfo.deviceId = "device-" + System.nanoTime();
        AppRepository.getInstance().register(new RegisterInfo(5, null)).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        AccountManager.getInstance().setLoginInfo(info);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Any failure code fails the test with the code and message instead of
                        // leaving it waiting.
                        throw new AssertionError(code + " " + msg);
                    }
                });
        // Registration finishes asynchronously, so the test waits up to 10 s for the login info
        // before opening the profile.
        Screens.settle(() -> AccountManager.getInstance().isLoggedIn(), 10000);

        FsPersonActivity person = Screens.open(new Intent(Screens.app(), FsPersonActivity.class).putExtra("userId", "20001"));
        Screens.settle(() -> "Lucia".contentEquals(person.binding.nickName.getText()), 10000);
        assertEquals("Lucia", person.binding.nickName.getText().toString());
        assertEquals("Follow", person.binding.btnFollow.getText().toString());

        Screens.click(person.binding.btnFollow);
        Screens.settle(() -> "Unfollow".contentEquals(person.binding.btnFollow.getText()), 10000);
        assertEquals("Unfollow", person.binding.btnFollow.getText().toString());

        Screens.click(person.binding.btnMessage);
        Intent chat = Screens.nextScreen();
        assertEquals(FsChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is keyed by the provider's IM id from the view model, not by the userId extra.
        assertEquals(person.viewModel.providerInfoEvent.getValue().getImId(), chat.getStringExtra("contactId"));
    }
}
