/*
 * Minimal view binding whose root is a public FrameLayout field; getRoot returns whatever that
 * field holds.
 */
package com.dravano.platform.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoActivityBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
