/*
 * Handles sign-in through the repository's register call and then loads the signed-in user's
 * profile. Each login method records what it sent and builds a RegisterInfo with resetStatus 0. It
 * then forwards the outcome: a LoginInfo on loginSuccess, or a logged ErrorItem on errorEvent.
 * resetLogin replays the stored request with resetStatus 1, so it depends on those recorded
 * fields. fetchUserInfo stores an accepted profile in AccountManager and posts it on
 * userInfoLoaded.
 */
package com.weltalia.one.fsbiz.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.RegisterInfo;
import com.weltalia.one.model.login.UserInfo;

import app.repository.AppRepository;
import app.util.Logger2;
import app.util.ObjectUtils;

import manager.AccountManager;

import network.BaseObserver;
import network.RxSchedulers;

/**
 * Every login path calls register with a type code: 1 for Google, 2 for Facebook, 4 for account
 * and 5 for visitor. loginType, accountId, name, account and pwd keep the last request so resetLogin can
 * send it again.
 */
public class FsLoginViewModel extends BaseViewModel<AppRepository> {


    public String tag = getClass().getSimpleName();
    /**
     * Stays 0 until a login method sets its type code; resetLogin reads it to decide which stored
     * fields to resend.
     */
    public ObservableInt loginType = new ObservableInt(0);
    public ObservableBoolean isLoading = new ObservableBoolean(false);
    public ObservableBoolean agreementAccepted = new ObservableBoolean(false);
    /**
     * Posted by the four login methods and by resetLogin alike, so an observer tells them apart
     * only by reading loginType; errorEvent likewise also carries fetchUserInfo failures.
     */
    public SingleLiveEvent<LoginInfo> loginSuccess = new SingleLiveEvent<>();
    public SingleLiveEvent<UserInfo> userInfoLoaded = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    /**
     * accountId and name are set by the Google and Facebook paths. No other path clears name, but
     * resetLogin only sends it for type 2.
     */
    public String accountId;
    public String name;
    /**
     * account and pwd are kept only so resetLogin can resend an account login; the other login
     * paths leave them untouched.
     */
    private String account;
    private String pwd;

    public FsLoginViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * @param account 用户名
     * @param pwd     密码
     */
    public void loginWithAccount(String account, String pwd) {
        loginType.set(4);
        // Cleared so that a later resetLogin for type 4 sends a null id rather than one left over
        // from a Google or Facebook login.
        accountId = null;
        this.account = account;
        this.pwd = pwd;
        RegisterInfo registerInfo = new RegisterInfo(4, null);
        // resetStatus 0 marks a first attempt; resetLogin sends the same request with 1.
        registerInfo.setResetStatus(0);
        registerInfo.setAccount(account);
        registerInfo.setPwd(pwd);
        // The call completes asynchronously, so this method returns before either callback runs.
        repository.register(registerInfo).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo info) {
                        Logger2.info(tag, "-->account login success");
                        loginSuccess.postValue(info);
                    }
                });
    }

    /**
     * Facebook登录
     *
     * @param registerUid facebook 用户Id
     * @param userName    用户名
     */
    public void loginWithFacebook(String registerUid, String userName) {
        loginType.set(2);
        // Stored before the request, so resetLogin can replay it even if this attempt fails.
        accountId = registerUid;
        name = userName;
        RegisterInfo registerInfo = new RegisterInfo(2, accountId);
        registerInfo.setResetStatus(0);
        registerInfo.setName(userName);
        repository.register(registerInfo).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo info) {
                        Logger2.info(tag, "-->facebook login success");
                        loginSuccess.postValue(info);
                        loginType.set(2);
                    }
                });
    }

    /**
     * Google登录
     *
     * @param registerUid google用户Id
     */
    public void loginWithGoogle(String registerUid) {
        loginType.set(1);
        accountId = registerUid;
        // Unlike the Facebook path, no name is set on this request.
        RegisterInfo registerInfo = new RegisterInfo(1, accountId);
        registerInfo.setResetStatus(0);
        repository.register(registerInfo).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo info) {
                        Logger2.info(tag, "-->google login success");
                        loginSuccess.postValue(info);
                    }
                });
    }

    public void loginAsVisitor() {
        loginType.set(5);
        // The visitor request carries no id, and accountId is cleared so that a later resetLogin
        // also sends none.
        accountId = null;
        RegisterInfo registerInfo = new RegisterInfo(5, accountId);
        registerInfo.setResetStatus(0);
        repository.register(registerInfo).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo info) {
                        Logger2.info(tag, "-->visitor login success");
                        loginSuccess.postValue(info);
                    }
                });
    }

    public void fetchUserInfo() {
        repository.getUserInfo().compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
            }

            @Override
            public void onSuccess(UserInfo info) {
                Logger2.info(tag, "-->getLoginUserInfo success");
                // Only a profile that ObjectUtils.isNotEmpty accepts is saved, yet userInfoLoaded
                // is posted either way, so observers may receive a profile that was not stored.
                if (ObjectUtils.isNotEmpty(info)) {
                    AccountManager.getInstance().saveUser(info);
                }
                userInfoLoaded.postValue(info);
            }
        });
    }

    /**
     * Rebuilds the last register request from loginType and accountId with resetStatus set to 1.
     * It relies on one of the login methods having run first. A Facebook request (type 2) also
     * needs the stored name, and an account request (type 4) the stored account and pwd.
     */
    public void resetLogin() {
        int currentLoginType = loginType.get();
        // Example: after loginWithAccount("a", "p"), this sends type 4, a null id, account "a",
        // pwd "p" and resetStatus 1.
        RegisterInfo registerInfo = new RegisterInfo(currentLoginType, accountId);
        registerInfo.setResetStatus(1);
        if (currentLoginType == 2) {
            registerInfo.setName(name);
        }
        if (currentLoginType == 4) {
            registerInfo.setAccount(account);
            registerInfo.setPwd(pwd);
        }
        repository.register(registerInfo).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(LoginInfo info) {
                        // A successful replay reaches observers through the same loginSuccess
                        // event as a first login.
                        Logger2.info(tag, "-->reset login success");
                        loginSuccess.postValue(info);
                    }
                });
    }

}
