package com.dravano.nim.api;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the message list panel asks of the screen that hosts it (handed in through the Container).
 */
public interface ModuleProxy {
    boolean sendMessage(IMMessage message);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    void onItemFooterClick(IMMessage message);

    void onReplyMessage(IMMessage message);
}
