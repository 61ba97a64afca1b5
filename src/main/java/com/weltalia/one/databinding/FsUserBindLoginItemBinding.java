/*
 * Wraps the bind-account bar's root view and its one button text, which is looked up by id when
 * bind is called.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The bind-account bar included below the "mine" list.
 */
public final class FsUserBindLoginItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView btnBindLogin;

  public FsUserBindLoginItemBinding(@NonNull View rootView, @NonNull TextView btnBindLogin) {
    this.rootView = rootView;
    this.btnBindLogin = btnBindLogin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FsUserBindLoginItemBinding bind(@NonNull View rootView) {
    // The lookup searches rootView and its descendants for the btn_bind_login id.
    TextView btnBindLogin = rootView.findViewById(com.weltalia.one.R.id.btn_bind_login);
    if (btnBindLogin == null) {
      // If no view has the id, bind throws a NullPointerException naming the root instead of
      // returning a binding with a null button.
      throw new NullPointerException("Missing required view in " + rootView);
    }
    return new FsUserBindLoginItemBinding(rootView, btnBindLogin);
  }
}
