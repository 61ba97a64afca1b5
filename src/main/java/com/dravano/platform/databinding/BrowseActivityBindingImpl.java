/*
 * Concrete binding for the browse layout. The static tables tell mapBindings where each view lands
 * in a five-slot array: slot 0 is the root, slot 1 the included fs_toolbar binding, and slots 2 to
 * 4 the views found by id. It has no bound expressions of its own. A rebind clears its dirty flags
 * and then executes the toolbar's bindings.
 */
package com.dravano.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravano.platform.BR;
import com.dravano.platform.R;
import com.dravano.platform.h5.H5ViewModel;

public class BrowseActivityBindingImpl extends BrowseActivityBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The size 5 matches the slot count. Index 0 says the include sits under the root view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include's binding is stored in slot 1 and inflated from fs_toolbar.
        sIncludes.setIncludes(0, new String[] {"fs_toolbar"}, new int[] {1}, new int[] {R.layout.fs_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.web_view, 3);
        sViewsWithIds.put(R.id.web_loading_view, 4);
    }

    public BrowseActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must match the highest slot index plus one used in the tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BrowseActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in the order the base constructor expects: container, toolbar,
        // loading view, web view.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (FsToolbarBinding) bindings[1]
            , (com.dravano.platform.h5.WebLoadingView) bindings[4]
            , (bridge.BridgeWebView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Clearing the root's tag first lets setRootTag mark the root as owned by this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the all-dirty flag. The toolbar is invalidated too, so both rebind
                // together.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means this binding is dirty or the included toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the h5ViewModel id is accepted; any other id returns false.
        if (BR.h5ViewModel == variableId) {
            setH5ViewModel((H5ViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setH5ViewModel(@Nullable H5ViewModel h5ViewModel) {
        // Only stores the model; no rebind is requested here.
        this.mH5ViewModel = h5ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the included toolbar uses the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before executing, so a change made during execution marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    /**
     * Starts all ones until the constructor's invalidateAll narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
