/*
 * Reads and writes typed values through Android SharedPreferences, driven by CacheItem
 * descriptors. Writes group items by file so each file gets one editor and one apply. Reads look
 * in the cached private store, optionally retry through getDefaultPreferences, decrypt flagged
 * strings, and store the result back into the item. SharedPreferences instances are kept per file
 * name in a shared concurrent map.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dravano.platform.base.BaseApplication;

import app.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsUtil {

	/**
	 * Filled lazily by getPreferences and keyed by file name.
	 */
	public static final Map<String, SharedPreferences> preferencesCache = new ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	public static <T> void putValue(SharedPreferences.Editor editor, String key, T obj, boolean encrypt) {
        // A null editor arrives when putValues could not open the file's preferences.
        if (editor == null) {
            return;
        }
        // A null value deletes the key; values of any type other than the five handled here write
        // nothing.
        if (obj == null) {
            editor.remove(key);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (boolean) obj);
        } else if (obj instanceof String) {
			// Empty strings are written unencrypted, and readValue likewise skips decrypting them.
			if (encrypt && ((String) obj).length() > 0) {
                try {
                    String secret = CryptoUtils.encryptString((String) obj, 3652491557513830200L);
                    obj = (T) secret;
                } catch (Exception e) {
					// message is built but not logged
					new StringBuilder().append("edit: encrypt failed,e:").append(e);
                }
            }
            editor.putString(key, (String) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (int) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (long) obj);
        } else if (obj instanceof Float) {
            editor.putFloat(key, (float) obj);
        }
    }

	@SuppressWarnings("unchecked")
	public static <E> E readPref(SharedPreferences sp, String key, E defValue) {
		// An absent key yields null rather than defValue, so callers can tell an entry that was
		// never stored from a stored default.
		if (sp == null || !sp.contains(key)) return null;
		// The runtime type of defValue picks the getter; a stored entry of another type makes the
		// getter throw ClassCastException, which is caught below and also yields null.
		try {
			if (defValue instanceof Boolean) {
				return (E) Boolean.valueOf(sp.getBoolean(key, (boolean) defValue));
			} else if (defValue instanceof String) {
				return (E) sp.getString(key, (String) defValue);
			} else if (defValue instanceof Integer) {
				return (E) Integer.valueOf(sp.getInt(key, (int) defValue));
			} else if (defValue instanceof Long) {
				return (E) Long.valueOf(sp.getLong(key, (long) defValue));
			} else if (defValue instanceof Float) {
				return (E) Float.valueOf(sp.getFloat(key, (float) defValue));
			}
		} catch (Throwable e) {
			// Do nothing!
		}
		return null;
	}

	/**
	 * Example: isAgree() with no stored entry makes readValue return null, so the item's false is
	 * returned.
	 */
	public static <T> T getValue(CacheItem<T> item) {
		T obj = readValue(item);
		return obj != null ? obj : item.value;
	}

	public static <T> T get(CacheItem<T> item) {
		return getValue(item);
	}

	public static void save(CacheItem<?>... items) {
		putValues(items);
	}

	public static void putValues(CacheItem<?>... items) {
		if (items == null || items.length <= 0) return;
		// Example: three items, two in app_cache_config and one in another file, give two editors
		// and two apply calls.
		Map<String, SharedPreferences.Editor> map = new HashMap<>();
		for (CacheItem<?> item : items) {
			SharedPreferences.Editor editor = map.get(item.file);
			if (editor == null) {
				SharedPreferences preferences = getPreferences(item.file);
				if (preferences != null) {
					editor = preferences.edit();
					map.put(item.file, editor);
				}								
			}
			// Runs even when no editor could be created, and then does nothing for this item.
			putValue(editor, item.key, item.value, item.encrypted);
		}
		for (SharedPreferences.Editor editor : map.values()) {
			editor.apply();
		}		
	}

	@SuppressWarnings("deprecation")
	public static SharedPreferences getDefaultPreferences(String name) {
		Context context = BaseApplication.getInstance();
		if (context != null) {
			// opened in multi-process mode first, the private instance is returned
			context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
		}
		// Returns null when BaseApplication has no instance.
		return context != null ? context.getSharedPreferences(name, Context.MODE_PRIVATE) : null;
	}
	public static SharedPreferences getPreferences(String sharedName) {
		// Null or empty names give null, which readPref and putValue treat as no store.
		if (TextUtils.isEmpty(sharedName)) return null;
		SharedPreferences preferences = preferencesCache.get(sharedName);
		if (preferences == null) {
			preferences = BaseApplication.getInstance().getSharedPreferences(sharedName,
					Context.MODE_PRIVATE);
			preferencesCache.put(sharedName, preferences);
		}
		return preferences;
	}
	@SuppressWarnings("unchecked")
	public static <T> T readValue(CacheItem<T> item) {
		// item.value is passed only to choose the getter type, because an absent key already gives
		// null.
		T value = readPref(getPreferences(item.file), item.key, item.value);
		if (value == null && item.useFallback) {
			value = readPref(getDefaultPreferences(item.file), item.key, item.value);
		}
		if (value != null) {
			if (item.encrypted && value instanceof String && ((String) value).length() > 0) {
				try {
					String secret = CryptoUtils.decryptString((String) value, 3652491557513830200L);
					value = (T) secret;
				} catch (Exception e) {
					// message is built but not logged
					new StringBuilder().append("getWithNull: decrypt failed,e:").append(e);
				}
			}
			// From here on item.value holds the stored, decrypted value instead of the default.
			item.withValue(value);
			return value;
		}
		return null;
	}

}
