/*
 * Declares the two views of the language picker that code reaches directly: a RecyclerView list
 * and a next-button text. Both are stored once by the constructor, and
 * FsLoginLanguageActivityBindingImpl fills them from slots 1 and 2.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the native-language picker binding.
 */
public abstract class FsLoginLanguageActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView nextButton;

  public FsLoginLanguageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView languageList,
      TextView nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageList = languageList;
    this.nextButton = nextButton;
  }
}
