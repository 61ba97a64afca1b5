/*
 * Binds the video-record list layout, whose root holds an included fs_common_toolbar layout with
 * its own binding, plus a refresh layout and a RecyclerView. Each binding step is forwarded to the
 * toolbar's binding. invalidateAll also invalidates it, hasPendingBindings also asks it,
 * setLifecycleOwner passes the owner on, and executeBindings runs it after clearing this binding's
 * own dirty mask. The parent's mask is read and written only under the instance lock.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the video-record list. The toolbar is an included data-binding layout, a direct child of
 * the root, bound into slot 1.
 */
public class FsMessageVideoFragmentBindingImpl extends FsMessageVideoFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots in all: the root at 0, the included toolbar at 1, and the two id-mapped views
        // at 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Registers one include inside slot 0, the root: the fs_common_toolbar layout, whose
        // binding object is placed in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"fs_common_toolbar"},
            new int[] {1},
            new int[] {com.weltalia.one.R.layout.fs_common_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weltalia.one.R.id.fragment_my_vip_refresh, 2);
        sViewsWithIds.put(com.weltalia.one.R.id.top_news_recycler, 3);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FsMessageVideoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public FsMessageVideoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order, so slot 2
        // (the refresh layout) comes before slot 1 (the toolbar binding).
        super(bindingComponent, root, 0
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2]
            , (com.weltalia.one.databinding.FsCommonToolbarBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the toolbar binding's container, so that the child's rebind requests
        // go through this binding.
        setContainedBinding(this.includeIndexTitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind also refreshes the toolbar.
        includeIndexTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending while the toolbar still has work, even if its own mask is
        // zero.
        if (includeIndexTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (27 == variableId) {
            setViewModel((com.weltalia.one.fsbiz.message.FsVideoRecordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weltalia.one.fsbiz.message.FsVideoRecordViewModel ViewModel) {
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the toolbar binding observes data against the same lifecycle owner as
        // this one.
        includeIndexTitle.setLifecycleOwner(lifecycleOwner);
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
        // The toolbar's pending bindings run only after this binding's own mask has been cleared.
        executeBindingsOn(includeIndexTitle);
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
