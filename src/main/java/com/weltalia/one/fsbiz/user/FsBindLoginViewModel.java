/*
 * Sends a Google or Facebook token to the repository's loginByCode and turns the outcome into one
 * of two events for the login fragment. Both requests go through ioMainTransformer, which applies
 * the I/O and main-thread schedulers. Success posts the LoginInfo to loginResult; failure wraps
 * the code and message in an ErrorItem and posts it to errorResult.
 */
package com.weltalia.one.fsbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.model.login.LoginInfo;

import app.util.Logger2;

import app.repository.AppRepository;

import network.BaseObserver;
import network.RxSchedulers;

public class FsBindLoginViewModel extends BaseViewModel<AppRepository> {

    public static final String TAG = "FsBindLoginViewModel";

    /**
     * The fragment observes this, saves the login, and then calls finishPage.
     */
    public SingleLiveEvent<LoginInfo> loginResult = new SingleLiveEvent<>();
    /**
     * The fragment maps the error code in this item to a dialog and, for some codes, to a provider
     * sign-out.
     */
    public SingleLiveEvent<ErrorItem> errorResult = new SingleLiveEvent<>();

    public FsBindLoginViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * Facebook登录请求
     *
     * @param token    facebook登录成功返回的token
     * @param nickname facebook昵称
     */
    public void loginWithFacebook(String token, String nickname) {
        // Provider type 2 puts the nickname in the last argument and passes null for the avatar
        // and the other name slot. The Google call uses type 1 and fills the two middle slots
        // instead.
        model.loginByCode(2, token, null, null, nickname)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        Logger2.debug(TAG, "-->facebook login success");
                        loginResult.postValue(info);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        // Both provider flows post failures to this same event, so the fragment
                        // handles Google and Facebook errors with the same code-based switch.
                        errorResult.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }

    /**
     * Google登录请求
     *
     * @param token     google登录返回的token
     * @param avatarUrl google头像url
     * @param nickname  google昵称
     */
    public void loginWithGoogle(String token, String avatarUrl, String nickname) {
        model.loginByCode(1, token, avatarUrl, nickname, null)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        Logger2.debug(TAG, "-->google login success");
                        loginResult.postValue(info);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorResult.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }


    /**
     * Closes the bind page (its container activity).
     */
    public void finishPage() {
        // Delegates to the base class finish; the fragment calls this after saving a login or when
        // the page is closed by a click.
        finish();
    }
}
