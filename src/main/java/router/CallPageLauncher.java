/*
 * Opens H5 pages in the browser. It takes the page URL from the InitConfig inside AppManager's
 * stored InitInfo and appends key/value query parameters. The login gate starts the login activity
 * by class name when no login token is held.
 */
package router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weltalia.one.model.init.InitConfig;
import com.weltalia.one.model.init.InitInfo;

import app.util.Logger2;
import browser.BrowserLauncher;
import manager.AccountManager;
import manager.AppManager;

/**
 * The login and charge gates: a logged-out user goes to the login screen, a logged-in one to the
 * VIP (charge) page; the call and order pages are H5 pages named by the start-up config.
 */
public class CallPageLauncher {

    public static void launchLoginPage(Context context, String pageSource, boolean fullTrans) {
        if (!AccountManager.getInstance().isLogin()) {
            Intent intent = new Intent().setClassName(context, "com.weltalia.one.fsbiz.login.FsLoginActivity");
            // A non-Activity context needs NEW_TASK to start an activity.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        InitConfig config = config();
        // Logged in: opens the vip page and passes the page source along.
        openPage(context, config == null ? null : config.getVipPage(), fullTrans, "pageSource", pageSource);
    }

    public static void openCallPage(Context context, String pageSource, String userId, String pageId, boolean retry) {
        InitConfig config = config();
        // retry is sent as "1" or "0".
        openPage(context, config == null ? null : config.getCallPage(), false, "pageSource", pageSource,
                "userId", userId, "pageId", pageId, "retry", retry ? "1" : "0");
    }

    public static void openOrderPage(Context context, String orderId) {
        InitConfig config = config();
        openPage(context, config == null ? null : config.getEvaluate(), false, "id", orderId);
    }

    public static void showInsufficientBalance(Context context, String url) {
        openPage(context, url, true);
    }

    private static InitConfig config() {
        InitInfo info = AppManager.getInstance().getInitInfo();
        return info == null ? null : info.getInitConfig();
    }

    private static void openPage(Context context, String url, boolean fullTrans, String... params) {
        // A missing context or URL only logs and returns, for example before any InitInfo is
        // stored, when config() is null and so is the URL.
        if (context == null || TextUtils.isEmpty(url)) {
            Logger2.error("CallPageLauncher", "-->no page url");
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // params are read as key, value pairs: ("id", "7") appends id=7. A pair with a null value
        // is skipped, and a trailing key with no value is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) {
                builder.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        if (fullTrans) {
            // Added after the caller's parameters when a full transparent window is asked for.
            builder.appendQueryParameter("windowType", "fullTrans");
        }
        BrowserLauncher.open(context, builder.build().toString(), null);
    }
}
