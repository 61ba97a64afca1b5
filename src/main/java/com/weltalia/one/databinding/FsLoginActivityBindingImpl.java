/*
 * Builds the login screen's binding from an inflated fs_login_activity tree. mapBindings fills a
 * 13-slot array through sViewsWithIds, and the second constructor casts slots 1 to 12 into the
 * base fields and keeps the root FrameLayout from slot 0. It then marks the binding dirty. The
 * dirty mask is the only state: invalidateAll sets it and requests a rebind, hasPendingBindings
 * reports whether it is nonzero, and executeBindings clears it.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fs_login_activity. Slot 0 is the root; the ids below map the views to slots 1 to 12.
 */
public class FsLoginActivityBindingImpl extends FsLoginActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers match the casts in the super call. For example, btn_phone goes to slot
        // 4, which is cast to TextView and stored as btnPhone.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weltalia.one.R.id.btn_facebook, 1);
        sViewsWithIds.put(com.weltalia.one.R.id.btn_google, 2);
        sViewsWithIds.put(com.weltalia.one.R.id.btn_login_as_guess, 3);
        sViewsWithIds.put(com.weltalia.one.R.id.btn_phone, 4);
        sViewsWithIds.put(com.weltalia.one.R.id.cb_is_agree, 5);
        sViewsWithIds.put(com.weltalia.one.R.id.iv_background, 6);
        sViewsWithIds.put(com.weltalia.one.R.id.tv_agreement, 7);
        sViewsWithIds.put(com.weltalia.one.R.id.tv_app_name, 8);
        sViewsWithIds.put(com.weltalia.one.R.id.tv_last_login_facebook, 9);
        sViewsWithIds.put(com.weltalia.one.R.id.tv_last_login_google, 10);
        sViewsWithIds.put(com.weltalia.one.R.id.tv_last_login_guest, 11);
        sViewsWithIds.put(com.weltalia.one.R.id.tv_last_login_phone, 12);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FsLoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root at 0 plus the twelve mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FsLoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the root carried in the inflated layout before setRootTag attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, once every field is set, so that a requested rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means work is pending; the mask is written under the lock so
                // that a reader on another thread sees the change.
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
        // Only variable id 16 is accepted; any other id returns false.
        if (16 == variableId) {
            setViewModel((com.weltalia.one.fsbiz.login.FsLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weltalia.one.fsbiz.login.FsLoginViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Once cleared, hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs before the constructor body, so the constructor's invalidateAll
     * replaces the all-ones value with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
