package com.weltalia.one.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the confirm footer of the app-language list.
 */
public abstract class FsUserSettingLanguageItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvConfirm;

  public FsUserSettingLanguageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvConfirm = tvConfirm;
  }
}
