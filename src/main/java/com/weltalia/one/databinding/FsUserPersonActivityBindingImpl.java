package com.weltalia.one.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds fs_user_person_activity. Slot 0 is the root; the ids below map the views to slots 1 to 16.
 */
public class FsUserPersonActivityBindingImpl extends FsUserPersonActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.weltalia.one.R.id.album_list, 1);
        sViewsWithIds.put(com.weltalia.one.R.id.banner, 2);
        sViewsWithIds.put(com.weltalia.one.R.id.fl_back, 3);
        sViewsWithIds.put(com.weltalia.one.R.id.player_iv_chat, 4);
        sViewsWithIds.put(com.weltalia.one.R.id.player_btn_follow_or_unfollow, 5);
        sViewsWithIds.put(com.weltalia.one.R.id.player_iv_message, 6);
        sViewsWithIds.put(com.weltalia.one.R.id.iv_more, 7);
        sViewsWithIds.put(com.weltalia.one.R.id.introduction, 8);
        sViewsWithIds.put(com.weltalia.one.R.id.introduction_title, 9);
        sViewsWithIds.put(com.weltalia.one.R.id.label_list, 10);
        sViewsWithIds.put(com.weltalia.one.R.id.nick_name, 11);
        sViewsWithIds.put(com.weltalia.one.R.id.online_status, 12);
        sViewsWithIds.put(com.weltalia.one.R.id.operation_tag_list, 13);
        sViewsWithIds.put(com.weltalia.one.R.id.operation_tag_title, 14);
        sViewsWithIds.put(com.weltalia.one.R.id.talk_price, 15);
        sViewsWithIds.put(com.weltalia.one.R.id.user_code, 16);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public FsUserPersonActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FsUserPersonActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.youth.banner.Banner) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        if (21 == variableId) {
            setViewModel((com.weltalia.one.fsbiz.user.FsPersonViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.weltalia.one.fsbiz.user.FsPersonViewModel ViewModel) {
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
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
