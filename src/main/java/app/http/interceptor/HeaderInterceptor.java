/*
 * OkHttp interceptor that rewrites each request and its response. intercept calls parseRequest,
 * which turns the body into text (form fields via formToJson) and, outside debug mode, replaces it
 * with the data from CryptoUtils.hybridEncrypt, keeping key and nonce in a CustomRequest.
 * buildRequest then adds token, locale, timestamp, signature and common headers. After the call
 * proceeds, the response body is read and, when a key header came back outside debug mode, passed
 * through CryptoUtils.rsaDecrypt before the response is rebuilt.
 */
package app.http.interceptor;

import app.config.ApiConfig;
import app.config.AppInfo;
import app.hash.HashUtils;
import app.text.StringSorter;
import app.util.CryptoUtils;
import app.util.Logger2;
import app.util.StringUtils;

import com.dravano.platform.entity.CustomRequest;

import okio.Buffer;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class HeaderInterceptor implements Interceptor {
    /**
     * Every rewritten body is sent with this type, so a form post leaves as JSON.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * Filled once in the constructor, so later reassignments of those AppInfo fields are not
     * picked up; null values become empty headers.
     */
    public Map<String, String> commonParams;

    public HeaderInterceptor() {
        commonParams = new HashMap<>();
        commonParams.put("ver",  AppInfo.versionName);
        commonParams.put("vcode",  AppInfo.versionCode);
        commonParams.put("did",  AppInfo.deviceId);
        commonParams.put("dtype",  AppInfo.platformType);
        commonParams.put("productId", AppInfo.defaultProductId);
        commonParams.put("appId",  AppInfo.defaultClientId);
        commonParams.put("apiVersion", AppInfo.apiVersion);
        commonParams.put("country",  AppInfo.country);
        commonParams.put("sysLanguage",  AppInfo.systemLanguage);
        commonParams.put("terminal",  AppInfo.terminal);
    }

    /**
     * The four strings go through StringSorter.sort together and the result is hashed;
     * buildRequest passes the same timestamp it sends as the timestamp header.
     */
    public static String sign(String key,String nonce,String data, String timestamp) {
        String sortedParams = StringSorter.sort(new String[]{key, data, nonce, timestamp});
        return HashUtils.hash(sortedParams);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        CustomRequest customRequest;
        Request httpRequest = chain.request();
        Logger2.debug("HeaderInterceptor", String.format("-->request url=%s, method=%s", httpRequest.url(), httpRequest.method()));
        // Interceptor.intercept may only throw IOException, so JSON and crypto failures are
        // wrapped in one.
        try {
            customRequest = parseRequest(httpRequest);
            httpRequest = buildRequest(customRequest);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }

        Response response = chain.proceed(httpRequest);
        Logger2.info("HeaderInterceptor",  "-->response " + response.request().url());
        String json;
        //非debug下数据解密
        if (!ApiConfig.debugEnabled && !customRequest.isFile) {
            // A missing or empty key header means the body is used as plain text even outside
            // debug mode.
            String respKey = response.headers().get("key");
            Logger2.info("HeaderInterceptor", "-->response Key = " + respKey);
            if (StringUtils.isNotEmpty(respKey)) {
                json = CryptoUtils.rsaDecrypt(response.body().string(), respKey);
            } else {
                json = response.body().string();
            }
        } else {
            json = response.body().string();
        }

        Logger2.info("HeaderInterceptor", "-->response body = " + json);
        // A response body can be read only once, so a new one is built from the decoded text with
        // the original content type.
        return response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), json))
                .build();
    }



    /**
     * Relies on parseRequest having filled key, nonce and data. Headers.Builder.add appends, so a
     * name already on the original request ends up with two values.
     */
    public Request buildRequest(CustomRequest request) {

        Request httpRequest = request.request;
        Request.Builder builder = httpRequest.newBuilder();
        Headers.Builder headersBuilder = httpRequest.headers().newBuilder();

        // Read on every call, unlike commonParams, so a token set later is still sent.
        String token =  AppInfo.token;
        if(StringUtils.isNotEmpty(token)) {
            headersBuilder.add("token", token);
            Logger2.info("HeaderInterceptor", "-->request token set");
        }

        headersBuilder.add("accept-language",  AppInfo.appLanguage == null ? "" : AppInfo.appLanguage);
        headersBuilder.add("appsFlyerId",  AppInfo.appsFlyerId == null ? "" : AppInfo.appsFlyerId);
        headersBuilder.add("channel",  AppInfo.channel == null ? "" : AppInfo.channel);

        // Milliseconds since the epoch as text; the same string goes into sign so header and
        // signature agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        headersBuilder.add("timestamp", timestamp);


        // Multipart uploads take the else branch too, so they carry debugEnabled=1 even when debug
        // is off.
        if (!ApiConfig.debugEnabled && !request.isFile) {
            // key stays null for bodyless requests, so they get no key, nonce or sign headers.
            if (request.key != null) {
                headersBuilder.add("key", request.key);
                headersBuilder.add("nonce", request.nonce);
                headersBuilder.add("sign", sign(request.key, request.nonce,request.data, timestamp));
            }
        } else {
            headersBuilder.add("debugEnabled", "1");
        }

        //公共参数
        if (commonParams.size() > 0) {

            // HashMap iteration order is unspecified, so these headers can come in any order.
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                String value = entry.getValue() == null ? "" : entry.getValue();
                headersBuilder.add(entry.getKey(), value);
            }

            builder.headers(headersBuilder.build());

        }
        return builder.build();
    }

    /**
     * Bodyless requests come back unchanged with key, nonce and data unset; multipart bodies come
     * back unchanged with isFile true; any other body is read to text, encrypted outside debug
     * mode, and reattached as JSON.
     */
    public CustomRequest parseRequest(Request request) throws IOException {
        CustomRequest customRequest = new CustomRequest();
        customRequest.request = request;

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            if (requestBody instanceof MultipartBody) {
                customRequest.request = request;
                customRequest.isFile = true;
                return customRequest;
            }
            String requestText;
            if (requestBody instanceof FormBody) {
                requestText = formToJson((FormBody) requestBody);
            } else {
                // The body is copied into an in-memory okio Buffer to get its text, decoded with
                // the content type's charset or UTF-8.
                Buffer bufferedSink = new Buffer();
                requestBody.writeTo(bufferedSink);
                Charset charset = Charset.forName("UTF-8");
                MediaType mediaType = requestBody.contentType();
                if (mediaType != null) {
                    charset = mediaType.charset(charset);
                }
                requestText = bufferedSink.readString(charset);
            }
            Logger2.info("HeaderInterceptor",  "-->request JSON-Params：" + requestText);
            Request httpRequest;

            if (!ApiConfig.debugEnabled) {
                // The key and nonce entries become headers in buildRequest; the data entry
                // replaces the body text.
                Map<String, String> result  = CryptoUtils.hybridEncrypt(requestText);
                String key = result.get("key");
                String nonce = result.get("nonce");
                customRequest.key = key;
                customRequest.nonce = nonce;
                requestText = result.get("data");
            }
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, requestText);
            httpRequest = request.newBuilder().method(request.method(), body).build();

            customRequest.request = httpRequest;
            // The sent text, encrypted outside debug mode, which sign hashes.
            customRequest.data = requestText;
        }
        return customRequest;
    }

    /**
     * An empty form gives an empty string, which parseRequest then sends as an empty JSON-typed
     * body.
     */
    public String formToJson(FormBody formBody) {
        if(formBody.size() == 0) {
            return "";
        }
        JSONObject jo = new JSONObject();
        for (int i = 0; i < formBody.size(); i++) {
            String name = formBody.name(i);
            String value = formBody.value(i);
            // Accepted values are nested: an object is tried first, then an array; if both fail
            // the field is dropped. Fields a=1 and b=[2,3] give {"a":"1","b":[2,3]} when only
            // [2,3] is accepted.
            if(StringUtils.isJsonLike(value)) {
                try {
                    jo.put(name, new JSONObject(value));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger2.error("log", "-->not JSONObject, is jsonarray");
                    try {
                        jo.put(name, new JSONArray(value));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        Logger2.error("log", "-->Conversion error");
                    }
                }
            } else {
                try {
                    jo.put(name, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jo.toString();
    }
}
