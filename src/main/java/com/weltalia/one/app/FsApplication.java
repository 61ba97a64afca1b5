/*
 * Sets up process-wide services when the app starts and offers two helpers for later use. onCreate
 * runs the base setup, starts invite handling, registers the JS bridge handlers, then builds the
 * API data source and installs AppRepository with an API service and a NIM-backed message service.
 * getCameraVideoManager builds its manager lazily. submitThirdInfo sends the stored attribution
 * ids through the repository.
 */
package com.weltalia.one.app;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.ThirdInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import app.config.AppInfo;
import app.data.ApiDataSource;
import app.invite.InviteManager;
import app.jsbridge.JsHandlers;
import app.repository.AppRepository;
import app.service.ApiServiceImpl;
import app.service.MessageServiceImpl;
import app.util.Logger2;
import camera.CameraStateListener;
import io.agora.capture.video.camera.CameraVideoManager;
import network.ApiClient;
import network.BaseObserver;
import network.RxSchedulers;

public class FsApplication extends BaseApplication {
    public CameraVideoManager cameraVideoManager;

    @Override
    public void onCreate() {
        // The base class setup runs before any of the managers below start.
        super.onCreate();
        InviteManager.getInstance().init(this);
        JsHandlers.registerAll();
        ApiDataSource dataSource = ApiClient.getInstance().createService(ApiDataSource.class);
        // FsAppViewModelFactory.create and submitThirdInfo both call AppRepository.getInstance, so
        // this initialization in onCreate has to come before either of them runs.
        AppRepository.initInstance(ApiServiceImpl.getInstance(dataSource),
                MessageServiceImpl.getInstance(NIMClient.getService(MsgService.class),
                        NIMClient.getService(MsgServiceObserve.class)));
    }

    public CameraVideoManager getCameraVideoManager() {
        // Built on the first call and reused afterward; the CameraStateListener is attached once,
        // at construction.
        if (cameraVideoManager == null) {
            cameraVideoManager = new CameraVideoManager(this, new CameraStateListener());
        }
        return cameraVideoManager;
    }

    public static void submitThirdInfo() {
        // Reads the AppInfo ids at call time, so any id not yet filled in is sent as it currently
        // stands.
        ThirdInfo info = ThirdInfo.builder()
                .firebaseToken(AppInfo.firebaseToken)
                .afID(AppInfo.appsFlyerId)
                .adid(AppInfo.adId)
                .build();
        // The result is only logged: success writes a debug line and failure logs the code and
        // message. Nothing is retried or returned to the caller.
        AppRepository.getInstance().bindThirdAccount(info).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult entity) {
                        Logger2.debug("FsApplication", "-->bindThirdAccount success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Logger2.error("FsApplication", "-->bindThirdAccount " + code + " " + msg);
                    }
                });
    }
}
