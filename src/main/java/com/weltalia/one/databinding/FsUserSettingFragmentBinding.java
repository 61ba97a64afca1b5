package com.weltalia.one.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base for the settings list binding.
 */
public abstract class FsUserSettingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FsCommonHeaderBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  public FsUserSettingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FsCommonHeaderBinding header,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }
}
