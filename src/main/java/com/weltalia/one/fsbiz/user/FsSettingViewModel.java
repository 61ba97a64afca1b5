/*
 * Backs the settings screen: each public action either calls a local helper (cache clearing,
 * account logout) or starts a repository request on the io/main transformer, whose result is
 * posted into one of the event fields the screen observes. Failed settings and user-center loads
 * both land in errorItem, so that field alone does not say which request failed. Between onStart
 * and onStop, unread-count events from the app-wide bus are relayed into unreadCountEvent.
 */
package com.weltalia.one.fsbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.weltalia.one.model.chat.SystemUnreadCountEventInfo;
import com.weltalia.one.model.user.SettingNewInfo;
import com.weltalia.one.model.user.UserCenterInfo;

import manager.AccountManager;

import network.BaseObserver;
import network.RxSchedulers;

import io.reactivex.disposables.Disposable;

import app.repository.AppRepository;

import bus.RxBus;
import bus.RxSubscriptions;

import util.CacheUtils;

import java.util.List;

public class FsSettingViewModel extends BaseViewModel<AppRepository> {

    /**
     * Set in onStart and read in onStop; it is null until onStart has run.
     */
    public Disposable unreadSubscription;
    public SingleLiveEvent<UserCenterInfo> userCenterInfo = new SingleLiveEvent<>();
    public SingleLiveEvent<List<SettingNewInfo>> settingList = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> saveResult = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorItem = new SingleLiveEvent<>();
    public SingleLiveEvent<SystemUnreadCountEventInfo> unreadCountEvent = new SingleLiveEvent<>();

    public FsSettingViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    private void onUnreadCountChanged(@NonNull SystemUnreadCountEventInfo event) {
        unreadCountEvent.postValue(event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart builds a new subscription and overwrites the field, so onStop deals with
        // the latest one.
        unreadSubscription = RxBus.getInstance()
                .toObservable(SystemUnreadCountEventInfo.class)
                .subscribe(this::onUnreadCountChanged);
        // Registered here so onStop can pass the same object to RxSubscriptions.remove.
        RxSubscriptions.add(unreadSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        RxSubscriptions.remove(unreadSubscription);
    }

    public void clearCache(){
        CacheUtils.clearCache(BaseApplication.getInstance());
    }

    public void logout(){

        AccountManager.getInstance().logout();
    }

    /**
     * Sends the repository's logout request; success and failure both post true to saveResult, so
     * observers learn only that the call ended.
     */
    public void cancelAccount() {
        model.logout().compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        saveResult.postValue(true);
                    }

                    @Override
                    public void onSuccess(NullResult baseResult) {
                        saveResult.postValue(true);
                    }
                });
    }

    /**
     * The type string is passed unchanged to the repository, and a successful list is posted as
     * is, including an empty one.
     */
    public void loadSettings(String type) {
        model.getSettings(type).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<List<SettingNewInfo>>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorItem.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(List<SettingNewInfo> settingList) {
                        FsSettingViewModel.this.settingList.postValue(settingList);
                    }
                });
    }

    public void loadUserCenter() {
        model.getUserCenter().compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<UserCenterInfo>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        errorItem.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(UserCenterInfo info) {
                        userCenterInfo.postValue(info);
                    }
                });
    }


}
