package com.dravano.nim.entity;

import java.util.List;

/**
 * Remote extension of a message: translation state and text, and the reply options of a
 * strategy message.
 */
public class MsgExpInfo {
    private String toTranslationStatus;
    private String fromTranslationStatus;
    private String translationMsg;
    private String recordDetailId;
    private List<MsgReplyInfo> replyList;

    public String getToTranslationStatus() {
        return toTranslationStatus;
    }

    public String getFromTranslationStatus() {
        return fromTranslationStatus;
    }

    public String getTranslationMsg() {
        return translationMsg;
    }

    public String getRecordDetailId() {
        return recordDetailId;
    }

    public List<MsgReplyInfo> getReplyList() {
        return replyList;
    }
}
