/*
 * Binds the layout whose root is the FrameLayout llRoot. mapBindings fills an eleven-element array
 * from a ten-entry id table. The constructor casts each slot into the parent's parameters and
 * wraps slot 1 in a FsMatchConnectLayoutBinding through that class's bind method. The dirty-flag
 * word, touched under the instance lock, then drives the rest: invalidateAll sets 0x2 and requests
 * a rebind, executeBindings clears it, and hasPendingBindings reports it. A model is taken under
 * variable id 22 but is not read.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.R;

public class FsMatchRandomActivityBindingImpl extends FsMatchRandomActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362655, 1);
        sViewsWithIds.put(2131362413, 2);
        sViewsWithIds.put(2131362344, 3);
        // The barrier's id comes from the imported uikit R class; its view fills slot 4.
        sViewsWithIds.put(R.id.barrier, 4);
        sViewsWithIds.put(2131362197, 5);
        sViewsWithIds.put(2131362553, 6);
        sViewsWithIds.put(2131362902, 7);
        sViewsWithIds.put(2131362412, 8);
        sViewsWithIds.put(2131362295, 9);
        sViewsWithIds.put(2131362410, 10);
    }

    public FsMatchRandomActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 counts the root in slot 0 plus the ten mapped slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public FsMatchRandomActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root comes from slot 0 as llRoot, so this class declares no separate root field.
        // Slot 1 becomes a nested binding. When its view exists, bind looks up that view's
        // children and throws NullPointerException naming the first one absent. When the slot is
        // empty, the parent receives null.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.dravano.platform.view.RoundImageView) bindings[6]
            , bindings[1] != null ? com.weltalia.one.databinding.FsMatchConnectLayoutBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        // llRoot is readable here because the parent constructor has already stored it.
        this.llRoot.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs only after super returns, so its all-ones value holds
        // until this call replaces it with 0x2.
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
        // 22 is the id of the view model variable
        if (22 == variableId) {
            // A null model passes the cast, and an object of another type throws
            // ClassCastException.
            setModel((com.weltalia.one.fsbiz.match.FsMatchRandomViewModel) variable);
        }
        else {
            // Any other id changes nothing and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps no reference and sets no dirty bit, so passing a model schedules no rebind.
     */
    public void setModel(@Nullable com.weltalia.one.fsbiz.match.FsMatchRandomViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given zero local fields, so nothing is observed and this always reports
        // false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
