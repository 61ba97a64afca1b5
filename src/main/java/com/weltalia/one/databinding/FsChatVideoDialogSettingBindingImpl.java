/*
 * Maps a six-slot view array onto the abstract base: mapBindings puts the root FrameLayout at slot
 * 0 and the five listed ids at slots 1 to 5. The array constructor casts these into the base's
 * fields and keeps slot 0 as mboundView0. Dirty state in mDirtyFlags, locked on this, is set by
 * invalidateAll and cleared by executeBindings.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FsChatVideoDialogSettingBindingImpl extends FsChatVideoDialogSettingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        // Five ids on indexes 1 to 5, plus the root at 0, give the size 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362082, 1);
        sViewsWithIds.put(2131361906, 2);
        sViewsWithIds.put(2131361954, 3);
        sViewsWithIds.put(2131362511, 4);
        sViewsWithIds.put(2131362859, 5);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FsChatVideoDialogSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FsChatVideoDialogSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the base: closeArea gets bindings[2], flipCameraSwitch bindings[3],
        // closeIcon bindings[1], translateSwitch bindings[4] and microphoneSwitch bindings[5].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Switch) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag moves the lookup from the layout tag
        // to this binding object.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // Only id 1 is accepted; the cast to BaseViewModel throws for a wrong type, and other ids
        // return false.
        if (1 == variableId) {
            setViewModel((com.dravano.platform.base.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.dravano.platform.base.BaseViewModel ViewModel) {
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
