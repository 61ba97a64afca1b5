/*
 * Binds a FrameLayout-rooted layout by slot. A static table maps eleven view ids to slots 1 to 11
 * of a twelve-element array that mapBindings fills. The constructor passes those views to the
 * parent holder in the parent's parameter order and makes slot 0 the root. The dirty-flag word,
 * touched only under the instance lock, links the calls: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it. A model is accepted under
 * variable id 18 but drives no view.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.R;

public class FsMatchIndexActivityBindingImpl extends FsMatchIndexActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361998, 1);
        sViewsWithIds.put(2131362416, 2);
        sViewsWithIds.put(2131362330, 3);
        sViewsWithIds.put(2131362407, 4);
        sViewsWithIds.put(2131362414, 5);
        sViewsWithIds.put(2131362331, 6);
        sViewsWithIds.put(2131362901, 7);
        sViewsWithIds.put(2131362338, 8);
        sViewsWithIds.put(2131362553, 9);
        sViewsWithIds.put(2131362197, 10);
        // This id comes from the imported uikit R class rather than a literal; the view found
        // under it fills slot 11 and becomes the third constructor argument.
        sViewsWithIds.put(R.id.iv_back, 11);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout rootLayout;

    public FsMatchIndexActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 counts the root in slot 0 plus the eleven mapped slots 1 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FsMatchIndexActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slots 1, 10, 11, 3, 6, 8,
        // 4, 5, 2, 9 and 7 in turn. Any change to the table means these indexes must change with
        // it.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The mDirtyFlags initializer runs only after super returns, so its all-ones value holds
        // until this call replaces it with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets; any nonzero value makes
                // hasPendingBindings return true until executeBindings runs.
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
        // 18 is the id of the view model variable
        if (18 == variableId) {
            // A null model passes the cast, and an object of another type throws
            // ClassCastException.
            setModel((com.weltalia.one.fsbiz.match.FsMatchViewModel) variable);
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
    public void setModel(@Nullable com.weltalia.one.fsbiz.match.FsMatchViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given zero local fields, so no observed field exists whose change needs
        // handling, and this always reports false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views here, so a pass only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
