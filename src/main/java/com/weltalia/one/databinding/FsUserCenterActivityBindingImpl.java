/*
 * Builds the own-profile binding from an inflated fs_user_center_activity tree. mapBindings fills
 * a 12-slot array through sViewsWithIds, and the second constructor casts slots 1 to 11 into the
 * base fields and keeps the root LinearLayout from slot 0. It then marks the binding dirty. A
 * single dirty mask, guarded by the instance lock, links the rest: invalidateAll sets it and
 * requests a rebind, hasPendingBindings reports it nonzero, and executeBindings clears it.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fs_user_center_activity. Slot 0 is the root; the ids below map the views to slots 1 to 11.
 */
public class FsUserCenterActivityBindingImpl extends FsUserCenterActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers match the casts in the super call. For example, video_list goes to slot 10,
        // which is cast to RecyclerView and stored as videoList.
        sViewsWithIds.put(com.weltalia.one.R.id.album_empty, 1);
        sViewsWithIds.put(com.weltalia.one.R.id.album_list, 2);
        sViewsWithIds.put(com.weltalia.one.R.id.avatar, 3);
        sViewsWithIds.put(com.weltalia.one.R.id.back, 4);
        sViewsWithIds.put(com.weltalia.one.R.id.edit, 5);
        sViewsWithIds.put(com.weltalia.one.R.id.introduction, 6);
        sViewsWithIds.put(com.weltalia.one.R.id.label_list, 7);
        sViewsWithIds.put(com.weltalia.one.R.id.nickname, 8);
        sViewsWithIds.put(com.weltalia.one.R.id.poster, 9);
        sViewsWithIds.put(com.weltalia.one.R.id.video_list, 10);
        sViewsWithIds.put(com.weltalia.one.R.id.video_title, 11);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FsUserCenterActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FsUserCenterActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root carried in the inflated layout before setRootTag attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called only after all eleven fields are assigned, so a rebind never sees a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks pending work; the write is made under the lock so that
                // other threads see it.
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
        // Only variable id 25 is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (25 == variableId) {
            setViewModel((com.weltalia.one.fsbiz.user.FsUserCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weltalia.one.fsbiz.user.FsUserCenterViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // After this, hasPendingBindings returns false until invalidateAll sets the mask
            // again.
            mDirtyFlags = 0;
        }
    }
    /**
     * Java runs this initializer before the constructor body, so invalidateAll there replaces the
     * all-ones value with 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
