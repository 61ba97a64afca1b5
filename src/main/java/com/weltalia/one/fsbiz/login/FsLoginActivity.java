/*
 * Drives the login screen: initView wires the buttons, creates the Google and Facebook helpers and
 * applies the server-provided init config, which decides which login buttons show and which one
 * carries the "last login" tag. Each login path first checks that the user agreement is accepted;
 * if not, the agreement dialog opens and, once accepted, replays the same path using the loginType
 * field recorded by the click. Provider tokens or mobile credentials go to the view model, whose
 * LiveData results then save the login, fetch user info and open the next screen, or show an error
 * dialog.
 */
package com.weltalia.one.fsbiz.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.entity.ErrorItem;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsLoginActivityBinding;
import com.weltalia.one.fsbiz.main.FsMainActivity;
import com.weltalia.one.model.init.InitInfo;
import com.weltalia.one.model.init.LoginBtnInfo;
import com.weltalia.one.model.login.FBUserInfo;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.UserInfo;

import app.login.FacebookLoginHelper;
import app.login.GoogleLoginHelper;

import dialog.AgreementDialog;
import dialog.DeviceRegisterDialog;
import dialog.MobileLoginDialog;

import aspect.SingleClick;

import app.prefs.CacheItem;
import app.prefs.PrefsUtil;

import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

import ui.common.CommonUtils;
import ui.common.ConfirmDialog;
import ui.common.FsNetworkUtils;
import ui.common.ImageLoader;

import manager.AccountManager;
import manager.AppManager;

public class FsLoginActivity extends BaseActivity<FsLoginActivityBinding, FsLoginViewModel> implements View.OnClickListener {

    /**
     * Log tag used by the Google login callbacks.
     */
    public String tag = this.getClass().getSimpleName();

    public GoogleLoginHelper googleLoginHelper;
    public FacebookLoginHelper facebookLoginHelper;
    
    /**
     * Login path the user last tapped on this screen; it is set before the agreement check so
     * onAgreementAccepted can resume it, and cancelLogin reads it to sign out of the matching
     * provider.
     */
    public int loginType = 0; // 1:google, 2:facebook, 4:mobile, 5:visitor

    @Override
    public void initImmersiveBar() {
        FsNetworkUtils.setImmersive(this, null);
    }

    @Override
    public int getVariableId() {
        return 16;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fs_login_activity;
    }

