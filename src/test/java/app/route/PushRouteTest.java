/*
 * Checks that app routes handed to the browser launcher start the screen they name with its
 * parameters as intent extras, and that a route with no handler answers the callback with
 * NOT_IMPLEMENT instead of starting anything.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravano.platform.jsondata.Result;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.fsbiz.user.FsPersonActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.jsbridge.JsCallback;
import browser.BrowserLauncher;

@RunWith(server.BackendTestRunner.class)
public class PushRouteTest {

    @Test
    public void aPushRouteOpensTheScreenItNames() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        List<Result> answers = new ArrayList<>();
        // Collects every result the launcher sends, so the test can count how many routes answered
        // the callback.
        JsCallback<Object> callback = new JsCallback<Object>() {
            @Override
            public void onResult(Result result) {
                answers.add(result);
            }
        };

        BrowserLauncher.handleRoute(from, "weltalia://app/imTab", callback);
        Intent tab = shadowOf(from).getNextStartedActivity();
        assertEquals(FsMainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("im", tab.getStringExtra("tab"));

        BrowserLauncher.handleRoute(from, "weltalia://app/person?userId=9001", callback);
        Intent person = shadowOf(from).getNextStartedActivity();
        assertEquals(FsPersonActivity.class.getName(), person.getComponent().getClassName());
        // The query parameter is passed on as the string "9001".
        assertEquals("9001", person.getStringExtra("userId"));

        BrowserLauncher.handleRoute(from, "weltalia://app/vipCenter", callback);
        // Exactly one answer across the three routes, and it carries NOT_IMPLEMENT.
        assertEquals(1, answers.size());
        assertEquals(Result.NOT_IMPLEMENT.code, answers.get(0).code);
    }
}
