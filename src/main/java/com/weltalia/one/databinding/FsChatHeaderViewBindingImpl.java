/*
 * Builds the header binding by having mapBindings collect five slots from the inflated tree and
 * then casting them into the parent's fields. The root itself is slot 0, and the id table fills
 * slots 1 to 4. No expressions are bound and no fields are observed, so invalidateAll and
 * executeBindings only set and clear mDirtyFlags, and hasPendingBindings reads it. setVariable
 * accepts a BaseViewModel under id 1.
 */
package com.weltalia.one.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.view.RoundImageView;

public class FsChatHeaderViewBindingImpl extends FsChatHeaderViewBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Maps view ids to their index in the bindings array.
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362289, 1);
        sViewsWithIds.put(2131362332, 2);
        sViewsWithIds.put(2131362909, 3);
        sViewsWithIds.put(2131362669, 4);
    }

    public FsChatHeaderViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FsChatHeaderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is no separate bound root field here, because slot 0 is cast straight to the
        // ConstraintLayout stored as rootLayout.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (RoundImageView) bindings[1]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[3]
            );
        // Clearing rootLayout's tag clears the root's tag, since they are one view. setRootTag
        // then attaches this binding to that view.
        this.rootLayout.setTag(null);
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
        // Any other id returns false.
        if (1 == variableId) {
            setViewModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // The layout binds nothing from the view model, so it is not stored.
    public void setViewModel(@Nullable BaseViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so a pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll lowers it to 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
