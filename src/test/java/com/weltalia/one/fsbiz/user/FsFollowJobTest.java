/*
 * Tests the fans and following lists against the backend's follows set, whose entries read
 * follower>followed user ids. page opens a ContainerActivity hosting the given fragment class. The
 * first test goes from a row to the profile and back, unfollowing along the way. The second loads
 * a page past the end.
 */
package com.weltalia.one.fsbiz.user;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravano.platform.base.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Set;

import manager.AccountManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsFollowJobTest {

    /**
     * The container chooses its fragment from the fragment extra, which holds the canonical class
     * name.
     */
    static ContainerActivity page(Class<?> fragment) {
        return open(ContainerActivity.class, new Intent(app(), ContainerActivity.class)
                .putExtra("fragment", fragment.getCanonicalName())).get();
    }

    @Test
    public void fansAndFollowingComeFromTheServerARowOpensTheProfileAndAnUnfollowThereReloadsFollowing() throws Exception {
        loginAsVisitor();
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        Set<String> follows = MineTab.server("follows");
        follows.add(me + ">20001");
        follows.add("20002>" + me);

        FsFansFragment fans = (FsFansFragment) page(FsFansFragment.class).fragmentReference.get();
        waitFor("no fans", () -> fans.fansAdapter.getData().size() == 1);
        MineTab.row(fans.binding.a, 0).performClick();
        Intent profile = nextStarted();
        assertEquals(FsPersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("20002", profile.getStringExtra("userId"));

        ContainerActivity container = page(FsFollowFragment.class);
        FsFollowFragment following = (FsFollowFragment) container.fragmentReference.get();
        waitFor("no following", () -> following.adapter.getData().size() == 1);
        MineTab.row(following.binding.recyclerView, 0).performClick();
        profile = nextStarted();
        assertEquals("20001", profile.getStringExtra("userId"));
        FsPersonActivity person = open(FsPersonActivity.class, profile).get();
        waitFor("no profile", () -> "Unfollow".contentEquals(person.binding.btnFollow.getText()));
        person.binding.btnFollow.performClick();
        waitFor("not unfollowed", () -> "Follow".contentEquals(person.binding.btnFollow.getText()));
        // Going back must leave RESULT_OK on the profile. The test hands that result to the list's
        // container by hand, and the list is then expected to reload, now empty because the
        // unfollow removed me>20001.
        MineTab.back(person);
        assertEquals(Activity.RESULT_OK, shadowOf(person).getResultCode());
        shadowOf(container).receiveResult(profile, shadowOf(person).getResultCode(), shadowOf(person).getResultIntent());
        waitFor("following not reloaded", () -> following.adapter.getData().isEmpty());
        assertFalse(follows.contains(me + ">20001"));
    }

    @Test
    public void anEmptyNextPageKeepsTheRowsAndLeavesThePageToAskAgain() throws Exception {
        loginAsVisitor();
        MineTab.<Set<String>>server("follows").add(AccountManager.getInstance().getLoginInfo().getUserId() + ">20003");
        FsFollowFragment following = (FsFollowFragment) page(FsFollowFragment.class).fragmentReference.get();
        waitFor("no following", () -> following.adapter.getData().size() == 1);
        // onLoadMore steps pageNum to 2 at once. When page 2 comes back empty it drops back to 1,
        // so the next load asks for page 2 again, and the single row is kept.
        following.onLoadMore(following.binding.refreshLayout);
        assertEquals(2, following.viewModel.pageNum);
        waitFor("page not stepped back", () -> following.viewModel.pageNum == 1);
        assertEquals(1, following.adapter.getData().size());
    }
}
