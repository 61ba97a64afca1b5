// Stand-in for the NetEase IM SDK message factory (com.netease.nimlib.sdk.msg.MessageBuilder).
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.impl.MessageImpl;
import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        ImageAttachment attachment = new ImageAttachment();
        attachment.setPath(file.getPath());
        attachment.setDisplayName(displayName);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        attachment.setSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
        return new MessageImpl(sessionId, sessionType, MsgTypeEnum.image, null, attachment);
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return NimCore.emptyMessage(sessionId, sessionType, time);
    }
}
