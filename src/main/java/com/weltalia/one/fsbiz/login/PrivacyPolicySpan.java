/*
 * Clickable span for the privacy-policy phrase in the login agreement text: a tap logs an event
 * and opens the privacy URL from the app's init config, and the phrase is drawn in the highlight
 * color without an underline.
 */
package com.weltalia.one.fsbiz.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.netease.nim.uikit.R;

import aspect.SingleClick;

import browser.BrowserLauncher;

import manager.AppManager;

public class PrivacyPolicySpan extends ClickableSpan {

    private final FsLoginActivity loginActivity;

    public PrivacyPolicySpan(FsLoginActivity activity) {
        this.loginActivity = activity;
    }

    @SingleClick
    @Override
    public void onClick(@NonNull View view) {
        loginActivity.onEvent("E00006");
        // Reads the URL at tap time, so the init info and its config must already be loaded.
        BrowserLauncher.open(loginActivity, AppManager.getInstance().getInitInfo().getInitConfig().getAppUmsPrivateProtocol(), null);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ContextCompat.getColor(loginActivity, R.color.fs_login_highlight));
        ds.setUnderlineText(false);
    }

}
