/*
 * Binds each bridge name to the handler that serves it by registering them all with
 * BrowserLauncher in one static call. Twenty-four names are registered: eleven page-side handlers,
 * twelve route handlers, and an inline handler for web. Each handler object is built once, inside
 * this call.
 */
package app.jsbridge;

import app.jsbridge.handlers.CloseActivityHandler;
import app.jsbridge.handlers.EventTrackHandler;
import app.jsbridge.handlers.LocationHandler;
import app.jsbridge.handlers.ModelDataHandler;
import app.jsbridge.handlers.OpenBrowserHandler;
import app.jsbridge.handlers.PermissionHandler;
import app.jsbridge.handlers.RefreshHandler;
import app.jsbridge.handlers.ReloadHandler;
import app.jsbridge.handlers.SetTitleHandler;
import app.jsbridge.handlers.StorageGetHandler;
import app.jsbridge.handlers.StorageSetHandler;
import app.route.AlbumUploadHandler;
import app.route.ChatRouteHandler;
import app.route.GooglePayHandler;
import app.route.HomeRouteHandler;
import app.route.ImTabHandler;
import app.route.MatchTabHandler;
import app.route.MyTabHandler;
import app.route.PersonRouteHandler;
import app.route.ProductCodeHandler;
import app.route.SkuPayHandler;
import app.route.UserCenterHandler;
import app.route.SquareTabHandler;
import browser.BrowserLauncher;
import app.util.ParamUtils;
import com.dravano.platform.h5.H5Activity;

/**
 * The names the page's JS calls and the push routes use, each with the handler that serves it
 * (weltalia://app/<name>?<params>, or a page url whose last path segment is the name).
 */
public class JsHandlers {
    /**
     * Each register call pairs one name, as it appears in a JS call or as a route's last path
     * segment, with a newly built handler. The page-side handlers come first, then the route
     * handlers, with web last. Calling this twice builds a second set of handlers and registers
     * every name again.
     */
    public static void registerAll() {
        BrowserLauncher.register("close", new CloseActivityHandler());
        BrowserLauncher.register("track", new EventTrackHandler());
        BrowserLauncher.register("location", new LocationHandler());
        BrowserLauncher.register("modelData", new ModelDataHandler());
        BrowserLauncher.register("openBrowser", new OpenBrowserHandler());
        BrowserLauncher.register("permission", new PermissionHandler());
        BrowserLauncher.register("refresh", new RefreshHandler());
        BrowserLauncher.register("reload", new ReloadHandler());
        BrowserLauncher.register("setTitle", new SetTitleHandler());
        BrowserLauncher.register("storageGet", new StorageGetHandler());
        BrowserLauncher.register("storageSet", new StorageSetHandler());
        BrowserLauncher.register("albumUpload", new AlbumUploadHandler());
        BrowserLauncher.register("chat", new ChatRouteHandler());
        BrowserLauncher.register("googlePay", new GooglePayHandler());
        BrowserLauncher.register("home", new HomeRouteHandler());
        BrowserLauncher.register("imTab", new ImTabHandler());
        BrowserLauncher.register("matchTab", new MatchTabHandler());
        BrowserLauncher.register("myTab", new MyTabHandler());
        BrowserLauncher.register("person", new PersonRouteHandler());
        BrowserLauncher.register("productCode", new ProductCodeHandler());
        BrowserLauncher.register("skuPay", new SkuPayHandler());
        BrowserLauncher.register("squareTab", new SquareTabHandler());
        BrowserLauncher.register("userCenter", new UserCenterHandler());
        // The web route carries its target page in the url parameter. The lambda opens that page
        // in H5Activity only when isTrustedPage returns true for it. For any other url it opens
        // nothing and does not answer the callback.
        BrowserLauncher.register("web", (context, name, params, callback) -> {
            if (BrowserLauncher.isTrustedPage(ParamUtils.getParam(params, "url"))) {
                H5Activity.start(context, ParamUtils.getParam(params, "url"));
            }
        });
    }
}
