/*
 * Renders a tip message using the text from the TipAttachment's tip model. The tip view is hidden
 * when there is no attachment, and the text is empty when there is no model. The avatar on the
 * message's own side is hidden.
 */
package com.dravano.nim.holder;

import android.view.View;
import android.widget.TextView;

import com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter;
import com.dravano.nim.attachment.TipAttachment;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

import app.util.ObjectUtils;

public class ChatViewHolderTip extends ChatViewHolderBase {
    private TipAttachment tipAttachment;
    public ChatViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tipTv = (TextView) view.findViewById(R.id.tip_tv);
    }

    @Override
    public void bindContentView() {
        // This early return leaves both avatars as they were.
        if (message.getAttachment() == null) {
            tipTv.setVisibility(View.GONE);
            return;
        }

        tipAttachment = (TipAttachment) message.getAttachment();
        tipTv.setVisibility(View.VISIBLE);
        if (ObjectUtils.isNotEmpty(tipAttachment.getTipModel())) {
            tipTv.setText(tipAttachment.getTipModel().getMsg());
        } else {
            tipTv.setText("");
        }
        // Incoming messages hide the left avatar; outgoing ones hide the right.
        if (message.getDirect() == MsgDirectionEnum.In) {
            avatarLeft.setVisibility(View.GONE);
        } else {
            avatarRight.setVisibility(View.GONE);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.view_gift;
    }

}
