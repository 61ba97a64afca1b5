package app.http.interceptor;

import app.config.ApiConfig;
import app.config.AppInfo;
import app.hash.HashUtils;
import app.text.StringSorter;
import app.util.CryptoUtils;
import app.util.Logger2;
import app.util.StringUtils;

import com.dravano.platform.entity.CustomRequest;

import ee.c_2;

import ud.a0_2;
import ud.b0_2;
import ud.c0_2;
import ud.p_2;
import ud.r_2;
import ud.t_2;
import ud.u_2;
import ud.v_2;
import ud.z_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Outside debug mode, non-file bodies are encrypted and signed before sending. Responses carrying
 * a key header are decrypted.
 */
public final class HeaderInterceptor implements t_2 {
    public static final u_2 JSON_MEDIA_TYPE = u_2.d("application/json; charset=utf-8");
    public Map<String, String> commonParams;

    /**
     * Values are read from AppInfo once, here, so later AppInfo changes do not reach this
     * interceptor.
     */
    public HeaderInterceptor() {
        commonParams = new HashMap<>();
        commonParams.put("ver",  AppInfo.deviceId);
        commonParams.put("vcode",  AppInfo.userId);
        commonParams.put("did",  AppInfo.accessToken);
        commonParams.put("dtype",  AppInfo.platformType);
        commonParams.put("productId", AppInfo.defaultProductId);
        commonParams.put("appId",  AppInfo.defaultClientId);
        commonParams.put("apiVersion", AppInfo.sdkVersion);
        commonParams.put("country",  AppInfo.model);
        commonParams.put("sysLanguage",  AppInfo.osVersion);
        commonParams.put("terminal",  AppInfo.buildType);
    }

    /**
     * All four parts go through StringSorter before hashing. The timestamp must be the same one
     * sent in the header.
     */
    public static String sign(String key,String nonce,String data, String timestamp) {
        String sortedParams = StringSorter.sort(new String[]{key, data, nonce, timestamp});
        return HashUtils.hash(sortedParams);
    }


    @Override
    public b0_2 a(t_2.a_2 chain) throws IOException {
        CustomRequest customRequest;
        z_2 httpRequest = chain.d();
        Logger2.debug("HeaderInterceptor", String.format("-->request url=%s, method=%s", httpRequest.h(), httpRequest.f()));
        try {
            customRequest = parseRequest(httpRequest);
            httpRequest = buildRequest(customRequest);
        } catch (Exception e) {
            e.printStackTrace();
            customRequest = new CustomRequest();
        }

        b0_2 response = chain.e(httpRequest);
        Logger2.info("HeaderInterceptor",  "-->response " + response.b0().h());
        String json;
        //非debug下数据解密
        if (!ApiConfig.debugEnabled && !customRequest.isFile) {
            String respKey = response.W().c("key");
            Logger2.info("HeaderInterceptor", "-->response Key = " + respKey);
            if (StringUtils.isNotEmpty(respKey)) {
                json = CryptoUtils.rsaDecrypt(response.b().Y(), respKey);
            } else {
                json = response.b().Y();
            }
        } else {
            json = response.b().Y();
        }

        Logger2.info("HeaderInterceptor", "-->response body = " + json);
        // The response is rebuilt so callers read the decoded text instead of the raw body.
        return response.Y()
                .b(c0_2.T(response.b().z(), json))
                .c();
    }



