package com.dravano.nim.session;

import com.dravano.nim.attachment.GiftAttachment;
import com.dravano.nim.attachment.TipAttachment;
import com.dravano.nim.entity.GiftModel;
import com.dravano.nim.entity.TipModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Parses custom attachments, JSON of the form {"type": n, "data": {...}}: type 1 is a gift, type 2
 * a tip. Other types and unreadable JSON give null.
 */
public class CustomAttachParser implements MsgAttachmentParser {
    public static final int TYPE_GIFT = 1;
    public static final int TYPE_TIP = 2;

    @Override
    public MsgAttachment parse(String attach) {
        try {
            JsonObject object = JsonParser.parseString(attach).getAsJsonObject();
            int type = object.get("type").getAsInt();
            JsonElement data = object.get("data");
            Gson gson = new Gson();
            if (type == TYPE_GIFT) {
                return new GiftAttachment(gson.fromJson(data, GiftModel.class));
            } else if (type == TYPE_TIP) {
                return new TipAttachment(gson.fromJson(data, TipModel.class));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    public static String packData(int type, String data) {
        JsonObject object = new JsonObject();
        object.addProperty("type", type);
        object.add("data", JsonParser.parseString(data));
        return object.toString();
    }
}
