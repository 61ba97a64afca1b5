/*
 * Ties a layout's views to its data-binding base class. mapBindings walks the root view into a
 * 26-slot array, with the root at slot 0 and each view whose id is listed in sViewsWithIds at its
 * mapped slot. The array constructor casts those slots into the parent's view arguments and asks
 * for a first rebind. mDirtyFlags, locked on this, holds the pending state: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FsChatVideoActivityBindingImpl extends FsChatVideoActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        // Slots 1 to 25 each appear once, and slot 0 is kept for the root, so the array must hold
        // 26 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131361914, 1);
        sViewsWithIds.put(2131362721, 2);
        sViewsWithIds.put(2131362722, 3);
        sViewsWithIds.put(2131362295, 4);
        sViewsWithIds.put(2131362652, 5);
        sViewsWithIds.put(2131362766, 6);
        sViewsWithIds.put(2131362768, 7);
        sViewsWithIds.put(2131362764, 8);
        sViewsWithIds.put(2131362765, 9);
        sViewsWithIds.put(2131362767, 10);
        sViewsWithIds.put(2131361952, 11);
        sViewsWithIds.put(2131362642, 12);
        sViewsWithIds.put(2131362653, 13);
        sViewsWithIds.put(2131362509, 14);
        sViewsWithIds.put(2131361970, 15);
        sViewsWithIds.put(2131362230, 16);
        sViewsWithIds.put(2131362709, 17);
        sViewsWithIds.put(2131362672, 18);
        sViewsWithIds.put(2131362372, 19);
        sViewsWithIds.put(2131362122, 20);
        sViewsWithIds.put(2131362906, 21);
        sViewsWithIds.put(2131362347, 22);
        sViewsWithIds.put(2131362654, 23);
        sViewsWithIds.put(2131362177, 24);
        sViewsWithIds.put(2131362779, 25);
    }

    public FsChatVideoActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 26 is the top index, 25, plus one for the root; adding a view at index 26
        // needs this raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public FsChatVideoActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order, not index order, decides which parent parameter gets which view, e.g.
        // the Chronometer comes from bindings[11] and the FaceUnityView from bindings[24]. Each
        // cast assumes the layout still has that view class at that id, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Chronometer) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[20]
            , (com.faceunity.nama.ui.FaceUnityView) bindings[24]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.weltalia.one.fsbiz.chat.view.FsRoomMsgRecyclerView) bindings[18]
            , (android.widget.ImageView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[25]
            , (android.widget.TextView) bindings[21]
            );
        // The tag on rootLayout is cleared and this binding is recorded on root before
        // invalidateAll, so the first rebind sees a fully built object.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer for mDirtyFlags has already run before this body, so invalidateAll
        // narrows the all-ones value to 0x2.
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
            // Any nonzero bit counts as pending; once executeBindings writes 0 this returns false
            // until the next invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is claimed. The cast runs before setViewModel, so a value of another type
        // throws ClassCastException while null passes; any other id returns false.
        if (5 == variableId) {
            setViewModel((com.weltalia.one.fsbiz.chat.FsChatVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weltalia.one.fsbiz.chat.FsChatVideoViewModel ViewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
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
