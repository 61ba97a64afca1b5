package bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The page's WebView; attachBridge exposes a JsBridge to the page under a JS name. */
public class BridgeWebView extends WebView {
    public JsBridge bridge;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null name uses JsBridge.NAME. */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void attachBridge(JsBridge bridge, String name) {
        this.bridge = bridge;
        bridge.webView = this;
        addJavascriptInterface(bridge, name == null ? JsBridge.NAME : name);
    }
}
