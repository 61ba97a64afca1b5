/*
 * Started Android service that keeps a periodic server call running while it is alive. onCreate
 * builds the API objects, reads the interval and the on/off switch from the app's init config and,
 * when enabled, posts keepLiveTask on the main handler. Each run calls keepLive, which sends
 * deleteMessage with a foreground or background mode and re-queries purchases while a payment is
 * in progress, then reposts itself after keepAliveInterval. onDestroy removes the pending task,
 * which ends the loop.
 */
package com.weltalia.one.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.NullResult;

import app.util.Logger2;

import billing.BillingManager;

import manager.AppManager;

import app.data.ApiDataSource;

import app.api.ApiService;
import app.service.ApiServiceImpl;
import activity.ActivityStackManager;
import network.ApiClient;
import network.BaseObserver;
import network.RxSchedulers;

/**
 * @description 白名单保活服务
 */
public class FsWhiteService extends Service {
    public final static String TAG = FsWhiteService.class.getSimpleName();
    public ApiService dataSource;
    public ApiDataSource appService;
    public Handler handler;
    /**
     * Holds milliseconds once onCreate has run, and is static, so every instance shares it.
     */
    public static long keepAliveInterval;//保活间隔
    /**
     * Only 0 disables the loop; any other value from the config enables it.
     */
    public int keepAliveEnabled = 1; // 1：开启 0：关闭

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped through the two static
        // helpers.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * 停止服务
     */
    public static void stopWhiteService(Context context) {
        Intent intent = new Intent(context, FsWhiteService.class);
        context.stopService(intent);
    }

    /**
     * 启动服务
     */
    public static void startWhiteService(Context context) {
        Intent intent = new Intent(context, FsWhiteService.class);
        context.startService(intent);
    }

    public Runnable keepLiveTask = new Runnable() {
        @Override
        public void run() {
            Logger2.debug(TAG, "-->start taskKeepLive");
            keepLive();
            // The task reposts itself, so it repeats until stopKeepLive removes the pending
            // callback.
            handler.postDelayed(this, keepAliveInterval);
        }
    };

    public void keepLive() {
        // Both API objects are set in onCreate; without them the call is skipped, but the task
        // still reschedules.
        if (appService == null || dataSource == null) {
            Logger2.error(TAG, "-->app data source is null");
            return;
        }
        // isDebugMode is true while the app is in the foreground.
        final String keepMode = ActivityStackManager.getInstance().isDebugMode()
                ? "foreground" : "background";
        dataSource.deleteMessage(keepMode)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Logger2.error(TAG, "-->keepLive onFailure: code=" + code + ",msg=" + msg);
                    }

                    @Override
                    public void onSuccess(NullResult data) {
                        Logger2.debug(TAG, "-->keepLive onSuccess");
                    }
                });
        //check payment status if need
        if (BillingManager.getInstance().isPayInProgress()) {
            BillingManager.getInstance().queryPurchases(2);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = BaseApplication.getMainHandler();
        appService = ApiClient.getInstance().createService(ApiDataSource.class);
        dataSource = ApiServiceImpl.getInstance(appService);
        keepAliveInterval = AppManager.getInstance().getAppConfig().getInitConfig().getUmsKeepaliveIntvl();
        // The config value is taken as seconds: 30 becomes 30000 ms, and zero or a negative value
        // falls back to 10000 ms.
        if (keepAliveInterval <= 0) {
            keepAliveInterval = 10 * 1000L;
        } else {
            keepAliveInterval *= 1000L;
        }
        keepAliveEnabled = AppManager.getInstance().getAppConfig().getInitConfig().getUmsKeepaliveEnable();
        if (keepAliveEnabled == 0)
            return;
        // The handler and the API objects are already set at this point; post runs the first
        // keepLive as soon as the main thread is free, with no initial delay.
        startKeepLive();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopKeepLive();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug(TAG, "-->whiteService->onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    public void startKeepLive() {
        if (handler != null) {
            handler.post(keepLiveTask);
        }
    }

    public void stopKeepLive() {
        if (handler != null) {
            Logger2.debug(TAG, "-->stop taskKeepLive");
            handler.removeCallbacks(keepLiveTask);
        }
    }
}
