/*
 * Maps a ten-slot view array onto the abstract base: mapBindings places the root FrameLayout at
 * slot 0 and the nine listed ids at slots 1 to 9, and the array constructor casts each slot into
 * the base's fields. Dirty state in mDirtyFlags, locked on this, is set to 0x2 by invalidateAll
 * and cleared by executeBindings, and hasPendingBindings reports it. setVariable accepts only id
 * 10.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FsDiscoverFragmentBindingImpl extends FsDiscoverFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        // Nine ids on indexes 1 to 9, so mapBindings needs 10 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362761, 1);
        sViewsWithIds.put(2131362078, 2);
        sViewsWithIds.put(2131362077, 3);
        sViewsWithIds.put(2131362893, 4);
        sViewsWithIds.put(2131362332, 5);
        sViewsWithIds.put(2131362288, 6);
        sViewsWithIds.put(2131362080, 7);
        sViewsWithIds.put(2131362202, 8);
        sViewsWithIds.put(2131362945, 9);
    }

    public FsDiscoverFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public FsDiscoverFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced through the base: containerLayout gets bindings[3], magicIndicator bindings[2],
        // viewPager bindings[7], contentFrame bindings[8], rootLayout bindings[0], filterIcon
        // bindings[6], filterImage bindings[5], line bindings[1], titleText bindings[4] and
        // speedHeadImage bindings[9].
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            );
        // rootLayout holds slot 0, the root itself, so its tag is cleared before setRootTag stores
        // this binding on root.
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
        // Id 10 takes an FsDiscoverViewModel; a value of another type throws at the cast, and any
        // other id returns false.
        if (10 == variableId) {
            setViewModel((com.weltalia.one.fsbiz.discover.FsDiscoverViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weltalia.one.fsbiz.discover.FsDiscoverViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing to 0 ends the pending state that hasPendingBindings reports.
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
