/*
 * Covers the settings page, opened from the fifth Mine row, and the language page it starts for a
 * result. settings waits until the page's five rows and the user center have loaded. tap clicks a
 * row by position, then lets the app run for 200 ms. The tests walk through the rows: match cards,
 * clear cache, system notices and logout, then a language pick that restarts the app. A last test
 * empties the language dictionary in the backend seed.
 */
package com.weltalia.one.fsbiz.user;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravano.platform.base.ContainerActivity;
import com.weltalia.one.R;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.fsbiz.login.FsLoginActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import app.config.AppInfo;
import manager.AccountManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsSettingJobTest {

    static ContainerActivity settings() {
        FsMineFragment mine = MineTab.mine();
        MineTab.row(mine.binding.recyclerView, 4).performClick();
        ContainerActivity container = MineTab.container(FsSettingFragment.class);
        FsSettingFragment fragment = (FsSettingFragment) container.fragmentReference.get();
        assertEquals("21418", fragment.code);
        waitFor("no settings", () -> fragment.adapter.getData().size() == 5);
        waitFor("no user center", () -> fragment.viewModel.userCenterInfo.getValue() != null);
        return container;
    }

    /**
     * Position is a RecyclerView child index, so the row must already be laid out.
     */
    static android.view.View row(ContainerActivity container, int position) {
        return MineTab.row(((FsSettingFragment) container.fragmentReference.get()).binding.recyclerView, position);
    }

    static void tap(ContainerActivity container, int position) {
        row(container, position).performClick();
        // The condition never becomes true, so every tap waits the full 200 ms for its work to
        // finish.
        settle(() -> false, 200);
    }

    @Test
    public void settingsFromTheServerClearTheCacheOpenTheSystemNoticesAndLogoutLogsOutToLogin() throws Exception {
        ContainerActivity container = settings();
        android.view.View cards = row(container, 1);
        // Title and subtitle are joined with a space, so the expected text is the title followed
        // by the count.
        assertEquals("Match cards x3", MineTab.text(cards, R.id.tv_title) + " " + MineTab.text(cards, R.id.tv_subtitle));
        tap(container, 1);
        assertTrue(nextStarted().getStringExtra("url").endsWith("/h5/match-cards"));
        // A file created in the cache directory must be gone after the clear-cache row is tapped.
        File cached = new File(app().getCacheDir(), "cached.bin");
        assertTrue(cached.createNewFile());
        tap(container, 2);
        assertFalse(cached.exists());
        assertEquals(app().getString(R.string.fs_setting_clear_cache), ShadowToast.getTextOfLatestToast());

        tap(container, 3);
        Intent chat = nextStarted();
        assertEquals(FsChatActivity.class.getName(), chat.getComponent().getClassName());
        // The system notices row opens the chat with contact id system.
        assertEquals("system", chat.getStringExtra("contactId"));

        // The token is read before logout because the login info is cleared afterwards. The
        // backend's tokens map must then no longer contain it.
        String token = AccountManager.getInstance().getLoginInfo().getToken();
        assertEquals("Logout", MineTab.text(row(container, 4), R.id.tv_title));
        tap(container, 4);
        Intent login = nextStarted();
        assertEquals(FsLoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(AccountManager.getInstance().isLoggedIn());
        Map<String, String> tokens = MineTab.server("tokens");
        assertFalse(tokens.containsKey(token));
        assertTrue(container.isFinishing());
    }

    @Test
    public void aPickedAppLanguageRestartsTheAppInThatLanguage() {
        ContainerActivity container = settings();
        tap(container, 0);
        // The language row starts the language page for a result. The request is then opened as a
        // real activity so the result it sets can be read.
        ShadowActivity.IntentForResult request = shadowOf(container).getNextStartedActivityForResult();
        assertEquals(FsSettingLanguageFragment.class.getCanonicalName(), request.intent.getStringExtra("fragment"));
        ContainerActivity page = open(ContainerActivity.class, request.intent).get();
        FsSettingLanguageFragment languages = (FsSettingLanguageFragment) page.fragmentReference.get();
        waitFor("no languages", () -> languages.adapter.getData().size() == 4);
        // Picks row 1 and confirms through the header, after which the page must have set
        // RESULT_OK.
        MineTab.row(languages.binding.recyclerView, 1).performClick();
        languages.headerView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Handing the result back makes the container start the main activity and finish. The
        // pick, es, must be applied to AppInfo, the stored preference and the resources locale.
        shadowOf(container).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Intent restart = nextStarted();
        assertEquals(FsMainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(container.isFinishing());
        assertEquals("es", AppInfo.appLanguage);
        assertEquals("es", app.prefs.PrefsUtil.getValue(app.prefs.CacheItem.appLanguage()));
        assertEquals("es", app().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void anEmptyLanguageListShowsTheEmptyView() throws Exception {
        loginAsVisitor();
        JsonObject dictionaries = MineTab.<JsonObject>server("seed").getAsJsonObject("dictionaries");
        JsonArray languages = dictionaries.getAsJsonArray("native_language");
        // The seed's native_language array is replaced in place and put back in finally, so later
        // tests get the original list.
        dictionaries.add("native_language", new JsonArray());
        try {
            ContainerActivity page = open(ContainerActivity.class, new Intent(app(), ContainerActivity.class)
                    .putExtra("fragment", FsSettingLanguageFragment.class.getCanonicalName())).get();
            FsSettingLanguageFragment fragment = (FsSettingLanguageFragment) page.fragmentReference.get();
            waitFor("no empty view", () -> fragment.adapter.hasEmptyView());
            // The adapter's empty layout must hold the fragment's own emptyView as its first
            // child.
            assertSame(fragment.emptyView, fragment.adapter.getEmptyLayout().getChildAt(0));
        } finally {
            dictionaries.add("native_language", languages);
        }
    }
}
