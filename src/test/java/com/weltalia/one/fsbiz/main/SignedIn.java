/*
 * Helpers that take a test from a fresh visitor, through the app's own screens, to the main
 * screen, plus shortcuts that other tests share. loginAsVisitor drives the launcher and the login
 * page and checks each hop. openMain builds on it and returns the main screen once its tabs are
 * loaded. signInVisitor reaches a signed-in state through the repository alone. Screen hops are
 * read from the shadow application's queue of started activities, and nextStarted takes one intent
 * off that queue per call.
 */
package com.weltalia.one.fsbiz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.one.fsbiz.login.FsLoginActivity;
import com.weltalia.one.fsbiz.login.FsSelectLanguageActivity;
import com.weltalia.one.model.login.RegisterInfo;
import com.weltalia.one.start.Screens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import app.repository.AppRepository;
import manager.AccountManager;
import manager.AppManager;

/** Test helper: the app's start as a new visitor (launcher, login), then the main screen as the app opens it. */
public final class SignedIn {
    private SignedIn() {
    }

    public static Application app() {
        return Screens.app();
    }

    public static boolean settle(BooleanSupplier done, long timeoutMs) {
        return Screens.settle(done, timeoutMs);
    }

    /** A new visitor signed in through the repository alone, no screens; returns its user id. */
    public static String signInVisitor() {
        // Each repository call blocks on its first emission. The init info, login and user are
        // therefore all saved, in that order, before the user id is read.
        AppRepository repository = AppRepository.getInstance();
        AppManager.getInstance().setInitInfo(repository.getInitInfo(new HashMap<>()).blockingFirst().getData());
        AccountManager.getInstance().saveLogin(repository.register(new RegisterInfo(5, null)).blockingFirst().getData());
        AccountManager.getInstance().saveUser(repository.getUserInfo().blockingFirst().getData());
        return AccountManager.getInstance().getUserInfo().getUserId();
    }

    /** The row at position of a list laid out on a 1080 x 1920 screen. */
    public static View row(RecyclerView list, int position) {
        // Measures and lays out the list at exactly 1080 x 1920 so that the row gets a view
        // holder. A position outside the laid-out range gives a null holder and a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void waitFor(String what, BooleanSupplier done) {
        // Fails the test with the given message if the condition is not met within 15 s.
        assertTrue(what, settle(done, 15000));
    }

    public static Intent nextStarted() {
        // The peek waits without removing the intent, and the get then removes it, so each call
        // returns a page that has not been returned before.
        waitFor("no page opened", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // Grants the permissions before setup so the screen's permission checks pass. setup drives
        // the activity through create, start and resume.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Launcher -> login page -> visitor login; returns the intent the login page sends on. */
    public static Intent loginAsVisitor() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        ActivityController<Activity> launcher = open(launchClass(launch), launch);
        Intent next = nextStarted();
        assertEquals(FsLoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FsLoginActivity> login = open(FsLoginActivity.class, next);
        // The launcher is shut down only after the login page is open.
        launcher.pause().stop().destroy();
        // The agreement box is ticked before the guest button is clicked.
        login.get().binding.cbIsAgree.performClick();
        login.get().binding.btnLoginAsGuess.performClick();
        next = nextStarted();
        assertEquals(FsSelectLanguageActivity.class.getName(), next.getComponent().getClassName());
        login.pause().stop().destroy();
        return next;
    }

    /** Signs in, then opens the main screen with the intent the app sends after login (plus the given extras). */
    public static ActivityController<FsMainActivity> openMain(Intent extras) {
        // The language picker that loginAsVisitor leads to is never opened. Main is started
        // directly with a new intent instead.
        loginAsVisitor();
        Intent intent = new Intent(app(), FsMainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<FsMainActivity> main = open(FsMainActivity.class, intent);
        // Returns only once menuList is set, that is, once the tab data has arrived.
        waitFor("no tabs", () -> main.get().menuList != null);
        return main;
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launchClass(Intent intent) {
        try {
            // Loads the launcher activity's class by name. A missing class fails the test with an
            // AssertionError.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
