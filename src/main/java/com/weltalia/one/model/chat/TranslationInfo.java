package com.weltalia.one.model.chat;

/**
 * Result of a text translation.
 */
public class TranslationInfo {
    private String text;

    public String getText() {
        return text;
    }
}
