/*
 * Drives H5Activity, a web page host, through its JavaScript bridge with the backend runner's
 * setup. Page calls arrive as app-scheme URLs carrying a callback id. The activity handles each
 * call on the main looper and answers by evaluating a JsBridgeEvents.onCallback script that
 * carries that id, a status code and any data. Each test therefore idles the looper and then
 * inspects the last evaluated script.
 */
package com.dravano.platform.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import bridge.JsBridge;
import network.ApiClient;

@RunWith(server.BackendTestRunner.class)
public class H5ActivityTest {

    /**
     * Puts the page address in the url extra and runs the activity through setup so the web view
     * has loaded it.
     */
    private H5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", url);
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    @Test
    public void thePageCallsTheAppThroughTheBridgeAndGetsItsAnswers() {
        H5Activity page = open("https://h5.example/pay?from=test");
        ShadowWebView web = shadowOf(page.binding.webView);
        assertEquals("https://h5.example/pay?from=test", web.getLastLoadedUrl());
        // Fetches the bridge object registered on the web view under JsBridge.NAME, so the test
        // can make the calls a page would.
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(JsBridge.NAME);

        // Query values are URL-decoded, so %20 becomes a space in the toolbar title.
        bridge.invoke("weltalia://app/setTitle?title=Top%20up", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Top up", page.binding.toolbar.tvTitle.getText().toString());

        // Storage set and get share one key, so the answer to call 3 holds the stored value with
        // status 200.
        bridge.invoke("weltalia://app/storageSet?key=h5_coupon&value=C-77", "2");
        bridge.invoke("weltalia://app/storageGet?key=h5_coupon", "3");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last script is kept, so this is call 3's answer rather than call 2's.
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("JsBridgeEvents.onCallback(\"3\",") && js.contains("C-77") && js.contains("200"));

        // An unknown call still gets an answer, with 1002 in place of 200.
        bridge.invoke("weltalia://app/noSuchCall", "4");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.getLastEvaluatedJavascript().contains("1002"));
    }

    @Test
    public void locationIsAnsweredOnceItIsAllowedAndSwitchedOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants both location permissions, switches on the GPS provider and gives it a last known
        // position, the conditions the test name says location needs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.2082);
        fix.setLongitude(16.3738);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        H5Activity page = open("https://h5.example/nearby");
        ShadowWebView web = shadowOf(page.binding.webView);
        ((JsBridge) web.getJavascriptInterface(JsBridge.NAME)).invoke("weltalia://app/location", "5");
        shadowOf(Looper.getMainLooper()).idle();
        String js = web.getLastEvaluatedJavascript();
        // The answer for id 5 carries the coordinates of the last known location.
        assertTrue(js, js.contains("onCallback(\"5\",") && js.contains("48.2082") && js.contains("16.3738"));
    }

    @Test
    public void thePagesPostGoesToTheServerAndItsAnswerComesBackAsIs() throws InterruptedException {
        H5Activity page = open("https://h5.example/tags");
        ShadowWebView web = shadowOf(page.binding.webView);
        // Builds the request URL on the client's base URL, adding a slash only when it is missing.
        String base = ApiClient.baseUrl.endsWith("/") ? ApiClient.baseUrl : ApiClient.baseUrl + "/";
        ((JsBridge) web.getJavascriptInterface(JsBridge.NAME)).request(
                "{\"method\":\"POST\",\"url\":\"" + base + "api/v1/getDictionary\",\"params\":{\"dictType\":\"tag_language\"}}", "6");
        // The request goes over the network on another thread, so this polls for up to about five
        // seconds until the script for id 6 appears.
        for (int i = 0; i < 200 && (web.getLastEvaluatedJavascript() == null || !web.getLastEvaluatedJavascript().contains("\"6\"")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String js = web.getLastEvaluatedJavascript();
        // The server's JSON is passed through as a string, so its quotes arrive escaped inside the
        // script.
        assertTrue(js, js.contains("onCallback(\"6\",") && js.contains("\\\"code\\\":200"));
    }

    @Test
    public void aPageWithAnUntrustedCertificateIsNotLoadedEvenWhenTheUserConfirms() {
        H5Activity page = open("https://h5.example/help");
        boolean[] proceeded = {false};
        boolean[] cancelled = {false};
        // A handler that only records which of its two methods was called.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // Reports an untrusted certificate, which brings up the SSL dialog. Confirming the dialog
        // must still cancel the load and never proceed.
        page.webViewClient.onReceivedSslError(page.binding.webView, handler, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("h5.example", "unknown", "", ""), "https://h5.example/help"));
        page.sslDialog.confirmButton.performClick();
        assertFalse(proceeded[0]);
        assertTrue(cancelled[0]);
    }

    @Test
    public void closeFromThePageFinishesIt() {
        H5Activity page = open("https://h5.example/help");
        JsBridge bridge = (JsBridge) shadowOf(page.binding.webView).getJavascriptInterface(JsBridge.NAME);
        // A close call finishes the activity once the main looper runs.
        bridge.invoke("weltalia://app/close", "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
