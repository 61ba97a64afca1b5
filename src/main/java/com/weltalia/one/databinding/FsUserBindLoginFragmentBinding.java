package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the bind-account binding. The field names are the ones FsBindLoginFragment uses: a back, b logo, c Facebook, d Google, e title.
 */
public abstract class FsUserBindLoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView a;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  public FsUserBindLoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView a,
      ImageView b,
      TextView c,
      TextView d,
      TextView e) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }
}
