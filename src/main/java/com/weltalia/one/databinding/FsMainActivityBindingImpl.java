/*
 * Binds a LinearLayout-rooted layout by slot. The static id table tells mapBindings where each
 * view goes in a five-element array. The constructor hands slots 1 to 4 to the parent holder and
 * makes slot 0 the root. One dirty-flag word, read and written under the instance lock, links the
 * other calls: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FsMainActivityBindingImpl extends FsMainActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362026, 1);
        sViewsWithIds.put(2131362028, 2);
        sViewsWithIds.put(2131362786, 3);
        sViewsWithIds.put(2131362405, 4);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FsMainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers the root in slot 0 plus the four mapped ids in slots 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FsMainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs only after super returns, so its all-ones value holds
        // until this call replaces it with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the id of the view model variable
        if (17 == variableId) {
            // A null model passes the cast, and an object of another type throws
            // ClassCastException.
            setModel((com.weltalia.one.fsbiz.main.FsMainViewModel) variable);
        }
        else {
            // Any other id changes nothing and returns false, so a caller that sets variables by
            // id can tell this binding does not take that variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps no reference and sets no dirty bit, so passing a model does not schedule a rebind.
     */
    public void setModel(@Nullable com.weltalia.one.fsbiz.main.FsMainViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view reads anything here, so a binding pass only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
