/*
 * Robolectric tests of the language picker that the launcher leads to for a saved visitor session.
 * languagePick registers a visitor through the repository and saves that login. It then opens the
 * launcher, follows its next screen into the picker, and returns once the four language rows are
 * laid out. Each test clicks rows and the next button, then checks the toast, the next screen, the
 * view model's selection, and what the server and prefs stored.
 */
package com.weltalia.one.fsbiz.login;

import static com.weltalia.one.start.Screens.app;
import static com.weltalia.one.start.Screens.click;
import static com.weltalia.one.start.Screens.launcher;
import static com.weltalia.one.start.Screens.nextScreen;
import static com.weltalia.one.start.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.one.R;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.RegisterInfo;
import com.weltalia.one.model.login.UserInfo;
import com.weltalia.one.start.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.repository.AppRepository;
import manager.AccountManager;
import server.BackendTestRunner;

@RunWith(BackendTestRunner.class)
public class FsSelectLanguageActivityTest {

    /** The language pick as the app opens it for a saved session of a visitor who has picked none (6007). */
    private static FsSelectLanguageActivity languagePick() throws Exception {
        // The visitor session is registered and saved before the launcher starts, so the launcher
        // starts from a signed-in state.
        AccountManager.getInstance().saveLoginInfo(AppRepository.getInstance().register(new RegisterInfo(5, null)).blockingFirst().getData());
        open(launcher());
        Intent next = nextScreen();
        assertEquals(FsSelectLanguageActivity.class.getName(), next.getComponent().getClassName());
        FsSelectLanguageActivity pick = open(next);
        RecyclerView list = pick.binding.languageList;
        // Waits up to 10 s for all four rows to be on screen, so the row clicks in the tests land
        // on real child views.
        Screens.settle(() -> list.getChildCount() == 4, 10000);
        return pick;
    }

    /**
     * Gives the titles of the rows currently laid out, in screen order; a row that is scrolled out
     * of view would be missing.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return rows;
    }

    @Test
    public void twoPicksAreSavedToTheServerAndLeadToMain() throws Exception {
        FsSelectLanguageActivity pick = languagePick();
        RecyclerView list = pick.binding.languageList;
        assertEquals(Arrays.asList("English", "Español", "العربية", "Português"), rows(list));

        // Español is picked before English. The checks below expect the first pick, es, to be what
        // both the server and the firstLanguage pref hold.
        click(list.getChildAt(1));
        click(list.getChildAt(0));
        click(pick.binding.nextButton);

        Intent next = nextScreen();
        assertEquals(FsMainActivity.class.getName(), next.getComponent().getClassName());
        // A fresh login through the repository shows the saved session still works before the
        // profile is read back.
        LoginInfo login = AppRepository.getInstance().login().blockingFirst().getData();
        assertEquals(200, login.getStatusCode());
        UserInfo user = AppRepository.getInstance().getUserInfo().blockingFirst().getData();
        assertEquals("es", user.getLanguage());
        assertEquals("es", PrefsUtil.getValue(CacheItem.firstLanguage()));
    }

    @Test
    public void noPickAsksForOneAndAThirdPickDropsTheOldest() throws Exception {
        FsSelectLanguageActivity pick = languagePick();
        RecyclerView list = pick.binding.languageList;
        click(pick.binding.nextButton);
        assertEquals(app().getString(R.string.fs_select_your_language), ShadowToast.getTextOfLatestToast());
        // With no pick, a toast asks for one and no screen opens within 500 ms.
        assertNull(nextScreen(500));

        click(list.getChildAt(0));
        click(list.getChildAt(1));
        click(list.getChildAt(2));
        // English, Español and العربية are picked in that order. English, the oldest pick, is
        // dropped, which leaves es and then ar.
        assertEquals(Arrays.asList("es", "ar"), Arrays.asList(pick.viewModel.selectedLanguages.get(0).getDictKey(),
                pick.viewModel.selectedLanguages.get(1).getDictKey()));
        assertFalse(pick.viewModel.languages.get(0).isSelected());
        // The kept entry carries its list position, 1 for Español, and the next button shows as
        // selected.
        assertEquals(1, pick.viewModel.selectedLanguages.get(0).getIndex());
        assertTrue(pick.binding.nextButton.isSelected());
    }
}
