// Stand-in for Agora RTM 1.x outgoing call invitation (io.agora.rtm.LocalInvitation).
package io.agora.rtm;

/**
 * The SDK's getCalleeId and channel accessors are absent.
 */
public class LocalInvitation {
    final String calleeId;
    final RtmClient caller;
    String content;
    RemoteInvitation remote;
    int state;

    LocalInvitation(RtmClient caller, String calleeId) {
        this.caller = caller;
        this.calleeId = calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
