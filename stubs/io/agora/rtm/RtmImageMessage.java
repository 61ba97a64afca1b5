// Stand-in for Agora RTM 1.x media message (RtmImageMessage); this stand-in carries text messages only, so none is ever made.
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
    private RtmImageMessage() {
        super(null);
    }
}
