/*
 * Handles taps on FsMessageFragment's recent-contact list by opening a one-to-one chat.
 * Long-clicks and child-view gestures are accepted and do nothing.
 */
package com.weltalia.one.fsbiz.message;

import android.view.View;

import com.dravano.nim.listener.SimpleClickListener;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.fsbiz.message.adapter.FsMessageAdapter;

import aspect.ClickInterval;
import app.util.StringUtils;

class ItemClickListener extends SimpleClickListener<FsMessageAdapter> {

    private final FsMessageFragment fragment;

    ItemClickListener(FsMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @ClickInterval
    public void onItemClick(FsMessageAdapter adapter, View view, int position) {
        RecentContact recent = adapter.getItem(position);
        // Only P2P sessions open a chat, and a P2P entry with an empty contact id is skipped.
        // Other session types get no action.
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            if (StringUtils.isEmpty(recent.getContactId())) {
                return;
            }

            // The fragment's context is read at click time rather than kept in this listener.
            FsChatActivity.start(fragment.getContext(), recent.getContactId());
        }
    }

    @Override
    public void onItemLongClick(FsMessageAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(FsMessageAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(FsMessageAdapter adapter, View view, int position) {

    }
}
