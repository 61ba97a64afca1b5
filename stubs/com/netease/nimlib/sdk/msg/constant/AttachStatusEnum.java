// Stand-in for the NetEase IM SDK attachment transfer state (com.netease.nimlib.sdk.msg.constant.AttachStatusEnum).
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
