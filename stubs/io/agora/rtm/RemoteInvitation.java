// Stand-in for Agora RTM 1.x incoming call invitation (io.agora.rtm.RemoteInvitation).
package io.agora.rtm;

/**
 * No getCallerId here, unlike the SDK.
 */
public class RemoteInvitation {
    final LocalInvitation local;
    final RtmClient callee;
    String response;

    RemoteInvitation(LocalInvitation local, RtmClient callee) {
        this.local = local;
        this.callee = callee;
    }

    public String getContent() {
        return local.content;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
