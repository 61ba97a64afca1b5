package com.dravano.nim.entity;

/**
 * Content of a tip message attachment.
 */
public class TipModel {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
