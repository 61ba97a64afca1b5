/*
 * Checks how main-screen routes and deep links turn into started activities, using openMain,
 * nextStarted and open, which are statically imported from SignedIn. One test follows a tab route
 * through a second intent delivered to the running main screen. The other signs in fully and sends
 * a web deep link through the launch screen to the main screen and on to the web page.
 */
package app.route;

import static com.weltalia.one.fsbiz.main.SignedIn.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.dravano.platform.h5.H5Activity;
import com.weltalia.one.fsbiz.init.FsLaunchActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.fsbiz.match.FsMatchIndexActivity;
import com.weltalia.one.model.login.RegisterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import app.repository.AppRepository;
import manager.AccountManager;

@RunWith(server.BackendTestRunner.class)
public class MainRoutesTest {

    @Test
    public void theMatchTabRouteOpensTheMatchScreen() {
        // The route is passed as an extra; the main screen is expected to answer it by starting
        // itself again with tab "match".
        ActivityController<FsMainActivity> main = openMain(new Intent().putExtra("route", "weltalia://app/matchTab"));
        Intent tab = nextStarted();
        assertEquals(FsMainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("match", tab.getStringExtra("tab"));
        // Delivering that intent to the running activity through newIntent is what opens the match
        // screen.
        main.newIntent(tab);
        assertEquals(FsMatchIndexActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aWebDeepLinkThatStartsTheAppOpensThePageFromTheMainScreen() {
        AppRepository repository = AppRepository.getInstance();
        // Register, reportUser, login and getUserInfo run in that order, and each result is saved,
        // so the launch screen finds a complete signed-in user.
        AccountManager.getInstance().saveLoginInfo(repository.register(new RegisterInfo(5, null)).blockingFirst().getData());
        repository.reportUser("en", "es").blockingFirst();
        AccountManager.getInstance().saveLoginInfo(repository.login().blockingFirst().getData());
        AccountManager.getInstance().saveUser(repository.getUserInfo().blockingFirst().getData());
        String page = server.BackendServer.start().baseUrl + "h5/vip?from=link";
        // The page URL is encoded so that its own query "?from=link" stays inside the url
        // parameter instead of being split into the deep link's query.
        open(FsLaunchActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("weltalia://main/web?url=" + Uri.encode(page))));
        Intent main = nextStarted();
        assertEquals(FsMainActivity.class.getName(), main.getComponent().getClassName());
        // The intent the launch screen started is fed into the main screen, which is expected to
        // open the web page with the decoded URL unchanged.
        open(FsMainActivity.class, main);
        Intent web = nextStarted();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
    }
}
