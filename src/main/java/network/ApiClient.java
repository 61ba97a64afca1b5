/*
 * Lazily builds one shared Retrofit instance over an OkHttp client that adds request headers
 * through HeaderInterceptor and gives up connecting after 30 seconds. Replies pass through
 * ResponseConverterFactory and calls are adapted by RxCallAdapterFactory.
 */
package network;

import java.util.concurrent.TimeUnit;

import app.config.ApiConfig;

import app.http.interceptor.HeaderInterceptor;

import calladapter.RxCallAdapterFactory;

import converter.ResponseConverterFactory;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

/**
 * <pre>
 *     desc   : APIClient 工具类封装
 * </pre>
 */
public class ApiClient {
    /**
     * Read only when the singleton is constructed; changing it after the first getInstance does
     * not affect the existing client.
     */
    public static String baseUrl = ApiConfig.baseUrl;
    public static volatile ApiClient instance = null;
    public final Retrofit retrofit;

    public ApiClient() {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder().client(httpClient).baseUrl(baseUrl)
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxCallAdapterFactory.create())//RxJava
                .build();
    }

    /**
     * Double-checked locking on the volatile field lets concurrent first callers build only one
     * instance, while later calls skip the lock.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        // Goes through getInstance rather than this instance's retrofit, so a call on any
        // ApiClient object uses the shared client.
        return ApiClient.getInstance().retrofit.create(service);
    }
}
