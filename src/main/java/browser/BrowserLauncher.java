/*
 * Routes a link by its scheme. A missing scheme, http or https opens the H5 screen; the app scheme
 * goes to a handler found by name in a shared registry; any other scheme goes to an ACTION_VIEW
 * intent. dispatch derives the name with nameOf, copies the query parameters into a map and calls
 * the registered handler. When no handler exists, it answers the callback with NOT_IMPLEMENT.
 * isAllowed and isTrustedPage decide whether a link may open, and the alias methods all pass
 * through to open or dispatch.
 */
package browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dravano.platform.h5.H5Activity;
import com.dravano.platform.jsondata.Result;
import com.weltalia.one.model.init.InitInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import app.util.Logger2;
import manager.AppManager;

/**
 * Opens links: web pages in the app's H5 screen, app routes (scheme "weltalia") through the
 * registered handlers, anything else through the system. Also dispatches the page's JS calls and
 * push routes by name to the handler registered for that name.
 */
public class BrowserLauncher {
    public static final String SCHEME = "weltalia";
    /**
     * A concurrent map, so registration and lookup may happen on different threads. Registering a
     * name again replaces the earlier handler.
     */
    public static final Map<String, JsApiHandler> handlers = new ConcurrentHashMap<>();

    /** A link and how it opens: 0 in the web page, 1 as an app route, else the given type. */
    public static class Target {
        public final Uri uri;
        public final int type;

        public Target(String url, int type) {
            // A null url parses as the empty string. That has no scheme, so it counts as a web
            // page (type 0).
            this.uri = Uri.parse(url == null ? "" : url);
            String scheme = uri.getScheme();
            // Case is ignored, so HTTPS and a mixed-case app scheme are classified like their
            // lowercase forms.
            if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                this.type = 0;
            } else if (SCHEME.equalsIgnoreCase(scheme)) {
                this.type = 1;
            } else {
                // Only other schemes keep the caller's type; the callers here pass 2, so a tel:
                // link gets type 2.
                this.type = type;
            }
        }
    }

    public static void register(String name, JsApiHandler handler) {
        handlers.put(name, handler);
    }

    public static boolean isAllowed(String path, int type) {
        // Only app links (type 1) are checked. One whose name has no handler gives false; any type
        // 0 or type 2 link gives true.
        return type != 1 || handlers.containsKey(nameOf(Uri.parse(path == null ? "" : path)));
    }

    /** A web link whose host is one of the server's secure domains, or below one: only these open from outside the app. */
    public static boolean isTrustedPage(String url) {
        Uri uri = Uri.parse(url == null ? "" : url);
        InitInfo info = AppManager.getInstance().getInitInfo();
        // Returns false for no host, a non-web scheme, or missing init info, config or domain
        // list.
        if (uri.getHost() == null || new Target(url, 2).type != 0 || info == null || info.getConfigCollection() == null
                || info.getConfigCollection().getSecureDomain() == null) {
            return false;
        }
        String host = uri.getHost().toLowerCase(Locale.ROOT);
        for (String domain : info.getConfigCollection().getSecureDomain()) {
            // Accepts the exact host or a subdomain on a dot boundary, ignoring case. For
            // example.com, a.example.com passes but badexample.com does not.
            if (domain != null && (host.equals(domain.toLowerCase(Locale.ROOT)) || host.endsWith("." + domain.toLowerCase(Locale.ROOT)))) {
                return true;
            }
        }
        return false;
    }

    public static void open(Context context, String url, Object callback) {
        // Does nothing for a null context or a null or empty url.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Target target = new Target(url, 2);
        if (target.type == 0) {
            // Any other Context builds the intent itself, so start can add FLAG_ACTIVITY_NEW_TASK.
            if (context instanceof Activity) {
                H5Activity.start(context, url);
            } else {
                start(context, new Intent(context, H5Activity.class).putExtra("url", url));
            }
        } else if (target.type == 1) {
            // The callback is used only if it is a JsCallback; any other object becomes null.
            dispatch(context, target.uri, callback instanceof JsCallback ? (JsCallback<?>) callback : null);
        } else {
            start(context, new Intent(Intent.ACTION_VIEW, target.uri));
        }
    }

    public static void launch(Context context, String url, Object callback) {
        open(context, url, callback);
    }

    public static void openUrl(Context context, String url, Object callback) {
        open(context, url, callback);
    }

    public static void handleEvent(Activity activity, String url, JsCallback<?> callback) {
        dispatch(activity, Uri.parse(url == null ? "" : url), callback);
    }

    public static void handleRoute(Context context, String route, JsCallback<?> callback) {
        dispatch(context, Uri.parse(route == null ? "" : route), callback);
    }

    public static void handleUri(Context context, Uri uri, JsCallback<?> callback) {
        dispatch(context, uri, callback);
    }

    public static void dispatch(Context context, Uri uri, JsCallback<?> callback) {
        String name = nameOf(uri);
        JsApiHandler handler = handlers.get(name);
        if (handler == null) {
            Logger2.error("BrowserLauncher", "-->no handler for " + name);
            if (callback != null) {
                // Even without a handler, the callback still receives a result.
                callback.onResult(Result.NOT_IMPLEMENT);
            }
            return;
        }
        Map<String, Serializable> params = new HashMap<>();
        // getQueryParameterNames throws for opaque Uris such as mailto:x, so those dispatch with
        // an empty map.
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                // For a repeated key the first value is kept: ?a=1&a=2 gives a=1.
                params.put(key, uri.getQueryParameter(key));
            }
        }
        handler.handle(context, name, params, callback);
    }

    /** The call's name: the host of an app link, else the last path segment ("close?x=1" gives "close"). */
    public static String nameOf(Uri uri) {
        if (uri.getScheme() != null && uri.getHost() != null && SCHEME.equalsIgnoreCase(uri.getScheme())) {
            List<String> segments = uri.getPathSegments();
            return segments.isEmpty() ? uri.getHost() : segments.get(segments.size() - 1);
        }
        List<String> segments = uri.getPathSegments();
        return segments.isEmpty() ? "" : segments.get(segments.size() - 1);
    }

    private static void start(Context context, Intent intent) {
        // A non-Activity context needs the new-task flag to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error("BrowserLauncher", "-->cannot open " + intent.getData());
        }
    }
}
