/*
 * Turns an inflated fs_launch_activity view tree into a binding. mapBindings walks the tree into a
 * slot array, and the second constructor casts the slots into typed fields. A long dirty mask
 * records whether a rebind is pending: invalidateAll sets it, hasPendingBindings tests it and
 * executeBindings clears it, each under the instance lock.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fs_launch_activity. Slot 0 is the root; the ids below map the views to slots 1 to 2.
 */
public class FsLaunchActivityBindingImpl extends FsLaunchActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's slot picks its array index; for example, the view with id iv_app_logo lands in
        // bindings[1] and is cast to ImageView below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weltalia.one.R.id.iv_app_logo, 1);
        sViewsWithIds.put(com.weltalia.one.R.id.tv_app_name, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FsLaunchActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FsLaunchActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried in the inflated layout before setRootTag attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first rebind sees a complete binding. It also
        // replaces the all-ones start value of mDirtyFlags with 0x2.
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
        // Only variable id 15 is accepted; any other id returns false, which tells the caller the
        // variable does not belong to this layout.
        if (15 == variableId) {
            setViewModel((com.weltalia.one.fsbiz.init.FsLaunchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weltalia.one.fsbiz.init.FsLaunchViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Java runs this initializer before the constructor body, so the invalidateAll call there
     * overwrites it.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
