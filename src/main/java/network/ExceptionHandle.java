/*
 * Maps a throwable from a request to an ErrorInfo2 holding a numeric code and a localized message
 * from string resources. The checks run in a fixed order, and the first matching type wins.
 * Anything unmatched falls through to code 1000 with the unknown-error message.
 */
package network;

import com.google.gson.JsonParseException;
import com.dravano.platform.R;

import app.util.Logger2;

import org.json.JSONException;

import ui.common.CommonUtils;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

/**
 * <pre>
 *     desc   : 异常捕获 类
 * </pre>
 */
public class ExceptionHandle {

    public static ErrorInfo2 parseException(Throwable e) {
        Logger2.error("ExceptionHandle","e.toString = "+e.toString());
        ErrorInfo2 ex;
        // Every HTTP error gets code 1003, and its status only picks the message: 401, 403, 500,
        // 502 and 503 give server error, 404 gives not found, 408 and 504 give timeout, and
        // anything else gives network error. For example, 418 yields 1003 with the network error
        // message.
        if (e instanceof HttpException) {
            HttpException httpExc = (HttpException) e;
            ex = new ErrorInfo2(e, 1003);
            int code =httpExc.code();
            switch (code){
                case 401:
                case 500:
                case 403:
                    ex.message = CommonUtils.getString2(R.string.fs_base_server_error);
                    break;
                case 404:
                    ex.message = CommonUtils.getString2(R.string.fs_base_interface_not_found);
                    break;
                case 408:
                    ex.message = CommonUtils.getString2(R.string.fs_base_request_timed_out);
                    break;
                case 502:
                case 503:
                    ex.message = CommonUtils.getString2(R.string.fs_base_server_error);
                    break;
                case 504:
                    ex.message = CommonUtils.getString2(R.string.fs_base_request_timed_out);
                    break;
                default:
                    ex.message = CommonUtils.getString2(R.string.fs_base_net_error);
            }
            return ex;
        }
        if(e instanceof UnknownHostException){
            ex = new ErrorInfo2(e, 1002);
            ex.message = CommonUtils.getString2(R.string.fs_base_net_error);
            return ex;
        }
        // SocketTimeoutException is not a SocketException, so it is named on its own.
        // ConnectException is a SocketException, so it is excluded here to reach its own branch.
        // Both branches use code 1002 but carry different messages.
        if (e instanceof SocketTimeoutException || (e instanceof SocketException && !(e instanceof ConnectException))) {//请求超时
            ex = new ErrorInfo2(e, 1002);
            ex.message = CommonUtils.getString2(R.string.fs_base_request_timed_out);
            return ex;
        }
        if (e instanceof ConnectException) {//链接异常
            ex = new ErrorInfo2(e, 1002);
            ex.message = CommonUtils.getString2(R.string.fs_base_connection_failed);
            return ex;
        }
        // Keeps the exception's own code and message unchanged.
        if (e instanceof BusinessException) {
            BusinessException mE = (BusinessException) e;
            ex = new ErrorInfo2(mE, mE.code);
            ex.message = mE.message;
            return ex;
        }
        if ( e instanceof JsonParseException
                || e instanceof JSONException) {
            ex = new ErrorInfo2(e, 1001);
            ex.message = CommonUtils.getString2(R.string.fs_base_parse_error);
            return ex;
        }
        // SSLHandshakeException is an IOException but not a SocketException, so none of the
        // earlier branches catches it first.
        if (e instanceof SSLHandshakeException) {
            ex = new ErrorInfo2(e, 1005);
            ex.message = CommonUtils.getString2(R.string.fs_base_certificate_failed);
            return ex;
        }
        ex = new ErrorInfo2(e, 1000);
        ex.message = CommonUtils.getString2(R.string.fs_base_unknown_error);
        return ex;
    }


    /**
     * 自定义的异常
     */
    public class BusinessException extends RuntimeException {
        public String message;
        public int code;
    }


    /**
     * 约定异常
     */
    public static class ErrorInfo2 extends Exception {
        /**
         * Set by the constructor; message stays null until parseException fills it in.
         */
        public int code;
        public String message;

        /**
         * Keeps the original throwable as the cause.
         */
        public ErrorInfo2(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }
}
