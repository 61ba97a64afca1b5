/*
 * Describes one stored preference entry: the preferences file name, the key, a typed default
 * value, and flags for encrypting the stored string and for retrying the read through a second
 * store. The static factories build entries in the "app_cache_config" file with an empty string,
 * false or 0 as default. PrefsUtil reads and writes these items, and a successful read replaces
 * value with the stored one.
 */
package app.prefs;

public class CacheItem<T> {
	public String file;
	public String key;
	/**
	 * Serves both as the default and as the value to write, and its runtime type selects the
	 * SharedPreferences getter and putter.
	 */
	public T value;
	public boolean encrypted;
	public boolean useFallback;

	public CacheItem(String file, String key, T value) {
		this.file = file;
		this.key = key;
		// Only the constructor rejects null; withValue accepts it, and a null value makes a later
		// write remove the key.
		if (value == null) {
			throw new IllegalArgumentException("default value can not be null");
		}
		this.value = value;
	}

	/**
	 * Changes this instance rather than a copy, so every holder of the item sees the new value.
	 */
	public CacheItem<T> withValue(T value) {
		this.value = value;
		return this;
	}

	public static CacheItem<String> forKey(String key) {
		return new CacheItem<>("app_cache_config", key, "");
	}

	public static CacheItem<String> appLanguage() {
		return new CacheItem<>("app_cache_config", "appLanguage", "");
	}

	public static CacheItem<String> firstLanguage() {
		return new CacheItem<>("app_cache_config", "firstLanguage", "");
	}

	public static CacheItem<String> h5Version() {
		return new CacheItem<>("app_cache_config", "H5_VERSION", "");
	}

	public static CacheItem<String> nimAccount() {
		return new CacheItem<>("app_cache_config", "NIM_ACCOUNT", "");
	}

	public static CacheItem<String> nimToken() {
		return new CacheItem<>("app_cache_config", "NIM_TOKEN", "");
	}

	public static CacheItem<String> initInfo() {
		return new CacheItem<>("app_cache_config", "initInfo", "");
	}

	public static CacheItem<Boolean> isAgree() {
		return new CacheItem<>("app_cache_config", "isAgree", false);
	}

	public static CacheItem<Integer> latestLogin() {
		return new CacheItem<>("app_cache_config", "latestLogin", 0);
	}

	public static CacheItem<String> loginInfo() {
		return new CacheItem<>("app_cache_config", "loginInfo", "");
	}

	public static CacheItem<String> matchId() {
		return new CacheItem<>("app_cache_config", "matchId", "");
	}

	public static CacheItem<Boolean> notificationSwitch() {
		return new CacheItem<>("app_cache_config", "NOTIFICATION_SWITCH", false);
	}

	public static CacheItem<String> randomOaid() {
		return new CacheItem<>("app_cache_config", "RANDOM_OAID", "");
	}

	public static CacheItem<String> userInfo() {
		return new CacheItem<>("app_cache_config", "userInfo", "");
	}

	public static CacheItem<String> userRtcCallRecords() {
		return new CacheItem<>("app_cache_config", "USER_RTC_CALL_RECORDS", "");
	}

	public static CacheItem<String> videoCallInfo() {
		return new CacheItem<>("app_cache_config", "VIDEO_CALL_INFO", "");
	}
}
