/*
 * Maps a header layout into a six-slot array: the root RelativeLayout goes to slot 0 and the five
 * listed ids to slots 1 to 5. The array constructor casts them into the abstract base and keeps
 * slot 0 as mboundView0. mDirtyFlags, locked on this, tracks pending rebinds.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FsCommonToolbarBindingImpl extends FsCommonToolbarBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids here are R.id constants from an imported library, so their slot indexes stay fixed
        // by this order even if resource numbers change.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.netease.nim.uikit.R.id.common_header_back, 1);
        sViewsWithIds.put(com.netease.nim.uikit.R.id.iv_back, 2);
        sViewsWithIds.put(com.netease.nim.uikit.R.id.common_header_title, 3);
        sViewsWithIds.put(com.netease.nim.uikit.R.id.common_header_subtitle, 4);
        sViewsWithIds.put(com.netease.nim.uikit.R.id.common_header_line, 5);
    }
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public FsCommonToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the top index, 5, plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FsCommonToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // common_header_back gets bindings[1], iv_back bindings[2], common_header_title
        // bindings[3], common_header_subtitle bindings[4] and common_header_line bindings[5].
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This layout marks everything dirty with the single bit 0x1.
                mDirtyFlags = 0x1L;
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
        // There is no id check here: every call returns true and the value is not used.
        boolean variableSet = true;
            return variableSet;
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
