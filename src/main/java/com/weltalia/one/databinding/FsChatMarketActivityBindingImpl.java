/*
 * Builds the market screen binding. The short constructor has mapBindings fill 12 slots, with the
 * root at slot 0 and the id table supplying slots 1 to 11, and the array constructor casts those
 * slots into the fields of FsChatMarketActivityBinding. With no expressions and no observed
 * fields, the binding's state is only mDirtyFlags: invalidateAll sets it, hasPendingBindings reads
 * it, and executeBindings clears it.
 */
package com.weltalia.one.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weltalia.one.fsbiz.chat.FsChatMarketViewModel;

public class FsChatMarketActivityBindingImpl extends FsChatMarketActivityBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Maps view ids to their index in the bindings array.
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 11 come from these ids and slot 0 from the root, which gives the 12 slots
        // requested below.
        sViewsWithIds.put(2131361899, 1);
        sViewsWithIds.put(2131361898, 2);
        sViewsWithIds.put(2131362958, 3);
        sViewsWithIds.put(2131362272, 4);
        sViewsWithIds.put(2131362959, 5);
        sViewsWithIds.put(2131362955, 6);
        sViewsWithIds.put(2131362956, 7);
        sViewsWithIds.put(2131362962, 8);
        sViewsWithIds.put(2131362963, 9);
        sViewsWithIds.put(2131362957, 10);
        sViewsWithIds.put(2131362960, 11);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public FsChatMarketActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 must stay one above the highest index in the table, because the next constructor
        // reads up to bindings[11].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public FsChatMarketActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order. A view whose type differs from its cast fails
        // with ClassCastException while the binding is built.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (VideoView) bindings[1]
            , (LinearLayout) bindings[4]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[10]
            , (ImageView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[11]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag lets the root view lead back to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes hasPendingBindings report true until the scheduled pass clears
                // it.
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
        // Only id 4 is accepted, and any other id returns false.
        if (4 == variableId) {
            setViewModel((FsChatMarketViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // The layout binds nothing from the view model, so it is not stored.
    public void setViewModel(@Nullable FsChatMarketViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, a pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll sets 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
