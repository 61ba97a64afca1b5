// Stand-in for the NetEase IM SDK message (com.netease.nimlib.sdk.msg.model.IMMessage).
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public interface IMMessage extends NIMMessage {
    String getSessionId();

    SessionTypeEnum getSessionType();

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    AttachStatusEnum getAttachStatus();

    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> extension);

    void setRemoteExtension(Map<String, Object> extension);

    void setEnv(String env);
}
