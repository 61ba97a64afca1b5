/*
 * Holds the Application it was built with, and resolveUrl returns the given url unchanged.
 */
package helper;

import android.app.Application;

public class AppHelper {
    public final Application application;

    public AppHelper(Application application) {
        this.application = application;
    }

    public String resolveUrl(String url) {
        return url;
    }
}
