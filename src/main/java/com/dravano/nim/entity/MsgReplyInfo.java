/*
 * Data holder of one reply option: its id, its text and a record detail id. Only recordDetailId
 * has a setter, so it is the one field that can be filled in after the object is built.
 */
package com.dravano.nim.entity;

/**
 * A reply option of a strategy message.
 */
public class MsgReplyInfo {
    private String id;
    private String content;
    private String recordDetailId;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getRecordDetailId() {
        return recordDetailId;
    }

    public void setRecordDetailId(String recordDetailId) {
        this.recordDetailId = recordDetailId;
    }
}
