// Stand-in for Agora RTM 1.x media transfer progress (io.agora.rtm.RtmMediaOperationProgress); no media is transferred here.
package io.agora.rtm;

public class RtmMediaOperationProgress {
    private RtmMediaOperationProgress() {
    }
}
