// Stand-in for the NetEase IM SDK base message view (com.netease.nimlib.sdk.msg.model.NIMMessage).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

public interface NIMMessage {
    String getUuid();

    MsgTypeEnum getMsgType();

    String getContent();

    String getFromAccount();

    MsgAttachment getAttachment();

    Map<String, Object> getRemoteExtension();
}
