// Stand-in for the NetEase IM SDK message send state (com.netease.nimlib.sdk.msg.constant.MsgStatusEnum).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
