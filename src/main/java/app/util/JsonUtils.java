/*
 * Converts between objects and JSON text using one shared Gson instance. fromJson reads any object
 * by first serialising it to JSON and then deserialising that text into the target class, so a Map
 * or another bean can become a typed object. The list helper follows the same re-serialise path,
 * and the trailing methods are aliases that delegate to the earlier ones.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static Gson gson = new Gson();

    /**
     * Tries up to three parses in order: the re-serialised form of json, then json.toString() if
     * that gave null, then json.toString() again after a caught parse exception. For example, a
     * String holding an object serialises to a quoted JSON string, so the first parse throws and
     * the second block parses its plain text. Returns null when every attempt fails.
     */
    public static <T> T fromJson(Object json, Class<T> clazz) {
        T t = null;
        try {
            if (gson != null) {
                t = gson.fromJson(toJson(json), clazz);
                if (t == null && json != null) {
                    t = gson.fromJson(json.toString(), clazz);
                }
            }
        } catch (IllegalStateException | JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (t == null && json != null) {
            try {
                if (gson != null) {
                    t = gson.fromJson(json.toString(), clazz);
                }
            } catch (IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return t;
    }

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        // Has no try block, so malformed text throws JsonSyntaxException to the caller, unlike
        // fromJson.
        return gson != null ? gson.fromJson(json, clazz) : null;
    }

    public static <T> List<T> fromJsonList(Object json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            // The whole input is re-serialised and must form a JSON array. Any failure is logged,
            // and the list holds whatever elements were added so far; it is never null. A String
            // argument serialises to a JSON string, so getAsJsonArray throws and the list stays
            // empty.
            JsonArray array = new JsonParser().parse(toJson(json)).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(gson.fromJson(elem, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> Map<String, T> fromJsonMap(String json) {
        // Values come back as Gson's defaults for Object, not as T.
        return gson != null ? gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType()) : null;
    }

    public static String toJson(Object object) {
        return gson != null ? gson.toJson(object) : null;
    }

    public static <T> String toJsonMap(Map<String, T> map) {
        return gson != null ? gson.toJson(map, new TypeToken<Map<String, Object>>() {
        }.getType()) : null;
    }

    public static <T> T convert(Object json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> List<T> parseList(Object json, Class<T> clazz) {
        return fromJsonList(json, clazz);
    }

    public static <T> T fromMap(Map<?, ?> map, Class<T> clazz) {
        return fromJson(map, clazz);
    }

    public static <T> String mapToJson(Map<String, T> map) {
        return toJsonMap(map);
    }

    public static <T> Map<String, T> toMap(String json) {
        return fromJsonMap(json);
    }
}
