/*
 * Signs a user in through Google or Facebook and passes the provider's token to
 * FsBindLoginViewModel for the server login. setupView sets up the click listeners, creates both
 * sign-in helpers with their listeners, then loads the logo and tints a text view. A click records
 * loginType and starts the matching helper. The provider result comes back through
 * onActivityResult, and the helper listener forwards the token to the view model. The fragment
 * observes loginResult and errorResult: on success it saves the login and closes the page, and on
 * some server errors it signs the provider out again through cancelLogin, which depends on
 * loginType.
 */
package com.weltalia.one.fsbiz.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.base.BaseFragment;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsUserBindLoginFragmentBinding;
import com.weltalia.one.model.init.InitInfo;
import com.weltalia.one.model.login.FBUserInfo;
import com.weltalia.one.model.login.LoginInfo;

import app.login.FacebookLoginHelper;
import app.login.GoogleLoginHelper;

import dialog.DeviceRegisterDialog;

import app.util.Logger2;
import app.util.ObjectUtils;

import ui.common.ConfirmDialog;
import ui.common.FsNetworkUtils;
import ui.common.ImageLoader;

import aspect.ClickInterval;

import manager.AccountManager;
import manager.AppManager;

public class FsBindLoginFragment extends BaseFragment<FsUserBindLoginFragmentBinding, FsBindLoginViewModel>
        implements View.OnClickListener {

    public static final String TAG = FsBindLoginFragment.class.getSimpleName();

    public GoogleLoginHelper googleSignIn;
    public FacebookLoginHelper facebookLogin;
    /**
     * Holds the provider of the sign-in in progress: 0 until a click, 1 for Google, 2 for
     * Facebook. onClick sets it and cancelLogin reads it to decide which session to sign out.
     */
    public int loginType = 0;


    @Override
    public int getLayoutId(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        return R.layout.fs_user_bind_login_fragment;
    }

    @Override
    public int getVariableId() {
        return 2;
    }

    @Override
    public void setupView() {
        // initLogins has to run here, before any interaction, because onClick and onActivityResult
        // use googleSignIn and facebookLogin directly.
        bindClickListeners();
        initLogins();
        initViews();
    }

    @Override
    public FsBindLoginViewModel createViewModel() {
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsBindLoginViewModel.class);
    }

    @Override
    public void showLoading() {
        FsNetworkUtils.showLoading(getActivity(), null);
    }

    @Override
    public void observeViewModel() {
        // Both handlers begin by dismissing the loading dialog that onClick showed before it
        // started the provider.
        viewModel.loginResult.observe(this, loginInfo -> onLoginSuccess(loginInfo));
        viewModel.errorResult.observe(this, errorInfo -> onLoginError(errorInfo));
    }

    private void onLoginSuccess(LoginInfo loginInfo) {
        dismissLoading();
        // The login is saved first, and finishPage then closes the page.
        AccountManager.getInstance().saveLogin(loginInfo);
        viewModel.finishPage();
    }

    private void onLoginError(ErrorItem item) {
        dismissLoading();
        // The server error code decides the response. 6100 and 6102 show a device dialog whose
        // button signs the provider out; 6100 uses the server's message and 6102 a fixed string.
        // 6104 asks a question and signs out only on the YES button. 400 signs out at once and
        // shows the message. Any other code only shows the message and leaves the provider session
        // in place.
        switch (item.getErrorCode()) {
            case 6100:
                DeviceRegisterDialog tipsDialog = new DeviceRegisterDialog(getContext());
                tipsDialog.setOnClickListener(() -> cancelLogin());
                tipsDialog.setMessageText(item.getErrorMessage());
                tipsDialog.show();
                break;
            case 6102:
                DeviceRegisterDialog tipsDialog2 = new DeviceRegisterDialog(getContext());
                tipsDialog2.setOnClickListener(() -> cancelLogin());
                tipsDialog2.setMessageText(getString(R.string.fs_register_device_tips_account));
                tipsDialog2.show();
                break;
            case 6104:
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.setMessageText(getString(R.string.fs_register_device_tips_visitors));
                dialog.setCancelButton("YES", view -> {
                    dialog.dismiss();
                    cancelLogin();
                });
                dialog.setConfirmButton("NO", view -> {
                    dialog.dismiss();
                });
                dialog.show();
                break;
            case 400:
                cancelLogin();
                showTitleDialog(item.getErrorMessage());
                break;
            default:
                showTitleDialog(item.getErrorMessage());
                break;
        }
    }

    public void cancelLogin() {
        // With loginType 0, or any value other than 1 or 2, there is nothing to undo. The null
        // checks cover a call made before initLogins has run.
        switch (loginType) {
            case 1:
                if (googleSignIn != null) {
                    googleSignIn.signOut();
                }
                break;
            case 2:
                if (facebookLogin != null) {
                    facebookLogin.logout();
                }
                break;
        }
    }

    public void bindClickListeners() {
        binding.a.setOnClickListener(this);
        binding.c.setOnClickListener(this);
        binding.d.setOnClickListener(this);
    }

    /**
     * 初始化第三方登录信息
     */
    public void initLogins() {
        initGoogleLogin();
        initFacebookLogin();
    }

    /**
     * Facebook登录初始化
     */
    public void initFacebookLogin() {
        facebookLogin = new FacebookLoginHelper(getContext());
        facebookLogin.setListener(new FacebookLoginHelper.LoginListener() {
            @Override
            public void onSuccess2(LoginResult loginResult, FBUserInfo info) {
                dismissLoading();

                // The profile info may be empty; the server login then goes out with a null
                // nickname but still uses the access token.
                String facebookName = null;
                if (ObjectUtils.isNotEmpty(info)) {
                    facebookName = info.getName();
                }
                viewModel.loginWithFacebook(loginResult.getAccessToken().getToken(), facebookName);
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();

                // Only these two helper codes produce a dialog; any other code just closes the
                // loading dialog.
                switch (code) {
                    case 80001:
                        showTitleDialog(getString(R.string.fs_login_cancel));
                        break;
                    case 80002:
                        showTitleDialog(getString(R.string.fs_login_failed).concat(":").concat(message));
                        break;
                }
            }
        });
    }

    /**
     * Google登录初始化
     */
    public void initGoogleLogin() {
        googleSignIn = new GoogleLoginHelper(getActivity());
        googleSignIn.setListener(new GoogleLoginHelper.GoogleLoginListener() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                dismissLoading();
                // A null account ends the flow with a dialog, and the server is never called.
                if (account == null) {
                    Logger2.error(TAG, "-->google login GoogleSignInAccount is null");
                    showTitleDialog("google login failed");
                    return;
                }
                // 未设置头像的账号没有头像地址
                String avatarUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;
                // For Google the server receives the ID token, along with the optional photo URL
                // and the display name.
                viewModel.loginWithGoogle(account.getIdToken(), avatarUrl, account.getDisplayName());
            }

            @Override
            public void onFailed(int code) {
                Logger2.error(TAG, "-->google login onFailed reasonCode = " + code);
                dismissLoading();
                // 12500 and 12501 get their own text, and 12501 reuses the login-cancel string.
                // Any other code is shown as a number, so 7 becomes "google login error code:7".
                if (code == 12500) {
                    showTitleDialog("Service unavailable");
                } else if (code == 12501) {
                    showTitleDialog(getString(R.string.fs_login_cancel));
                } else {
                    showTitleDialog("google login error code:" + code);
                }
            }
        });
    }

    /**
     * 初始化界面(设置图片等)
     */
    public void initViews() {
        InitInfo initInfo = AppManager.getInstance().getInitInfo();
        if (initInfo != null && initInfo.getInitConfig() != null) {
            ImageLoader.loadImageWithPlaceholder(binding.b, initInfo.getInitConfig().getAppProductLogo(), R.mipmap.fs_head_icon);
        }
        applyGradientText(binding.e);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 为Google登录的回调，其余交给Facebook处理
        if (requestCode == 100) {
            // Request code 100 goes to the Google helper; every other request code goes to the
            // Facebook helper's login manager.
            googleSignIn.handleResult(data);
        } else {
            facebookLogin.loginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets a vertical gradient shader on the paint, running from the first color to white over 100
     * pixels from the top. REPEAT restarts the gradient every 100 pixels below that.
     */
    public final void applyGradientText(TextView textView) {
        // 获取TextView的文本大小
        float textSize = textView.getPaint().getTextSize();
        int textLength = textView.getText().length();

        // 创建一个纵向渐变器
        LinearGradient gradient = new LinearGradient(
                0, 0, 0, 100, // 渐变的起始和结束坐标
                Color.parseColor("#FFFF889A"), // 渐变开始颜色
                Color.parseColor("#FFFFFFFF"), // 渐变结束颜色
                Shader.TileMode.REPEAT);

        // 将渐变器应用到TextView的画笔上
        textView.getPaint().setShader(gradient);
        textView.invalidate(); // 触发重绘
    }

    @Override
    @ClickInterval
    public void onClick(View v) {
        // The first branch only closes the page. The other two show the loading dialog, which the
        // helper listeners dismiss, and set loginType before starting the helper so that
        // cancelLogin targets the right provider.
        if (v == binding.a) {
            viewModel.finishPage();
        } else if (v == binding.c) {
            // Facebook入口
            showLoadingDialog();
            loginType = 2;
            facebookLogin.login(getActivity());
        } else if (v == binding.d) {
            // Google入口
            showLoadingDialog();
            loginType = 1;
            googleSignIn.startSignIn();
        }
    }

}
