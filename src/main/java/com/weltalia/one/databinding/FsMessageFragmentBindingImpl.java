/*
 * Binds a LinearLayout-rooted layout and sets up its RecyclerView during the binding pass.
 * mapBindings fills a seven-element array: five views come through the id table, and the
 * RecyclerView takes slot 1 from the layout. invalidateAll in the constructor sets dirty bit 0x2
 * and requests a rebind. executeBindings, seeing that bit, then installs a linear layout manager
 * and a vertical item decoration through the platform view adapter. The flag word changes only
 * under the instance lock.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FsMessageFragmentBindingImpl extends FsMessageFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view ids mapped to their slots in the bindings array
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is absent from this table because mapBindings places the RecyclerView there from
        // its tag in the layout, not by id; the constructor then clears that tag.
        sViewsWithIds.put(2131362761, 2);
        sViewsWithIds.put(2131362527, 3);
        sViewsWithIds.put(2131362924, 4);
        sViewsWithIds.put(2131362478, 5);
        sViewsWithIds.put(2131362368, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public FsMessageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 7 covers the root in slot 0, the RecyclerView in slot 1 and the five mapped
        // slots 2 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FsMessageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the parent's parameters as follows: 6 is the empty view, 5 the banner, 1
        // the RecyclerView, 3 the FrameLayout, 2 the line view and 4 the title text.
        super(bindingComponent, root, 0
            , (com.weltalia.one.view.FsListEmptyView) bindings[6]
            , (com.youth.banner.Banner) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // this.recyclerView is readable here because the parent constructor has already stored it.
        this.recyclerView.setTag(null);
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
        // 19 is the id of the view model variable
        if (19 == variableId) {
            // A null model passes the cast, and an object of another type throws
            // ClassCastException.
            setModel((com.weltalia.one.fsbiz.message.FsMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Keeps no reference and sets no dirty bit, so a new model does not repeat the RecyclerView
     * setup.
     */
    public void setModel(@Nullable com.weltalia.one.fsbiz.message.FsMessageViewModel Model) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and reset inside the lock and acted on outside it. An invalidateAll
        // that arrives during the view work therefore sets the bit again and leads to another pass
        // rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction dirtyFlags is 0x2, and 0x2 & 0x2 is nonzero, so both setters
        // run. A later pass with no invalidation sees 0 and leaves the RecyclerView as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            com.dravano.platform.binding.viewadapter.recyclerview.ViewAdapter.setLayoutManager(this.recyclerView, com.dravano.platform.binding.viewadapter.recyclerview.LayoutManagerFactory.linearLayoutManagerFactory());
            com.dravano.platform.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.recyclerView, com.dravano.platform.binding.viewadapter.recyclerview.ItemDecorationFactory.createVerticalDecoration());
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
