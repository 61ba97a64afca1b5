/*
 * Fallback holder for unsupported message types: it inflates its layout and binds nothing. The
 * head image is shown in every session type except chat rooms.
 */
package com.dravano.nim.holder;

import com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatViewHolderUnknown extends ChatViewHolderBase {
    public ChatViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    public void inflateContentView() {

    }

    @Override
    public void bindContentView() {

    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    public boolean isShowHeadImage() {
        return message.getSessionType() != SessionTypeEnum.ChatRoom;
    }

}
