// Stand-in for the NetEase IM SDK message type (com.netease.nimlib.sdk.msg.constant.MsgTypeEnum).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, video, custom
}
