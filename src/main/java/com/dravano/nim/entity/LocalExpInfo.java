package com.dravano.nim.entity;

/**
 * Local extension of a message, stored as JSON under "localExpInfo": the translation made on
 * this device.
 */
public class LocalExpInfo {
    private String translationMsg;

    public String getTranslationMsg() {
        return translationMsg;
    }

    public void setTranslationMsg(String translationMsg) {
        this.translationMsg = translationMsg;
    }
}
