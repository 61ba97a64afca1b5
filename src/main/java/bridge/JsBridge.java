package bridge;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.dravano.platform.h5.H5ViewModel;

import org.json.JSONObject;

import app.jsbridge.JsCallback;

/**
 * The object the page reaches as window.JsBridge. invoke(url, id) runs a named app call (the url's
 * name and query), request(json, id) sends an HTTP request for the page; both answer through
 * window.JsBridgeEvents.onCallback(id, text), an object the page defines.
 */
public class JsBridge {
    public static final String NAME = "JsBridge";
    public static final String EVENTS = "JsBridgeEvents";
    public final H5ViewModel viewModel;
    public WebView webView;

    public JsBridge(H5ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @JavascriptInterface
    public void invoke(String url, String callbackId) {
        viewModel.dispatchJsRequest(url, callbackFor(callbackId));
    }

    @JavascriptInterface
    public void request(String json, String callbackId) {
        webView.post(() -> viewModel.postRequest(json, callbackFor(callbackId)));
    }

    public JsCallback<String> callbackFor(String callbackId) {
        return new JsCallback<String>() {
            @Override
            public void respond(String data) {
                call(webView, "onCallback", callbackId, data);
            }
        };
    }

    /** Tells the page that what it shows changed (type, e.g. "reloadUrl"). */
    public static void markUpdate(WebView webView, String type) {
        call(webView, "onMarkUpdate", type);
    }

    /** Asks the page whether it may be left; a page without JsBridgeEvents.onBackConfirm agrees. */
    public static void requestBackConfirm(WebView webView, ValueCallback<Boolean> result) {
        webView.evaluateJavascript("(function(){var b=window." + EVENTS + ";return !(b&&b.onBackConfirm)||!!b.onBackConfirm();})()",
                value -> result.onReceiveValue(!"false".equals(value)));
    }

    public static void call(WebView webView, String function, String... args) {
        if (webView == null) {
            return;
        }
        StringBuilder js = new StringBuilder("window." + EVENTS + "&&" + EVENTS + "." + function + "&&" + EVENTS + "." + function + "(");
        for (int i = 0; i < args.length; i++) {
            js.append(i == 0 ? "" : ",").append(JSONObject.quote(args[i]));
        }
        String script = js.append(")").toString();
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
