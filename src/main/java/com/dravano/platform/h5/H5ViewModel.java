/*
 * Turns requests from page scripts into native work and answers each through its JsCallback.
 * postRequest parses the JSON into H5Request and runs POST calls on the IO scheduler, replying
 * with the raw response on the main thread. dispatchJsRequest publishes the URL and callback on
 * loadRequestEvent, which H5Activity observes and answers. loadFileList uploads multipart parts.
 * Unusable input is answered with Result.failStr("1000").
 */
package com.dravano.platform.h5;

import data.ApiService;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.FileInfo;
import com.dravano.platform.jsondata.H5Request;
import com.dravano.platform.jsondata.Result;

import app.util.JsonUtils;

import app.jsbridge.JsCallback;

import java.util.List;

import okhttp3.MultipartBody;

import app.upload.UploadCallback;

import bridge.JsEvent;

import network.RxSchedulers;
import network.StringObserver;

public class H5ViewModel extends BaseViewModel<ApiService> {
    /**
     * Single-shot event carrying the requested URL together with the callback that must receive
     * the answer.
     */
    public SingleLiveEvent<JsEvent> loadRequestEvent = new SingleLiveEvent<>();

    public H5ViewModel(@NonNull Application application, ApiService apiService) {
        super(application, apiService);
    }

    /**
     * LiveData.setValue must run on the main thread, which is why dispatchJsRequest posts this
     * call through runOnMainThread.
     */
    private void postJsRequest(String url,JsCallback callback){
        loadRequestEvent.setValue(new JsEvent(url,callback));
    }

    /**
     * Unparseable JSON and any method other than "POST" are rejected. An empty method is treated
     * as POST, while "GET" for example fails.
     */
    public void postRequest(String json, JsCallback<String> callback){
        H5Request request = JsonUtils.fromJson(json,H5Request.class);
        if (request!=null){
            if (!TextUtils.isEmpty(request.method)){
                if (!"POST".equals(request.method)){
                    callback.respond(Result.failStr("1000"));
                    return;
                }
            }
            repository.postRaw(request.url,request.params)
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new StringObserver() {
                        @Override
                        public void onResult(String t) {
                            callback.respond(t);
                        }
                    });
        }else {
            callback.respond(Result.failStr("1000"));
        }
    }

    public void dispatchJsRequest(String url, JsCallback<String> callback){
        // An empty URL fails at once on the caller's thread.
        if (!TextUtils.isEmpty(url)){
            BaseApplication.runOnMainThread(()-> postJsRequest(url,callback));
        }else {
            callback.respond(Result.failStr("1000"));
        }
    }

    /**
     * The UploadCallback is the subscriber itself, so it handles both success and errors,
     * receiving them on the main thread.
     */
    public void loadFileList(List<MultipartBody.Part> parts, UploadCallback<List<FileInfo>> callback) {
        repository.uploadFiles(parts).
                compose(RxSchedulers.ioMainTransformer()).
                subscribe(callback);
    }
}
