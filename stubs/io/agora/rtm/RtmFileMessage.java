// Stand-in for Agora RTM 1.x media message (RtmFileMessage); this stand-in carries text messages only, so none is ever made.
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
    private RtmFileMessage() {
        super(null);
    }
}
