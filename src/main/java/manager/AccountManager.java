/*
 * Holds the login record and the user profile for the whole process in one lazily created
 * singleton. Each getter fills its field from the prefs JSON on first use. Each setter writes the
 * field and then the prefs, so memory and storage stay in step. The login paths also keep
 * AppInfo.token equal to the record's token. The many other public methods are aliases of these
 * get and set pairs or edit the profile through them, and logout blanks both records, the token
 * and the stored match id.
 */
package manager;

import android.text.TextUtils;

import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.UserInfo;

import app.config.AppInfo;
import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.util.JsonUtils;

/**
 * The signed-in account: the login record and the user profile, kept in memory and in the app prefs.
 * The login token is what HeaderInterceptor sends as the "token" header (read from AppInfo.token).
 */
public class AccountManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AccountManager instance;
    private LoginInfo loginInfo;
    private UserInfo userInfo;

    public static AccountManager getInstance() {
        // The outer check skips the lock once the instance exists, and the inner one stops two
        // racing threads from each creating one.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public synchronized LoginInfo getLoginInfo() {
        // A null field means either not yet read or nothing stored; with nothing stored, every
        // call reads the prefs again and finds null.
        if (loginInfo == null) {
            loginInfo = read(CacheItem.loginInfo(), LoginInfo.class);
            // Sets the token here too, so that a record loaded from storage sends the same token
            // as one set through setLoginInfo.
            AppInfo.token = loginInfo == null ? null : loginInfo.getToken();
        }
        return loginInfo;
    }

    public LoginInfo getLoginStatus() {
        return getLoginInfo();
    }

    public LoginInfo getUser() {
        return getLoginInfo();
    }

    public synchronized void setLoginInfo(LoginInfo info) {
        loginInfo = info;
        AppInfo.token = info == null ? null : info.getToken();
        // Null is stored as empty text, which read turns back into null.
        PrefsUtil.putValues(CacheItem.loginInfo().withValue(info == null ? "" : JsonUtils.toJson(info)));
    }

    public void saveLogin(LoginInfo info) {
        setLoginInfo(info);
    }

    public void saveLoginInfo(LoginInfo info) {
        setLoginInfo(info);
    }

    public synchronized UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = read(CacheItem.userInfo(), UserInfo.class);
        }
        return userInfo;
    }

    public UserInfo getSettings() {
        return getUserInfo();
    }

    public synchronized void setUserInfo(UserInfo info) {
        userInfo = info;
        PrefsUtil.putValues(CacheItem.userInfo().withValue(info == null ? "" : JsonUtils.toJson(info)));
    }

    public void saveUser(UserInfo info) {
        setUserInfo(info);
    }

    /**
     * Unlike the setters below, this one creates a profile when none is stored, so the three
     * fields are saved even before any profile exists.
     */
    public synchronized void updateUserInfo(String face, String nickName, String language) {
        UserInfo info = getUserInfo();
        if (info == null) {
            info = new UserInfo();
        }
        info.setFace(face);
        info.setNickName(nickName);
        info.setLanguage(language);
        setUserInfo(info);
    }

    public synchronized void saveDictKey(String dictKey) {
        UserInfo info = getUserInfo();
        // With no stored profile, the key is dropped and nothing is saved.
        if (info != null) {
            info.setLanguage(dictKey);
            setUserInfo(info);
        }
    }

    public synchronized void setFirstChargeStatus(int status) {
        UserInfo info = getUserInfo();
        if (info != null) {
            info.setUserFirstChargeStatus(status);
            setUserInfo(info);
        }
    }

    public synchronized void setVipStatus(int status) {
        UserInfo info = getUserInfo();
        if (info != null) {
            info.setVipStatus(status);
            setUserInfo(info);
        }
    }

    public boolean isVip() {
        UserInfo info = getUserInfo();
        // Only a vip status of exactly 1 counts; any other value, or no profile, is not vip.
        return info != null && info.getVipStatus() == 1;
    }

    public boolean isLogin() {
        LoginInfo info = getLoginInfo();
        // A login record without a token counts as logged out.
        return info != null && !TextUtils.isEmpty(info.getToken());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Not synchronized and not cached in memory: the match id lives only in the prefs.
     */
    public void setMatchId(String matchId) {
        PrefsUtil.putValues(CacheItem.matchId().withValue(matchId == null ? "" : matchId));
    }

    public synchronized void logout() {
        loginInfo = null;
        userInfo = null;
        AppInfo.token = null;
        // All three keys are cleared in one putValues call.
        PrefsUtil.putValues(CacheItem.loginInfo().withValue(""), CacheItem.userInfo().withValue(""),
                CacheItem.matchId().withValue(""));
    }

    /**
     * Missing or empty text gives null instead of being parsed.
     */
    private static <T> T read(CacheItem<String> item, Class<T> type) {
        String json = PrefsUtil.getValue(item);
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJsonString(json, type);
    }
}
