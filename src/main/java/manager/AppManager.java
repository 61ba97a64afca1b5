/*
 * Keeps the start-up InitInfo for the process in one lazily created singleton. getInitInfo parses
 * it from the prefs JSON on first use, and setInitInfo updates memory and prefs together. The
 * remaining getters are aliases of getInitInfo.
 */
package manager;

import android.text.TextUtils;

import com.weltalia.one.model.init.InitInfo;

import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.util.JsonUtils;

/** The app's start-up data (InitInfo from the server), kept in memory and in the app prefs. */
public class AppManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile AppManager instance;
    private InitInfo initInfo;

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized InitInfo getInitInfo() {
        if (initInfo == null) {
            String json = PrefsUtil.getValue(CacheItem.initInfo());
            // Empty text gives null, and a null field makes the next call read the prefs again.
            initInfo = TextUtils.isEmpty(json) ? null : JsonUtils.fromJsonString(json, InitInfo.class);
        }
        return initInfo;
    }

    public synchronized void setInitInfo(InitInfo info) {
        initInfo = info;
        // Null is stored as empty text, which getInitInfo reads back as null.
        PrefsUtil.putValues(CacheItem.initInfo().withValue(info == null ? "" : JsonUtils.toJson(info)));
    }

    public InitInfo getAppConfig() {
        return getInitInfo();
    }

    public InitInfo getAppData() {
        return getInitInfo();
    }

    public InitInfo getAppInfo() {
        return getInitInfo();
    }

    public InitInfo getConfig() {
        return getInitInfo();
    }

    public InitInfo getInitData() {
        return getInitInfo();
    }

    public InitInfo getSession() {
        return getInitInfo();
    }
}
