/*
 * Turns a tap on an album thumbnail into the activity's image preview, passing every album URL and
 * the tapped index.
 */
package com.weltalia.one.fsbiz.user;

import android.view.View;

import androidx.annotation.NonNull;

import aspect.ClickInterval;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class AlbumItemClickListener implements OnItemClickListener {
    private final FsUserCenterActivity activity;

    public AlbumItemClickListener(FsUserCenterActivity activity) {
        this.activity = activity;
    }

    @ClickInterval
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Reads the activity's adapter field, not the argument; they match because
        // initAlbumRecycler registers this listener on that adapter.
        activity.previewAlbum(activity.fsPersonAlbumAdapter.getData(),position);
    }

}
