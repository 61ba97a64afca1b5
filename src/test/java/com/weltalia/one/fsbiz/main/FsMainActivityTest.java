package com.weltalia.one.fsbiz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.discover.FsDiscoverFragment;
import com.weltalia.one.fsbiz.login.FsLoginActivity;
import com.weltalia.one.fsbiz.login.FsSelectLanguageActivity;
import com.weltalia.one.fsbiz.message.FsMessageFragment;
import com.weltalia.one.fsbiz.user.FsMineFragment;
import com.weltalia.one.fsbiz.video.FsVideoHomeFragment;
import com.weltalia.one.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import app.config.AppInfo;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsMainActivityTest {

    static FsMainActivity signUpAsVisitor() throws Exception {
        AppInfo.accessToken = "device-" + System.nanoTime();
        Screens.open(Screens.launcher());
        FsLoginActivity login = Screens.open(Screens.nextScreen());
        Screens.click(login.binding.cbIsAgree);
        Screens.click(login.binding.btnLoginAsGuess);
        FsSelectLanguageActivity languages = Screens.open(Screens.nextScreen());
        RecyclerView list = languages.binding.languageList;
        Screens.settle(() -> list.getChildCount() > 1, 10000);
        Screens.click(list.getChildAt(0));
        Screens.click(languages.binding.nextButton);
        FsMainActivity main = Screens.open(Screens.nextScreen());
        Screens.settle(() -> main.fragments.size() == 4, 10000);
        return main;
    }

    @Test
    public void theServersMenuGivesFourTabsAndUnreadMessagesShowOnTheMessagesTab() throws Exception {
        FsMainActivity main = signUpAsVisitor();
        assertTrue(main.fragments.get(0) instanceof FsDiscoverFragment);
        assertTrue(main.fragments.get(1) instanceof FsMessageFragment);
        assertTrue(main.fragments.get(2) instanceof FsMineFragment);
        assertTrue(main.fragments.get(3) instanceof FsVideoHomeFragment);
        assertEquals(4, main.menuAdapter.getItemCount());

        FsMessageFragment messages = (FsMessageFragment) main.fragments.get(1);
        Screens.settle(() -> messages.viewModel != null, 5000);
        messages.viewModel.onRecentContactsChanged(Collections.singletonList(contact("im-peer", 3)));
        Screens.settle(() -> false, 300);
        View tab = main.binding.recyclerView.getChildAt(1);
        TextView badge = tab.findViewById(R.id.tv_msg_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        assertEquals(1, messages.adapter.getItemCount());
    }

    private static RecentContact contact(String id, int unread) {
        return new RecentContact() {
            public String getContactId() { return id; }
            public SessionTypeEnum getSessionType() { return SessionTypeEnum.P2P; }
            public MsgTypeEnum getMsgType() { return MsgTypeEnum.text; }
            public String getContent() { return "hello"; }
            public MsgAttachment getAttachment() { return null; }
            public int getUnreadCount() { return unread; }
            public long getTime() { return System.currentTimeMillis(); }
        };
    }
}
