package com.weltalia.one.model.im;

/**
 * Body of a chat message sent through the backend; serialized to JSON as the "body" parameter.
 */
public class IMChatBody {
    private String content;

    public IMChatBody(String content) {
        this.content = content;
    }
}
