/*
 * Hosts one fragment whose class name and arguments come from the launching intent's "fragment"
 * string extra and "bundle" extra. The fragment sits in a FrameLayout built in code with a
 * generated id. After recreation, the activity reuses the fragment the manager restored under the
 * tag "content" instead of adding a second one. Activity results are forwarded to that fragment
 * through a weak reference.
 */
package com.dravano.platform.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.lang.ref.WeakReference;

public class ContainerActivity extends RxAppCompatActivity {
    public WeakReference<Fragment> fragmentReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        // Only a saved state can hold a restored fragment, so the lookup is skipped on first
        // launch.
        Fragment fragment = savedInstanceState == null ? null
                : getSupportFragmentManager().findFragmentByTag("content");
        if (fragment == null) {
            // The default factory needs the "fragment" extra to name a Fragment subclass with a
            // public no-argument constructor.
            fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("fragment"));
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
            // commitNow attaches the fragment before onCreate returns, and the tag is what the
            // restore lookup above searches for.
            getSupportFragmentManager().beginTransaction().replace(content.getId(), fragment, "content").commitNow();
        }
        // Set on both paths, so onActivityResult can always read the reference.
        fragmentReference = new WeakReference<>(fragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the fragment whatever its request code, and nothing is forwarded
        // once the fragment has been collected.
        Fragment fragment = fragmentReference.get();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