    public z_2 buildRequest(CustomRequest request) {

        z_2 httpRequest = request.request;
        z_2.a_2 builder = httpRequest.g();
        r_2.a_2 headersBuilder = httpRequest.d().f();

        String token =  AppInfo.packageName;
        if(StringUtils.isNotEmpty(token)) {
            headersBuilder.a("token", token);
            Logger2.info("HeaderInterceptor", "-->request token set");
        }

        headersBuilder.a("accept-language",  AppInfo.appName);
        headersBuilder.a("appsFlyerId",  AppInfo.extraA);
        headersBuilder.a("channel",  AppInfo.language);

        // One timestamp feeds both the header and the signature. Taking the clock twice could make
        // them differ.
        String timestamp = String.valueOf(System.currentTimeMillis());
        headersBuilder.a("timestamp", timestamp);


        // This must match parseRequest, which fills key and nonce only outside debug mode and only
        // for non-file bodies.
        if (!ApiConfig.debugEnabled && !request.isFile) {
            headersBuilder.a("key", request.key);
            headersBuilder.a("nonce", request.nonce);
            headersBuilder.a("sign", sign(request.key, request.nonce,request.data, timestamp));
        } else {
            headersBuilder.a("debugEnabled", "1");
        }

        //公共参数
        if (commonParams.size() > 0) {

            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                // Null common values are sent as empty strings.
                String value = entry.getValue() == null ? "" : entry.getValue();
                headersBuilder.a(entry.getKey(), value);
            }

            builder.d(headersBuilder.e());

        }
        return builder.b();
    }

    /**
     * Multipart bodies are marked as files and left as they are. Other bodies are re-sent as JSON,
     * encrypted outside debug mode.
     */
    public CustomRequest parseRequest(z_2 request) {
        CustomRequest customRequest = new CustomRequest();

        a0_2 requestBody = request.a();
        if (requestBody != null) {
            if (requestBody instanceof v_2) {
                customRequest.request = request;
                customRequest.isFile = true;
                return customRequest;
            }
            String requestText;
            // Form fields become a JSON object, so form posts reach the server as JSON.
            if (requestBody instanceof p_2) {
                requestText = formToJson((p_2) requestBody);
            } else {
                c_2 bufferedSink = new c_2();
                requestBody.h(bufferedSink);
                // UTF-8 is used unless the body's media type names another charset.
                Charset charset = Charset.forName("UTF-8");
                u_2 mediaType = requestBody.b();
                if (mediaType != null) {
                    charset = mediaType.b(charset);
                }
                requestText = bufferedSink.w(charset);
            }
            Logger2.info("HeaderInterceptor",  "-->request JSON-Params：" + requestText);
            z_2 httpRequest;

            if (!ApiConfig.debugEnabled) {
                Map<String, String> result  = CryptoUtils.hybridEncrypt(requestText);
                String key = result.get("key");
                String nonce = result.get("nonce");
                customRequest.key = key;
                customRequest.nonce = nonce;
                requestText = result.get("data");
            }
            a0_2 body = a0_2.e(JSON_MEDIA_TYPE, requestText);
            httpRequest = request.g().f(body).b();

            customRequest.request = httpRequest;
            // Outside debug mode this holds the encrypted text, so the signature covers
            // ciphertext, not the plain JSON.
            customRequest.data = requestText;
        }
        return customRequest;
    }

    /**
     * An empty form yields "" rather than "{}". JSON-looking values are nested as objects, or as
     * arrays if object parsing fails. Values failing both are dropped.
     */
    public String formToJson(p_2 formBody) {
        if(formBody.l() == 0) {
            return "";
        }
        ke.c_2 jo = new ke.c_2();
        for (int i = 0; i < formBody.l(); i++) {
            String name = formBody.k(i);
            String value = formBody.m(i);
            if(StringUtils.isJsonLike(value)) {
                try {
                    jo.F(name, new ke.c_2(value));
                } catch (ke.b e) {
                    e.printStackTrace();
                    Logger2.error("log", "-->not JSONObject, is jsonarray");
                    try {
                        jo.F(name, new ke.a_2(value));
                    } catch (ke.b ex) {
                        ex.printStackTrace();
                        Logger2.error("log", "-->Conversion error");
                    }
                }
            } else {
                try {
                    jo.F(name, value);
                } catch (ke.b e) {
                    e.printStackTrace();
                }
            }
        }

        return jo.toString();
    }
}
