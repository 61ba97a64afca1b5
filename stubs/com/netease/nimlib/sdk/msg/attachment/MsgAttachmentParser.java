// Stand-in for the NetEase IM SDK custom attachment parser (com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser).
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
