package route;

import app.jsbridge.JsCallback;

/** A JsCallback whose caller reads the answer as a Result (onResult). */
public interface ResultCallback extends JsCallback<Object> {
}
