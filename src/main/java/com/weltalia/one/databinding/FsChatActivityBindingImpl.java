/*
 * Builds the chat screen binding from an inflated view tree. The short constructor has mapBindings
 * collect the views into an array, and the array constructor casts each slot into the parent's
 * fields and wraps the two included layouts in their own bindings. Binding state lives in
 * mDirtyFlags: invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it
 * before acting. On a full rebind, the only work executeBindings does is hand the message list to
 * ViewAdapter with a layout manager factory and an item decoration.
 */
package com.weltalia.one.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.binding.viewadapter.recyclerview.ItemDecorationFactory;
import com.dravano.platform.binding.viewadapter.recyclerview.LayoutManagerFactory;
import com.dravano.platform.binding.viewadapter.recyclerview.ViewAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.weltalia.one.fsbiz.chat.FsChatViewModel;
import com.weltalia.one.view.FsListEmptyView;

public class FsChatActivityBindingImpl extends FsChatActivityBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Maps view ids to their index in the bindings array.
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Index 0 and indexes 1 to 3 are not in this table, because mapBindings fills those slots
        // from the binding tags on the root and the three tagged views.
        sViewsWithIds.put(2131361971, 4);
        sViewsWithIds.put(2131361976, 5);
        sViewsWithIds.put(2131361896, 6);
        sViewsWithIds.put(2131362521, 7);
        sViewsWithIds.put(2131362554, 8);
        sViewsWithIds.put(2131362387, 9);
        sViewsWithIds.put(2131362912, 10);
        sViewsWithIds.put(2131362802, 11);
        sViewsWithIds.put(2131362294, 12);
        sViewsWithIds.put(2131362366, 13);
        sViewsWithIds.put(2131362637, 14);
        sViewsWithIds.put(2131362961, 15);
        sViewsWithIds.put(2131362257, 16);
        sViewsWithIds.put(2131362256, 17);
        sViewsWithIds.put(2131362403, 18);
    }
    @NonNull
    public final FrameLayout mboundView0;

    public FsChatActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills an array of 19 slots, from index 0 up to 18,
        // the highest index in the table. The number passed here must stay above every index the
        // next constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public FsChatActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not the index order, so each slot
        // must match the type it is cast to or construction fails with ClassCastException. Slots 4
        // and 5 hold included roots; when present, each is handed to its own bind, which throws if
        // a required child is missing, and a null slot yields a null nested binding.
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , bindings[4] != null ? FsChatActivityTextLayoutBinding.bind((View) bindings[4]) : null
            , bindings[5] != null ? FsChatMessageMarketBinding.bind((View) bindings[5]) : null
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (ImageView) bindings[12]
            , (FsListEmptyView) bindings[13]
            , (LinearLayout) bindings[9]
            , (SVGAImageView) bindings[18]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[2]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[14]
            , (FrameLayout) bindings[11]
            , (TextView) bindings[10]
            , (SVGAImageView) bindings[15]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root and the three tagged views had their tags cleared so the tags are not read
        // again as binding markers. setRootTag then links the root view to this binding so it can
        // be found from the view.
        this.mboundView0.setTag(null);
        this.inputBar.setTag(null);
        this.contentContainer.setTag(null);
        this.messageList.setTag(null);
        setRootTag(root);
        // invalidateAll schedules the first executeBindings, which is where the list setup is
        // applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only flag executeBindings tests, so setting it alone is enough to
                // make the next pass redo the list setup.
                mDirtyFlags = 0x2L;
        }
        // Hands the work to the base class to schedule executeBindings instead of running it
        // inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is recognised. Any other id returns false, so the caller can tell
        // that the variable does not belong to this layout.
        if (6 == variableId) {
            setViewModel((FsChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // The layout binds nothing from the view model, so it is not stored.
    public void setViewModel(@Nullable FsChatViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so nothing is observed and there is no
        // change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the same lock means a concurrent invalidateAll either
            // lands before the read or leaves a fresh flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Static bindings are applied only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
                    // Passes the message list to ViewAdapter together with a layout manager from
                    // LayoutManagerFactory and a decoration from ItemDecorationFactory. A later
                    // pass without bit 0x2 leaves these untouched.
                    ViewAdapter.setLayoutManager(this.messageList, LayoutManagerFactory.linearLayoutManagerFactory());
            ViewAdapter.setLineManager(this.messageList, ItemDecorationFactory.createVerticalDecoration());
        }
    }
    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
