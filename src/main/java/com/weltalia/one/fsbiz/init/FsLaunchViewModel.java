/*
 * ViewModel behind the launch screen that runs the launch-time requests through AppRepository.
 * Each fetch runs via RxSchedulers.ioMainTransformer and posts its result to a matching
 * SingleLiveEvent, or null on failure, and FsLaunchActivity observes these to pick its next step.
 * Init data, whether from the network or from the bundled fs_init.json, always goes through
 * saveInitInfo, which stores it in AppManager before posting it.
 */
package com.weltalia.one.fsbiz.init;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.BaseResponse;
import com.weltalia.one.model.init.AppUpgradeInfo;
import com.weltalia.one.model.init.InitInfo;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.UserInfo;

import app.config.AppInfo;
import app.repository.AppRepository;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.JsonUtils;
import app.util.Logger2;
import network.BaseObserver;
import network.RxSchedulers;

import java.util.Map;

import manager.AppManager;

public class FsLaunchViewModel extends BaseViewModel<AppRepository> {
    public String tag = getClass().getSimpleName();

    /**
     * Each event carries one step's result. A posted null tells the observer that the step failed.
     */
    public SingleLiveEvent<InitInfo> initInfoLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<AppUpgradeInfo> upgradeInfoLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<LoginInfo> loginInfoLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<UserInfo> userInfoLiveData = new SingleLiveEvent<>();

    public FsLaunchViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * 获取我的信息
     */
    public void fetchUserInfo() {
        repository.getUserInfo()
                .compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        // Null leads the activity to open the main screen without storing user
                        // info.
                        userInfoLiveData.postValue(null);
                    }

                    @Override
                    public void onSuccess(UserInfo info) {
                        userInfoLiveData.postValue(info);
                    }
                });
    }

    /**
     * 获取应用升级信息
     */
    public void fetchUpgradeInfo() {
        repository.checkUpgrade()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<AppUpgradeInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                        // Null leads the activity to skip the upgrade dialog and go on to the
                        // login check.
                        upgradeInfoLiveData.postValue(null);
                    }

                    @Override
                    public void onSuccess(AppUpgradeInfo info) {
                        upgradeInfoLiveData.postValue(info);
                    }
                });
    }

    /**
     * 获取设备参数
     */
    public Map<String, String> getDeviceParams() {
        // These device fields are sent as the init request body. idfa and idfv are always empty
        // strings, and mac comes from DeviceUtils.getPlaceholder.
        Map<String, String> params = new ArrayMap<>();
        params.put("deviceName", Build.DEVICE);
        params.put("brand", AppInfo.brand);
        params.put("model", AppInfo.model);
        params.put("imei", DeviceUtils.getImei());
        params.put("udid", AppInfo.deviceId);
        params.put("osVersion", AppInfo.osVersion);
        params.put("mac", DeviceUtils.getPlaceholder());
        params.put("idfa", "");
        params.put("idfv", "");
        params.put("timeZone", DeviceUtils.getTimeZoneId());
        params.put("mcc", DeviceUtils.getSimOperator2());
        return params;
    }

    /**
     * 获取初始化数据
     */
    public void fetchInitInfo() {
        repository.getInitInfo(getDeviceParams())
                .compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<InitInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        // Null makes the activity call navigateAfterInit, which may call
                        // loadInitFromAssets.
                        initInfoLiveData.postValue(null);
                    }

                    @Override
                    public void onSuccess(InitInfo info) {
                        Logger2.debug("-->success");
                        // Success goes through saveInitInfo rather than posting directly, so
                        // AppManager also holds the data that navigateAfterInit checks later.
                        saveInitInfo(info);
                    }
                });
    }

    public void loadInitFromAssets() {
        // Runs synchronously on the calling thread. The data field of the bundled BaseResponse is
        // unwrapped, converted to InitInfo and saved like a network result. new String(bytes)
        // decodes using the platform default charset.
        String json = new String(AppUtils.readAssetBytes("fs_init.json"));
        BaseResponse resp = JsonUtils.fromJson(json, BaseResponse.class);
        InitInfo fullInit = JsonUtils.convert(resp.getData(), InitInfo.class);
        saveInitInfo(fullInit);
    }

    public void saveInitInfo(InitInfo init) {
        // save init info
        AppManager.getInstance().setInitInfo(init);
        // Posted after storing, so any code that reacts to this event finds the same data in
        // AppManager.
        initInfoLiveData.postValue(init);
    }

    /**
     * 登录
     */
    public void fetchLoginInfo() {
        repository.login()
                .compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        // Null leads the activity to open the login screen.
                        loginInfoLiveData.postValue(null);
                    }

                    @Override
                    public void onSuccess(LoginInfo info) {
                        loginInfoLiveData.postValue(info);
                    }
                });
    }

    /**
     * 重新加载应用初始化信息
     */
    public void reloadInit() {
        // Only the init fetch is repeated. The activity calls this after the permission result and
        // again once connectivity returns.
        fetchInitInfo();
    }
}