    @Override
    public void initData() {
        // The results form a chain: loginSuccess saves the login and asks for user info,
        // userInfoLoaded opens the next screen, and errorEvent shows a dialog or toast.
        viewModel.loginSuccess.observe(this, this::onLoginSuccess);
        viewModel.userInfoLoaded.observe(this, this::navigateAfterLogin);
        viewModel.errorEvent.observe(this, this::onLoginError);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden tags take no layout space.
     */
    public void setOnlyVisible(View visible, View... hidden) {
        visible.setVisibility(View.VISIBLE);
        for (View hiddenView : hidden) {
            hiddenView.setVisibility(View.GONE);
        }
    }

    public final void showMobileLoginDialog() {
        if (!checkAgreementAccepted()) return;

        MobileLoginDialog mobileLoginDialog = new MobileLoginDialog(this);
        // Hides the soft keyboard whenever the mobile login dialog closes, whether it was
        // submitted or dismissed.
        mobileLoginDialog.setOnDismissListener(this::onAgreementDialogDismissed);
        mobileLoginDialog.setOnSubmitListener((username, password) ->
                onMobileLoginSubmit(mobileLoginDialog, username, password));
        mobileLoginDialog.show();
    }

    public final void loginWithFacebook() {
        if (!checkAgreementAccepted()) return;
        // The progress dialog stays up until a provider callback, navigateAfterLogin or
        // onLoginError dismisses it.
        showDialog("");
        facebookLoginHelper.login(this);
    }

    public final void loginWithGoogle() {
        if (!checkAgreementAccepted()) return;
        showDialog("");
        googleLoginHelper.startSignIn();
    }

    public final void loginAsVisitor() {
        if (!checkAgreementAccepted()) return;
        showLoading();
        viewModel.loginAsVisitor();
    }

    /**
     * The codes match the loginType field; any other value, such as 0, does nothing.
     */
    public final void loginWithType(int loginType) {
        switch (loginType) {
            case 1:
                loginWithGoogle();
                break;
            case 2:
                loginWithFacebook();
                break;
            case 4:
                showMobileLoginDialog();
                break;
            case 5:
                loginAsVisitor();
                break;
        }
    }

    /**
     * Shows exactly one "last login" tag based on viewModel.loginType, which
     * applyLoginButtonConfig reads from prefs. For example, a stored 4 also forces the phone
     * button visible and tags it, while 0 or any unknown value tags the guest button with the
     * quick-login text instead.
     */
    public void updateLoginButtons() {
        if (viewModel.loginType.get() == 2) {
            setOnlyVisible(binding.tvLastLoginFacebook, binding.tvLastLoginGoogle, binding.tvLastLoginPhone, binding.tvLastLoginGuest);
        } else if (viewModel.loginType.get() == 1) {
            setOnlyVisible(binding.tvLastLoginGoogle, binding.tvLastLoginFacebook, binding.tvLastLoginPhone, binding.tvLastLoginGuest);
        } else if (viewModel.loginType.get() == 4) {
            binding.btnPhone.setVisibility(View.VISIBLE);
            setOnlyVisible(binding.tvLastLoginPhone, binding.tvLastLoginGoogle, binding.tvLastLoginFacebook, binding.tvLastLoginGuest);
        } else if (viewModel.loginType.get() == 5) {
            setOnlyVisible(binding.tvLastLoginGuest, binding.tvLastLoginPhone, binding.tvLastLoginGoogle, binding.tvLastLoginFacebook);
        } else {
            binding.tvLastLoginGuest.setText(R.string.fs_login_quick);
            setOnlyVisible(binding.tvLastLoginGuest, binding.tvLastLoginFacebook, binding.tvLastLoginPhone, binding.tvLastLoginGoogle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 goes to the Google helper; every other result goes to the Facebook
        // login manager.
        if (requestCode == 100) {
            googleLoginHelper.handleResult(data);
        } else {
            facebookLoginHelper.loginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each login button records its type in loginType before starting, so a pending agreement
     * dialog can replay that same login.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        if (v == binding.btnFacebook) {
            onEvent("E00003");
            loginType = 2;
            loginWithFacebook();
        } else if (v == binding.btnGoogle) {
            onEvent("E00004");
            loginType = 1;
            loginWithGoogle();
        } else if (v == binding.btnPhone) {
            onEvent("E00104");
            loginType = 4;
            showMobileLoginDialog();
        } else if (v == binding.btnLoginAsGuess) {
            onEvent("E00009");
            loginType = 5;
            loginAsVisitor();
        } else if (v == binding.cbIsAgree) {
            onEvent("E00005");
            // Toggles the flag, mirrors it as the checkbox's selected state and persists it, so
            // loadInitConfig restores it the next time the screen loads.
            viewModel.agreementAccepted.set(!viewModel.agreementAccepted.get());
            binding.cbIsAgree.setSelected(viewModel.agreementAccepted.get());
            PrefsUtil.putValues(CacheItem.isAgree().withValue(viewModel.agreementAccepted.get()));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Remove all spans from the agreement text
        CharSequence text = binding.tvAgreement.getText();
        if (text instanceof Spannable) {
            Spannable spanText = ((Spannable) text);
            // The agreement spans hold a reference to this activity, so clearing them drops those
            // references from the text before the window detaches.
            Object[] spans = spanText.getSpans(0, text.length(), Object.class);
            for (Object span : spans) {
                spanText.removeSpan(span);
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the same page id that onResume reports, pairing the two tracking calls.
        trackForward("P00003");
    }

    @Override
    public void onResume() {
        super.onResume();
        trackLoad("P00003");
    }

    public void cancelLogin() {
        // Only types 2 and 1 sign out of their provider; mobile, visitor and any other type do
        // nothing here.
        switch (loginType) {
            case 2:
                if (facebookLoginHelper != null) {
                    facebookLoginHelper.logout();
                }
                break;
            case 1:
                if (googleLoginHelper != null) {
                    googleLoginHelper.signOut();
                }
        }
    }

    /**
     * When the agreement is not accepted, this opens the agreement dialog and returns false, so
     * callers just stop; the dialog's accept button later resumes the login.
     */
    public boolean checkAgreementAccepted() {
        if (viewModel.agreementAccepted.get()) return true;
        showAgreementDialog();
        return false;
    }

    public void setupAgreementText() {
        SpannableStringBuilder spanText = new SpannableStringBuilder();
        SpannableString agreeTo = new SpannableString(getResources().getString(R.string.fs_login_agree_to));
        SpannableStringBuilder userAgreement = new SpannableStringBuilder(getResources().getString(R.string.fs_login_user_agreement));
        // Each link phrase gets its own span over its full length; EXCLUSIVE_EXCLUSIVE keeps the
        // span from growing when the next part is appended next to it.
        userAgreement.setSpan(new UserAgreementSpan(this), 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString and = new SpannableString(getResources().getString(R.string.fs_login_and));
        SpannableStringBuilder privacyPolicy = new SpannableStringBuilder(getResources().getString(R.string.fs_login_privacy_policy));
        privacyPolicy.setSpan(new PrivacyPolicySpan(this), 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.append(agreeTo).append(userAgreement).append(and).append(privacyPolicy);
        binding.tvAgreement.setText(spanText);
        // LinkMovementMethod is what delivers taps to the ClickableSpans, and the transparent
        // highlight hides the tap background.
        binding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvAgreement.setHighlightColor(Color.TRANSPARENT);
    }

    public void bindClickListeners() {
        binding.btnFacebook.setOnClickListener(this);
        binding.btnGoogle.setOnClickListener(this);
        binding.btnPhone.setOnClickListener(this);
        binding.btnLoginAsGuess.setOnClickListener(this);
        binding.cbIsAgree.setOnClickListener(this);
    }

    public void initFacebookLogin() {
        facebookLoginHelper = new FacebookLoginHelper(this);
        facebookLoginHelper.setListener(new FacebookLoginHelper.LoginListener() {
            @Override
            public void onSuccess2(LoginResult result, FBUserInfo info) {
                dismissDialog();
                // The name falls back to null when the Facebook profile info is empty; the access
                // token is still sent.
                String name = ObjectUtils.isNotEmpty(info) ? info.getName() : null;
                viewModel.loginWithFacebook(result.getAccessToken().getToken(), name);
            }

            @Override
            public void onError(int error, String msg) {
                dismissDialog();
                // 80001 shows the cancel toast and 80002 shows the failure toast with the message;
                // any other code only closes the dialog.
                switch (error) {
                    case 80001:
                        showToast(getString(R.string.fs_login_cancel));
                        break;
                    case 80002:
                        showToast(getString(R.string.fs_login_failed).concat(":").concat(msg));
                        break;
                }
            }
        });
    }

    public void initGoogleLogin() {
        googleLoginHelper = new GoogleLoginHelper(this);
        googleLoginHelper.setListener(new GoogleLoginHelper.GoogleLoginListener() {
            @Override
            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                // A null account is logged and dropped without calling the view model.
                if (googleSignInAccount == null) {
                    Logger2.logError(tag, "-->google login GoogleSignInAccount is null");
                    return;
                }
                viewModel.loginWithGoogle(googleSignInAccount.getIdToken());
            }

            @Override
            public void onFailed(int i) {
                Logger2.logError(tag, "-->google login onFailed reasonCode = " + i);
                dismissDialog();
                // 12500 and 12501 get their own toasts; any other code is shown as a raw number.
                if (i == 12500) {
                    showToast("Service unavailable");
                } else if (i == 12501) {
                    showToast(getString(R.string.fs_login_cancel));
                } else {
                    showToast("google login error code:" + i);
                }
            }
        });
    }

    public void initThirdPartyLogins() {
        initGoogleLogin();
        initFacebookLogin();
    }

    public void applyLoginButtonConfig(InitInfo initInfo) {
        // Loads the type of the last successful login before updateLoginButtons chooses which tag
        // to show.
        viewModel.loginType.set(PrefsUtil.getValue(CacheItem.latestLogin()));
        // Buttons are only ever made visible here, so a button missing from the list, or listed
        // with a nonzero hideStatus, keeps its layout default. For example, code "Google" with
        // hideStatus 0 shows btnGoogle, while hideStatus 1 leaves it unchanged. Codes are matched
        // case-sensitively.
        if (initInfo.getListBtn() != null && !ObjectUtils.isEmpty(initInfo.getListBtn())) {
            for (LoginBtnInfo loginBtn : initInfo.getListBtn()) {
                if (!loginBtn.getCode().equals("Facebook") || loginBtn.getHideStatus() != 0) {
                    if (!loginBtn.getCode().equals("Google") || loginBtn.getHideStatus() != 0) {
                        if (!loginBtn.getCode().equals("Mobile") || loginBtn.getHideStatus() != 0) {
                            if (loginBtn.getCode().equals("Visitor") && loginBtn.getHideStatus() == 0) {
                                binding.btnLoginAsGuess.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.btnPhone.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.btnGoogle.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.btnFacebook.setVisibility(View.VISIBLE);
                }
            }
            // The tags are updated only when the server list is non-empty.
            updateLoginButtons();
        }
    }

    public void showAgreementDialog() {
        AgreementDialog agreementDialog = new AgreementDialog(this);
        agreementDialog.setButton(getString(R.string.fs_yes_i_agree_user_agreement), v ->
                onAgreementAccepted(agreementDialog, v));
        agreementDialog.show();
    }

    //同意协议
    private void onAgreementAccepted(AgreementDialog agreementDialog, View v) {
        // Persists acceptance the same way the checkbox does, then replays the login the user
        // tapped.
        viewModel.agreementAccepted.set(true);
        binding.cbIsAgree.setSelected(viewModel.agreementAccepted.get());
        PrefsUtil.putValues(CacheItem.isAgree().withValue(viewModel.agreementAccepted.get()));
        agreementDialog.dismiss();
        loginWithType(loginType);
    }

    private void onLoginSuccess(LoginInfo loginInfo) {
        // Stores the login, then requests user info, whose result arrives in navigateAfterLogin; a
        // nonzero viewModel.loginType is saved as the latest login for the next
        // updateLoginButtons.
        AccountManager.getInstance().saveLoginInfo(loginInfo);
        viewModel.fetchUserInfo();
        if (viewModel.loginType.get() != 0) {
            PrefsUtil.putValues(CacheItem.latestLogin().withValue(viewModel.loginType.get()));
        }
    }

    private void navigateAfterLogin(UserInfo userInfo) {
        dismissDialog();
        // Status code 6007 leads to language selection and anything else to the main screen;
        // finish removes the login screen from the back stack.
        Intent intent = AccountManager.getInstance().getLoginStatus().getStatusCode() == 6007 ?
                new Intent(this, FsSelectLanguageActivity.class) : new Intent(this, FsMainActivity.class);
        startActivity(copyIntentExtras(intent));
        finish();
    }

    private void onLoginError(ErrorItem errorItem) {
        dismissDialog();
        switch (errorItem.getErrorCode()) {
            // 6100 shows the server message and 6102 a fixed account tip, both in a
            // device-register dialog whose click runs cancelLogin.
            case 6100:
                DeviceRegisterDialog dialog = new DeviceRegisterDialog(this);
                dialog.setOnClickListener(this::cancelLogin);
                dialog.setMessage(errorItem.getErrorMessage());
                dialog.show();
                break;
            case 6102:
                DeviceRegisterDialog deviceDialog = new DeviceRegisterDialog(this);
                deviceDialog.setOnClickListener(this::cancelLogin);
                deviceDialog.setMessage(getString(R.string.fs_register_device_tips_account));
                deviceDialog.show();
                break;
            case 6104:
                ConfirmDialog confirmDialog = new ConfirmDialog(FsLoginActivity.this);
                confirmDialog.setMessageText(getString(R.string.fs_register_device_tips_visitors));
                // The "YES" label is on the cancel button and resets the login behind a loading
                // indicator; "NO" is on the confirm button and cancels the provider login.
                confirmDialog.setCancelButton("YES", v ->
                        onDeviceRegisterConfirm(confirmDialog, v));
                confirmDialog.setConfirmButton("NO", v ->
                        onDeviceRegisterCancel(confirmDialog, v));
                confirmDialog.show();
                break;
            default:
                showToast(errorItem.getErrorMessage());
                break;
        }
    }

    private void onAgreementDialogDismissed(DialogInterface d) {
        CommonUtils.hideKeyboard(this);
    }

    private void onMobileLoginSubmit(MobileLoginDialog dialog, String username, String password) {
        // Dismisses the dialog before showing loading; the result comes back through the view
        // model observers.
        dialog.dismiss();
        showLoading();
        viewModel.loginWithAccount(username, password);
    }

    private void onDeviceRegisterConfirm(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        showLoading();
        viewModel.resetLogin();
    }

    private void onDeviceRegisterCancel(ConfirmDialog dialog, View v) {
        dialog.dismiss();
        cancelLogin();
    }

    @Override
    public void initView() {
        bindClickListeners();
        initThirdPartyLogins();
        loadInitConfig();
    }

    public void loadInitConfig() {
        // Restores the saved agreement flag before any button can start a login.
        viewModel.agreementAccepted.set(PrefsUtil.getValue(CacheItem.isAgree()));
        binding.cbIsAgree.setSelected(viewModel.agreementAccepted.get());
        InitInfo initInfo = AppManager.getInstance().getInitInfo();
        // Without init info or its config, button visibility and branding keep their layout
        // defaults, but the agreement text is still built.
        if (initInfo != null && initInfo.getInitConfig() != null) {
            applyLoginButtonConfig(initInfo);
            binding.tvAppName.setText(initInfo.getInitConfig().getAppProductName());
            // The background loads only for a non-empty URL, with fs_base_bg as the placeholder.
            if (StringUtils.isNotEmpty(initInfo.getInitConfig().getAppProductLoginBackgroundImage())) {
                ImageLoader.loadImageWithPlaceholder(binding.ivBackground, initInfo.getInitConfig().getAppProductLoginBackgroundImage(), R.mipmap.fs_base_bg);
            }
        }
        setupAgreementText();
    }

    @Override
    public FsLoginViewModel createViewModel() {
        // The view model is scoped to this activity and built through the app's factory.
        return ViewModelProviders.of(this,
                FsAppViewModelFactory.getInstance(getApplication())).get(FsLoginViewModel.class);
    }

}
