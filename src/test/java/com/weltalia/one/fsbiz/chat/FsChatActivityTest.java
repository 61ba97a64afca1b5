package com.weltalia.one.fsbiz.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.impl.NimHub;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.weltalia.one.model.login.RegisterInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import app.invite.InviteManager;
import app.repository.AppRepository;
import manager.AccountManager;
import manager.AppManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsChatActivityTest {
    private static final String HOST_IM_ID = "im20001";
    private String myImId;

    @Before
    public void signIn() {
        AppRepository repository = AppRepository.getInstance();
        AppManager.getInstance().setInitInfo(repository.getInitInfo(new HashMap<>()).blockingFirst().getData());
        AccountManager.getInstance().saveLogin(repository.register(new RegisterInfo(5, null)).blockingFirst().getData());
        AccountManager.getInstance().saveUser(repository.getUserInfo().blockingFirst().getData());
        myImId = AccountManager.getInstance().getLoginInfo().getImId();
        InviteManager.getInstance().ensureLoggedIn();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anIncomingTextFromTheContactShowsInTheMessageList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FsChatActivity.class).putExtra("contactId", HOST_IM_ID);
        ActivityController<FsChatActivity> controller = Robolectric.buildActivity(FsChatActivity.class, intent).setup();
        FsChatActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.binding.messageList;
        int before = list.getAdapter().getItemCount();

        NimHub.deliverMessage(HOST_IM_ID, myImId, MsgTypeEnum.text, "Hola, que tal?", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        assertEquals(before + 1, list.getAdapter().getItemCount());
        assertTrue(showsText(list, "Hola, que tal?"));
    }
}
