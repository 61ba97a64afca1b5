/*
 * Binds a toolbar layout: mapBindings walks the inflated root into a five-slot array, using the
 * static id table to place the back image, title, subtitle and divider line at slots 1 to 4, with
 * slot 0 cast to a FrameLayout and passed as the container. The second constructor hands these
 * slots to the parent in a fixed order, tags the root and marks everything dirty. No binding
 * variables or observable fields exist, so executeBindings only clears the dirty flag that
 * invalidateAll sets and hasPendingBindings reads.
 */
package com.dravano.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravano.platform.R;

public class ToolbarBindingImpl extends ToolbarBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the view's index in the bindings array, so the count of 5 passed to
        // mapBindings must stay above the highest index, 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_header_back, 1);
        sViewsWithIds.put(R.id.common_header_title, 2);
        sViewsWithIds.put(R.id.common_header_subtitle, 3);
        sViewsWithIds.put(R.id.common_header_line, 4);
    }

    public ToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only dirty bit because there are no variables, and
                // hasPendingBindings treats any nonzero value as pending.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
