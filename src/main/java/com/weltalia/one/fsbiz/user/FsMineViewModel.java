/*
 * Holds and fetches the data for the own-user tab. loadUserCenter and loadFunctionList each start
 * a repository request. Each posts its result, or an ErrorItem built from the failure code and
 * message, on public events that the fragment observes. Between onStart and onStop it also
 * forwards SystemUnreadCountEventInfo and ChargeVipStatusInfo objects from RxBus onto
 * unreadCountEvent and vipStatusEvent.
 */
package com.weltalia.one.fsbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import app.repository.AppRepository;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.chat.SystemUnreadCountEventInfo;
import com.weltalia.one.model.user.UserCenterInfo;
import com.weltalia.one.model.user.UserFunctionInfo;

import io.reactivex.disposables.Disposable;

import network.BaseObserver;
import network.RxSchedulers;

import bus.RxBus;
import bus.RxSubscriptions;

public class FsMineViewModel extends BaseViewModel<AppRepository> {
    /**
     * 用户中心信息
     */
    public SingleLiveEvent<UserCenterInfo> userCenterInfoEvent = new SingleLiveEvent<>();
    /**
     * 功能列表
     */
    public SingleLiveEvent<UserFunctionInfo> functionListEvent = new SingleLiveEvent<>();
    /**
     * 异常
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    /**
     * 充值
     */
    public SingleLiveEvent<ChargeVipStatusInfo> vipStatusEvent = new SingleLiveEvent<>();
    /**
     * 系统消息未读数量
     */
    public SingleLiveEvent<SystemUnreadCountEventInfo> unreadCountEvent = new SingleLiveEvent<>();
    /**
     * 未读消息监听
     */
    public Disposable unreadCountSubscription;
    /**
     * VIP状态监听
     */
    public Disposable vipStatusSubscription;

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart makes new subscriptions and overwrites both fields. They are registered
        // with RxSubscriptions so that onStop can remove them.
        unreadCountSubscription = RxBus.getInstance()
                .toObservable(SystemUnreadCountEventInfo.class)
                .subscribe(this::postUnreadCount);
        RxSubscriptions.add(unreadCountSubscription);

        vipStatusSubscription = RxBus.getInstance()
                .toObservable(ChargeVipStatusInfo.class)
                .subscribe(this::postVipStatus);
        RxSubscriptions.add(vipStatusSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Relies on onStart having run first, since these fields hold the Disposables it stored.
        RxSubscriptions.remove(unreadCountSubscription);
        RxSubscriptions.remove(vipStatusSubscription);
    }

    private void postUnreadCount(SystemUnreadCountEventInfo systemUnreadCountEventInfo) {
        // Bus events reach the fragment only through these two events, which it observes with
        // observeForever.
        unreadCountEvent.postValue(systemUnreadCountEventInfo);
    }

    private void postVipStatus(ChargeVipStatusInfo vipStatusInfo) {
        vipStatusEvent.postValue(vipStatusInfo);
    }

    public FsMineViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * 获取个人中心信息
     */
    public void loadUserCenter() {
        // Every call starts a new request. Nothing cancels or merges an earlier one, so
        // overlapping calls each post a result.
        repository.getUserCenter().compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<UserCenterInfo>() {
            @Override
            public void onSuccess(UserCenterInfo userCenterInfo) {
                userCenterInfoEvent.postValue(userCenterInfo);
            }

            @Override
            public void onFailure(int code, String message) {
                // Both requests share errorEvent, where the fragment ends the refresh and shows
                // the message.
                errorEvent.postValue(new ErrorItem(code, message));
            }
        });
    }

    /**
     * 获取列表按钮组
     * @param options 方案编码
     */
    public void loadFunctionList(String options) {
        // options is the page code the fragment passes; the result goes to functionListEvent.
        repository.getUserFunction(options).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<UserFunctionInfo>() {
            @Override
            public void onSuccess(UserFunctionInfo userFunctionInfo) {
                functionListEvent.postValue(userFunctionInfo);
            }

            @Override
            public void onFailure(int code, String message) {
                errorEvent.postValue(new ErrorItem(code, message));
            }
        });
    }
}
