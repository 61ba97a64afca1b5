/*
 * Builds and inspects URL strings. A process-wide list of filter substrings, filled by
 * addUrlFilter or record and emptied by removeUrlFilter or release, is tested against a URL by the
 * all-match and any-match checks. Other methods append query parameters, either as raw text or
 * through Uri.Builder, and parse a Uri's query into a map, including a query placed after a "#/"
 * fragment. Many public methods are aliases of these.
 */
package app.util;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UrlBuilder 工具类
 */
public class UrlBuilder {


    /**
     * Duplicates may be added, and remove(String) drops only the first matching occurrence, so
     * each record needs its own release.
     */
    public static List<String> urlFilters = new ArrayList<>();


    /**
     * 添加一个URl过滤条件
     *
     * @param text URl过滤关键字
     */
    public static void addUrlFilter(String text) {
        urlFilters.add(text);
    }

    /**
     * 移除一条URL过滤条件
     *
     * @param text URL过滤关键字
     */
    public static void removeUrlFilter(String text) {
        urlFilters.remove(text);
    }

    /**
     * 匹配所有过滤条件
     *
     * @param url url
     * @return boolean true:url包含全部过滤关键字
     */
    public static boolean matchesAllFilters(String url) {
        // With no filters registered this returns true for any url, while matchesAnyFilter returns
        // false.
        for (String urlFilter : urlFilters) {
            if (!url.contains(urlFilter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 匹配一条过滤条件即可
     *
     * @param url url
     * @return true:url包含任一过滤关键字
     */
    public static boolean matchesAnyFilter(String url) {
        for (String urlFilter : urlFilters) {
            if (url.contains(urlFilter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 在URL后追加 windowType=fullTrans
     */
    public static String appendFullScreenParam(String url) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        // Joins with "&" if the url already has a "?" and with "?" otherwise, so "a?x=1" becomes
        // "a?x=1&windowType=fullTrans".
        final String and = (url.contains("?") ? "&" : "?");
        StringBuilder sb = new StringBuilder(url);
        sb.append(and);
        sb.append("windowType=");
        sb.append("fullTrans");
        return sb.toString();
    }


    /**
     * build uri with uri and params
     */
    public static Uri.Builder buildUri(String url, Map<String, String> params) {

        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Unlike appendParams, Uri.Builder percent-encodes each key and value.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder;

    }

    /**
     * append URL with Param HashMap
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (StringUtils.isBlank(url) || ObjectUtils.isEmpty(params)) {
            return url;
        }

        String append = "?";
        if (url.contains("?")) {
            append = "&";
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(append);
        // Keys and values are appended without encoding, and the trailing "&" is cut afterwards:
        // url "a" with {k=v} builds "a?k=v&", then returns "a?k=v". A null value is written as the
        // text "null".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }

        url = builder.substring(0, builder.length() - 1);

        return url;
    }

    /**
     * parse query param from url
     */
    public static Map<String, Serializable> parseQueryParams(@NonNull Uri uri) {

        // 参数位于 "#/" 之后时，取其后的部分重新解析
        String url = uri.toString();
        int posGroup = url.indexOf("#/");
        if (posGroup > 0) {
            uri = Uri.parse("huiyuan://r" + url.substring(posGroup + 1));
        }

        Map<String, Serializable> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            // Only the first value of a repeated name is kept.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static List<String> splitToList(String text) {
        if (StringUtils.isNotBlank(text)) {
            // Splits on commas without trimming and returns a fixed-size list. Blank text,
            // including "null", gives null rather than an empty list.
            return Arrays.asList(text.split(","));
        }
        return null;
    }

    public static boolean isNotNull(String url) {
        return url != null;
    }

    public static Map<String, Serializable> fromUri(@NonNull Uri uri) {
        return parseQueryParams(uri);
    }

    /** Notes an open page's url (released when the page closes). */
    public static void record(String url) {
        addUrlFilter(url);
    }

    public static void release(String url) {
        removeUrlFilter(url);
    }

    public static String build(String url) {
        return appendFullScreenParam(url);
    }

    public static String build(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static String buildUrl(String url, Map<String, String> params) {
        return appendParams(url, params);
    }

    public static List<String> toList(String text) {
        return splitToList(text);
    }

    public static boolean matchesUrl(String url) {
        return matchesAnyFilter(url);
    }

    public static boolean isRechargeUrl(String url) {
        return matchesAnyFilter(url);
    }

    public static boolean matchesDomain(String url) {
        return matchesAllFilters(url);
    }

    public static boolean isSecureDomain(String url) {
        return matchesAllFilters(url);
    }
}
