/*
 * Checks how H5Activity sets up and shows its page. It covers the modelData bridge call, which
 * styles the toolbar and makes back ask the page first; the fullTrans window type, which picks a
 * translucent theme; the three error views; and clearing the web cache when AppInfo.h5Version
 * changes. Helpers open a page, make one bridge call and then idle the looper, and replay the
 * WebViewClient start and finish callbacks by hand.
 */
package com.dravano.platform.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.dravano.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import app.config.AppInfo;
import bridge.JsBridge;

@RunWith(server.BackendTestRunner.class)
public class H5PageTest {

    /**
     * h5Version is static, so it is reset after each test to keep the cache test's values out of
     * other tests.
     */
    @After
    public void noVersion() {
        AppInfo.h5Version = null;
    }

    private static H5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", url);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    private static void call(H5Activity page, String url) {
        ((JsBridge) shadowOf(page.binding.webView).getJavascriptInterface(JsBridge.NAME)).invoke(url, "1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls onPageStarted before onPageFinished, as a real load would, so the activity runs its
     * end-of-load handling.
     */
    private static void loaded(H5Activity page) {
        WebViewClient client = shadowOf(page.binding.webView).getWebViewClient();
        client.onPageStarted(page.binding.webView, page.url, null);
        client.onPageFinished(page.binding.webView, page.url);
    }

    /**
     * Asserts the error state (web view gone, error view shown) and returns the resource id the
     * error image was built from, so callers can tell which error view was chosen.
     */
    private static int errorImage(H5Activity page) {
        assertEquals(View.GONE, page.binding.webView.getVisibility());
        assertEquals(View.VISIBLE, page.binding.webLoadingView.errorView.getVisibility());
        return shadowOf(page.binding.webLoadingView.errorImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void thePageSetsItsToolbarAndBackAsksItBeforeClosing() {
        H5Activity page = open("https://h5.example/vip");
        ShadowWebView web = shadowOf(page.binding.webView);
        // While the web view can go back, the back key steps back through its history instead of
        // closing the page.
        web.setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);

        // Colors arrive URL-encoded, with %23 standing for the hash sign, and confirmBack=true
        // makes back ask the page first.
        call(page, "weltalia://app/modelData?titleText=VIP&bgColor=%23102030&titleColor=%23FFFFFF&confirmBack=true");
        assertEquals("VIP", page.binding.toolbar.tvTitle.getText().toString());
        assertEquals(Color.parseColor("#102030"), ((ColorDrawable) page.binding.toolbar.titleBar.getBackground()).getColor());
        assertEquals(Color.WHITE, page.binding.toolbar.tvTitle.getCurrentTextColor());

        page.binding.toolbar.ivBack.performClick();
        // Back now evaluates a script that calls the page's onBackConfirm, and the activity waits
        // for the answer through the script's result callback.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("onBackConfirm"));
        // An answer of false keeps the page open; true, after a second back press, finishes it.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("false");
        assertFalse(page.isFinishing());
        page.onBackPressed();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertTrue(page.isFinishing());

        H5Activity full = open("https://h5.example/game");
        // The fullScreen window type hides the whole toolbar.
        call(full, "weltalia://app/modelData?windowType=fullScreen");
        assertEquals(View.GONE, full.binding.toolbar.getRoot().getVisibility());
    }

    @Test
    public void aFullTransUrlOpensTheTranslucentThemeAndShowsThePageOnceLoaded() {
        H5Activity plain = open("https://h5.example/vip");
        // Reads windowIsTranslucent from each activity's theme: false for a plain url, true once
        // the url carries windowType=fullTrans.
        assertFalse(plain.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        H5Activity page = open("https://h5.example/gift?windowType=fullTrans");
        assertTrue(page.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        assertEquals(View.GONE, page.binding.toolbar.titleBar.getVisibility());
        // A fullTrans page keeps the web view hidden until loading ends; then the web view shows
        // and the loading view goes.
        assertEquals(View.GONE, page.binding.webView.getVisibility());
        loaded(page);
        assertEquals(View.VISIBLE, page.binding.webView.getVisibility());
        assertEquals(View.GONE, page.binding.webLoadingView.getVisibility());
    }

    @Test
    public void aMissingPageAFailedConnectionAndNoNetworkEachShowTheirView() {
        H5Activity missing = open("https://h5.example/gone");
        WebViewClient client = shadowOf(missing.binding.webView).getWebViewClient();
        // A file-not-found error followed by the end of loading shows the 404 image, while a
        // connection error shows the general error image.
        client.onReceivedError(missing.binding.webView, WebViewClient.ERROR_FILE_NOT_FOUND, "", missing.url);
        client.onPageFinished(missing.binding.webView, missing.url);
        assertEquals(R.mipmap.fs_ic_404, errorImage(missing));

        H5Activity failed = open("https://h5.example/down");
        client = shadowOf(failed.binding.webView).getWebViewClient();
        client.onReceivedError(failed.binding.webView, WebViewClient.ERROR_CONNECT, "", failed.url);
        client.onPageFinished(failed.binding.webView, failed.url);
        assertEquals(R.mipmap.fs_ic_error, errorImage(failed));

        // With the active network marked disconnected, a load that ends without any error still
        // shows the no-network image.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        H5Activity offline = open("https://h5.example/vip");
        loaded(offline);
        assertEquals(R.mipmap.fs_ic_net_error, errorImage(offline));
    }

    @Test
    public void aNewH5VersionClearsTheWebCacheOnce() {
        // The cache is cleared on the first open under version 7 but not on a second open with the
        // same version, and cleared again when the version changes to 8. The last cleared version
        // must therefore persist across activities.
        AppInfo.h5Version = "7";
        assertTrue(shadowOf(open("https://h5.example/vip").binding.webView).wasClearCacheCalled());
        assertFalse(shadowOf(open("https://h5.example/vip").binding.webView).wasClearCacheCalled());
        AppInfo.h5Version = "8";
        assertTrue(shadowOf(open("https://h5.example/vip").binding.webView).wasClearCacheCalled());
    }
}
