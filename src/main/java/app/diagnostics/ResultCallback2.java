/*
 * Callback receiving a request's result, its raw sender response, or an error.
 */
package app.diagnostics;

/**
 * 请求结果回调
 */
public interface ResultCallback2 {

    void onSuccess(Result response);

    void onResponse(NetSenderResponse response);

    /**
     * 请求出现错误
     */
    void onError(Exception e);
}
