package com.dravano.nim.api;

import android.view.View;

import com.dravano.nim.holder.ChatViewHolderBase;

/**
 * Receives clicks on the views of a message item (avatars, translation, top-up overlay).
 */
public interface ChatItemClickListener {
    void onClickListener(View v, ChatViewHolderBase holder);
}
