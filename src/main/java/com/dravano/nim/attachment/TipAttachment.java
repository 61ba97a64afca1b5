/*
 * Message attachment that carries a TipModel. toJson turns the model into JSON with Gson and packs
 * it with the tip type tag through CustomAttachParser; the send flag is ignored.
 */
package com.dravano.nim.attachment;

import com.dravano.nim.entity.TipModel;
import com.dravano.nim.session.CustomAttachParser;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Custom attachment of a tip message.
 */
public class TipAttachment implements MsgAttachment {
    private final TipModel tipModel;

    public TipAttachment(TipModel tipModel) {
        this.tipModel = tipModel;
    }

    public TipModel getTipModel() {
        return tipModel;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(CustomAttachParser.TYPE_TIP, new Gson().toJson(tipModel));
    }
}
