/*
 * Holds the chat header's views in final fields. A subclass sets them once through the constructor
 * after the ViewDataBinding base is initialised with the binding component, the root and the
 * observed-field count.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.view.RoundImageView;

public abstract class FsChatHeaderViewBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The subclass passes its root slot as rootLayout, so that field and the binding's root view are
   * the same ConstraintLayout.
   */
  public FsChatHeaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, RoundImageView avatarImage, ImageView badgeImage,
      RecyclerView listView, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.listView = listView;
    this.nameText = nameText;
  }
}
