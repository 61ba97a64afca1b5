/*
 * Builds the language picker's binding from an inflated fs_login_language_activity tree.
 * mapBindings fills a three-slot array, and the second constructor casts slot 1 to a RecyclerView
 * and slot 2 to a TextView, keeps the root LinearLayout, then marks the binding dirty.
 * invalidateAll, hasPendingBindings and executeBindings set, test and clear one dirty mask under
 * the instance lock.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fs_login_language_activity. Slot 0 is the root; the ids below map the views to slots 1 to 2.
 */
public class FsLoginLanguageActivityBindingImpl extends FsLoginLanguageActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, language_list maps to slot 1, which the constructor casts to RecyclerView
        // and stores as languageList.
        sViewsWithIds.put(com.weltalia.one.R.id.language_list, 1);
        sViewsWithIds.put(com.weltalia.one.R.id.next_button, 2);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FsLoginLanguageActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FsLoginLanguageActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after every field is assigned; it sets the mask to 0x2 and asks for a rebind.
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
        // Only variable id 14 is accepted; other ids return false.
        if (14 == variableId) {
            setViewModel((com.weltalia.one.fsbiz.login.FsLanguageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weltalia.one.fsbiz.login.FsLanguageViewModel ViewModel) {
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
     * Overwritten with 0x2 by the constructor's invalidateAll, since this initializer runs first.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
