package util;

import android.os.Bundle;

import app.util.ParamUtils;

/**
 * Bundle reads, as ParamUtils does them.
 */
public final class BundleUtils {

    public static int getInt(Bundle bundle, String key) {
        return ParamUtils.getInt(bundle, key);
    }
}
