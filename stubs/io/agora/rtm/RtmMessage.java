// Stand-in for Agora RTM 1.x peer message (io.agora.rtm.RtmMessage).
package io.agora.rtm;

public class RtmMessage {
    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
