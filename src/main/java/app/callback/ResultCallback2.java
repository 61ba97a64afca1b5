/*
 * Callback handed a JsonProvider when work finishes, marked to run on the UI thread.
 */
package app.callback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

@AnyThread
public interface ResultCallback2  {

    @UiThread
    void onComplete(@NonNull JsonProvider result);
}
