/*
 * Message attachment that carries a GiftModel. toJson turns the model into JSON with Gson and
 * packs it with the gift type tag through CustomAttachParser; the send flag is ignored.
 */
package com.dravano.nim.attachment;

import com.dravano.nim.entity.GiftModel;
import com.dravano.nim.session.CustomAttachParser;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Custom attachment of a gift message.
 */
public class GiftAttachment implements MsgAttachment {
    private final GiftModel giftModel;

    public GiftAttachment(GiftModel giftModel) {
        this.giftModel = giftModel;
    }

    public GiftModel getGiftModel() {
        return giftModel;
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(CustomAttachParser.TYPE_GIFT, new Gson().toJson(giftModel));
    }
}
