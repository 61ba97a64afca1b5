/*
 * Follows a new user from the app's launcher activity through Google sign-in, then checks the
 * user's own profile page. After sign-in the test adds an album image and a face video to the
 * user's server record. It opens the main activity on the my tab, goes through the edit entry to
 * the profile, plays the video and opens the edit web page. It then changes the server record
 * again and expects the profile to reload when the activity returns to the front.
 */
package com.weltalia.one.fsbiz.user;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.view.video.VideoActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.login.FsLoginActivity;
import com.weltalia.one.fsbiz.login.FsSelectLanguageActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import manager.AccountManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsUserCenterJobTest {

    @Test
    public void theOwnProfileShowsAlbumAndVideoPlaysTheVideoOpensTheEditPageAndReloadsOnReturn() throws Exception {
        // Starts from whatever class the launcher intent names, and expects it to go on to the
        // login screen.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        FsLoginActivity login = open(FsLoginActivity.class, Screens.nextScreen()).get();
        // Ticks the agreement box, then starts Google sign-in and answers its result request with
        // a prepared account.
        login.binding.cbIsAgree.performClick();
        login.binding.btnGoogle.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, GoogleSignIn.signInResult("g9", "eve@example.com", "Eve", "google-eve"));
        // A user who has just signed in with Google is sent to language selection next.
        assertEquals(FsSelectLanguageActivity.class.getName(), Screens.nextScreen().getComponent().getClassName());
        waitFor("no user info", () -> AccountManager.getInstance().getUserInfo() != null);
        String me = AccountManager.getInstance().getLoginInfo().getUserId();
        Map<String, JsonObject> users = MineTab.server("users");
        // The same JsonArray stays in the server record, so adding eve2 to it later reaches the
        // server without setting the album again.
        JsonArray album = new JsonArray();
        album.add("/files/seed/eve1.png");
        users.get(me).add("album", album);
        users.get(me).addProperty("videoFace", "/files/seed/eve.mp4");

        FsMainActivity main = open(FsMainActivity.class, new Intent(app(), FsMainActivity.class).putExtra("tab", "my")).get();
        // The tab extra my should select index 2, and the Mine fragment is read from that index.
        waitFor("no mine tab", () -> main.fragments.size() > 2 && main.currentTabIndex == 2);
        FsMineFragment mine = (FsMineFragment) main.fragments.get(2);
        waitFor("no user center", () -> mine.viewModel.userCenterInfoEvent.getValue() != null);
        mine.headerView.findViewById(R.id.edit_layout).performClick();
        Intent own = nextStarted();
        assertEquals(FsUserCenterActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(me, own.getStringExtra("userId"));

        ActivityController<FsUserCenterActivity> controller = open(FsUserCenterActivity.class, own);
        FsUserCenterActivity profile = controller.get();
        waitFor("no album", () -> profile.fsPersonAlbumAdapter != null && profile.fsPersonVideoAdapter != null);
        assertEquals(users.get(me).get("nickName").getAsString(), profile.binding.nickname.getText().toString());
        assertEquals(1, profile.fsPersonAlbumAdapter.getData().size());
        MineTab.row(profile.binding.videoList, 0).performClick();
        Intent video = nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("videoUrl").endsWith("/files/seed/eve.mp4"));

        profile.binding.edit.performClick();
        Intent edit = nextStarted();
        assertEquals(H5Activity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getStringExtra("url"), edit.getStringExtra("url").contains("/h5/user-edit"));
        users.get(me).addProperty("nickName", "Eve Edited");
        album.add("/files/seed/eve2.png");
        // Taking the activity through stop and back to resume should reload it from the server,
        // giving the new nickname and two album images.
        controller.pause().stop().restart().start().resume();
        waitFor("not reloaded", () -> "Eve Edited".contentEquals(profile.binding.nickname.getText()));
        assertEquals(2, profile.fsPersonAlbumAdapter.getData().size());
    }
}
