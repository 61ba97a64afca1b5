/*
 * Declares the twelve views of the login screen that code reaches directly: four login buttons,
 * four last-login texts, an agreement check image and its text, a background image and an app-name
 * text. The constructor only stores its arguments, so each field stays fixed for the life of the
 * binding. FsLoginActivityBindingImpl passes them from slots 1 to 12 in the parameter order
 * declared here.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the login screen binding: the four login buttons with their "last login" tags, the agreement check and text.
 */
public abstract class FsLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFacebook;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final TextView btnLoginAsGuess;

  @NonNull
  public final TextView btnPhone;

  @NonNull
  public final ImageView cbIsAgree;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvLastLoginFacebook;

  @NonNull
  public final TextView tvLastLoginGoogle;

  @NonNull
  public final TextView tvLastLoginGuest;

  @NonNull
  public final TextView tvLastLoginPhone;

  /**
   * Argument n comes from bindings[n] in FsLoginActivityBindingImpl. Reordering the parameters
   * without matching the casts there would put views in the wrong fields or fail a cast, for
   * example if the ImageView cbIsAgree and a TextView swapped places.
   */
  public FsLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFacebook,
      TextView btnGoogle,
      TextView btnLoginAsGuess,
      TextView btnPhone,
      ImageView cbIsAgree,
      ImageView ivBackground,
      TextView tvAgreement,
      TextView tvAppName,
      TextView tvLastLoginFacebook,
      TextView tvLastLoginGoogle,
      TextView tvLastLoginGuest,
      TextView tvLastLoginPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLoginAsGuess = btnLoginAsGuess;
    this.btnPhone = btnPhone;
    this.cbIsAgree = cbIsAgree;
    this.ivBackground = ivBackground;
    this.tvAgreement = tvAgreement;
    this.tvAppName = tvAppName;
    this.tvLastLoginFacebook = tvLastLoginFacebook;
    this.tvLastLoginGoogle = tvLastLoginGoogle;
    this.tvLastLoginGuest = tvLastLoginGuest;
    this.tvLastLoginPhone = tvLastLoginPhone;
  }
}
