package com.weltalia.one.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base for the followers list binding. The field names are the ones FsFansFragment uses: a list, b refresh layout, c title bar.
 */
public abstract class FsUserFansFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView a;

  @NonNull
  public final SmartRefreshLayout b;

  @NonNull
  public final FsCommonTitleBarBinding c;

  public FsUserFansFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView a,
      SmartRefreshLayout b,
      FsCommonTitleBarBinding c) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
  }
}
