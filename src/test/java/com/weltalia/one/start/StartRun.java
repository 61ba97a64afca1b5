/*
 * Walks the app from its launcher intent as a new visitor would. It opens each activity the app
 * starts, grants the permissions it asks for, and does the one action each known screen needs. On
 * login it ticks agree and presses the guest-login button. On language selection it picks entries
 * and presses next. It stops on the main screen. After each step it polls for the next started
 * activity, prints each shown screen's texts, new dialogs and toasts, and saves PNGs in native
 * graphics mode. The walk passes only when it ends on FsMainActivity.
 */
package com.weltalia.one.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltalia.one.fsbiz.login.FsLoginActivity;
import com.weltalia.one.fsbiz.login.FsSelectLanguageActivity;
import com.weltalia.one.fsbiz.main.FsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BackendTestRunner;

/** The walk StartApp runs (not a test of surefire's): launcher -> the screens the app opens, as a new visitor. */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getShownDialogs returns every dialog shown so far, so this list keeps each dialog to one
     * print and one PNG.
     */
    private final List<Dialog> seenDialogs = new ArrayList<>();
    /**
     * Count of show() calls, used both to number file names and to cap the walk at 8. One screen
     * can count twice when it is shown again after its clicks.
     */
    private int screens;
    /**
     * Number of toasts already printed; show() prints only the ones shown since.
     */
    private int toasts;
    /**
     * Next app activity start found by poll(); startTheApp takes and clears it after each step.
     */
    private Intent pending;

    @Test
    public void startTheApp() throws Exception {
        System.out.println("application: " + app.getClass().getName());
        Intent intent = Screens.launcher();
        assertNotNull("no launcher activity in the manifest", intent);
        // The cap counts shown screens, not activities, so a walk that keeps starting screens
        // still ends.
        while (intent != null && screens < 8) {
            Activity activity = open(intent);
            if (activity instanceof FsLoginActivity) {
                FsLoginActivity login = (FsLoginActivity) activity;
                click(login.binding.cbIsAgree);
                click(login.binding.btnLoginAsGuess);
            } else if (activity instanceof FsSelectLanguageActivity) {
                RecyclerView list = ((FsSelectLanguageActivity) activity).binding.languageList;
                Screens.settle(() -> list.getChildCount() > 1, 10000);
                click(list.getChildAt(0));
                click(list.getChildAt(1));
                show(activity);
                click(((FsSelectLanguageActivity) activity).binding.nextButton);
            } else if (activity instanceof FsMainActivity) {
                // Leaving here keeps intent on FsMainActivity, which is what the final check
                // expects.
                break;
            }
            // Waits up to 20 s for the app to start another screen after the clicks.
            Screens.settle(this::poll, 20000);
            intent = pending;
            pending = null;
            // No further screen started, so the current one is shown again in its state after the
            // clicks. The loop then ends with intent null, which fails the final check.
            if (intent == null) {
                show(activity);
            }
        }
        assertEquals("the walk ends on the main screen", FsMainActivity.class.getName(),
                intent == null ? null : intent.getComponent().getClassName());
    }

    /**
     * Builds the activity through create, start and resume, then prints its header with any extras
     * and grants what it asked for. It waits for a screen the activity starts by itself: 3 s for
     * the main screen, 1.5 s for the others. A start found here stays in pending for the caller.
     */
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println();
        System.out.println("== screen " + (screens + 1) + ": " + type.getName() + (intent.getExtras() == null ? "" : " extras=" + intent.getExtras()));
        String[] allowed = Screens.allowPermissions(activity);
        if (allowed.length > 0) {
            System.out.println("  permission asked: " + String.join(", ", allowed) + " -> allowed");
        }
        Screens.settle(this::poll, activity instanceof FsMainActivity ? 3000 : 1500);
        show(activity);
        return activity;
    }

    /**
     * Takes queued activity starts until one names a component. Starts without a component, such
     * as system prompts, are only logged. Starts queued after the first app screen stay in the
     * queue.
     */
    private boolean poll() {
        for (Intent started; pending == null && (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() == null) {
                System.out.println("  started (not a screen of the app): " + started.getAction());
            } else {
                pending = started;
            }
        }
        return pending != null;
    }

    private void click(View view) {
        System.out.println("  click " + describe(view));
        Screens.click(view);
    }

    private void show(Activity activity) throws Exception {
        screens++;
        // The third show of FsLoginActivity becomes 03-FsLoginActivity, so files sort in walk
        // order.
        String name = String.format("%02d-%s", screens, activity.getClass().getSimpleName());
        System.out.println("  " + name + " texts:");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "    ");
        png(root, name);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !seenDialogs.contains(dialog)) {
                seenDialogs.add(dialog);
                System.out.println("  dialog " + dialog.getClass().getName() + ":");
                printTexts(dialog.getWindow().getDecorView(), "    ");
                png(dialog.getWindow().getDecorView(), name + "-" + dialog.getClass().getSimpleName());
            }
        }
        // Moves toasts up to the current count, printing the latest toast text once for each new
        // toast.
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Prints every non-empty text under a shown view, depth first. Hidden subtrees are skipped
     * whole, and all lines share one indent.
     */
    private static void printTexts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + describe(view) + " \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Names a view by its class and, when it has an id, by the id's resource entry name. When that
     * lookup throws, the id is printed in hex.
     */
    private static String describe(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                id = " #" + Integer.toHexString(view.getId());
            }
        }
        return view.getClass().getSimpleName() + id;
    }

    /**
     * Only draws in NATIVE graphics mode, which StartApp sets where available; otherwise screens
     * are only printed.
     */
    private static void png(View root, String name) throws Exception {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // A root that was never laid out is measured to exactly the screen width and at most its
        // height before drawing.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // Math.max keeps a zero-sized view from failing createBitmap, which rejects a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file.getPath());
    }
}
