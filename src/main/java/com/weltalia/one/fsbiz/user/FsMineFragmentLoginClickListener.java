/*
 * Opens FsBindLoginFragment in a container through the given fragment when the bind-login button
 * is tapped; onClick is annotated with @ClickInterval.
 */
package com.weltalia.one.fsbiz.user;

import android.view.View;

import aspect.ClickInterval;

public class FsMineFragmentLoginClickListener implements View.OnClickListener {

    private final FsMineFragment fragment;

    public FsMineFragmentLoginClickListener(FsMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @ClickInterval
    public void onClick(View v) {
        fragment.openContainerFragment(FsBindLoginFragment.class.getCanonicalName());
    }
}
