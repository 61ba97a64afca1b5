/*
 * Fills an eight-slot view array for the abstract base: mapBindings puts the root FrameLayout at
 * slot 0 and the views whose ids sViewsWithIds lists at slots 1 to 7. The array constructor casts
 * them into the base constructor and keeps slot 0 as mboundView0. mDirtyFlags, locked on this,
 * drives the rebind cycle: invalidateAll sets bit 0x2, and executeBindings clears it.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FsChatVideoDialogIncomingBindingImpl extends FsChatVideoDialogIncomingBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        // Indexes 1 to 7 are each used once, which is why mapBindings is given a size of 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362176, 1);
        sViewsWithIds.put(2131362554, 2);
        sViewsWithIds.put(2131362041, 3);
        sViewsWithIds.put(2131362042, 4);
        sViewsWithIds.put(2131362118, 5);
        sViewsWithIds.put(2131362287, 6);
        sViewsWithIds.put(2131362776, 7);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FsChatVideoDialogIncomingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FsChatVideoDialogIncomingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: avatarImage gets bindings[3], lightImage gets
        // bindings[1] and waveImage gets bindings[7].
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[7]
            );
        // Slot 0 is the root FrameLayout; its tag is cleared and root is tagged with this binding
        // before the first rebind is requested.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // Id 1 takes a BaseViewModel; a value of another type fails at the cast with
        // ClassCastException, and any other id returns false.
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
            // Resetting to 0 makes hasPendingBindings report false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    /**
     * Overwritten with 0x2 by invalidateAll in the constructor before the object is handed out.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
