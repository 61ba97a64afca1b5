package com.weltalia.one.fsbiz.user;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;

import android.view.View;

import com.weltalia.one.R;
import com.weltalia.one.model.common.MenuInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsMineJobTest {

    @Test
    public void theMineTabShowsTheServersUserCenterAndMenuAndItsHeaderAndBindButtonOpenTheirPages() {
        FsMineFragment mine = MineTab.mine();
        List<MenuInfo> rows = mine.functionAdapter.getData();
        assertEquals(4, rows.size());
        assertEquals(1, rows.get(1).getItemType());
        settle(() -> false, 300);
        assertEquals("100.0", MineTab.text(MineTab.row(mine.binding.recyclerView, 1), R.id.tv_coins));
        assertEquals("VIP", MineTab.text(MineTab.row(mine.binding.recyclerView, 2), R.id.tv_vip_name));
        assertEquals("x3", MineTab.text(MineTab.row(mine.binding.recyclerView, 3), R.id.tv_coins));
        assertTrue(mine.headerView.nicknameText.getText().toString().startsWith("Guest"));

        mine.headerView.performClick();
        MineTab.container(FsFansFragment.class);
        mine.headerView.findViewById(R.id.following_layout).performClick();
        MineTab.container(FsFollowFragment.class);
        assertEquals(View.VISIBLE, mine.binding.layoutBindLogin.btnBindLogin.getVisibility());
        mine.binding.layoutBindLogin.btnBindLogin.performClick();
        MineTab.container(FsBindLoginFragment.class);
    }
}
