// Stand-in for Agora RTM 1.x call invitation manager (io.agora.rtm.RtmCallManager).
package io.agora.rtm;

public class RtmCallManager {
    static final int PENDING = 1;
    static final int ACCEPTED = 2;
    static final int REFUSED = 3;
    static final int CANCELED = 4;
    static final int FAILED = 5;
    static final int ERR_PEER_OFFLINE = 2;
    static final int ERR_INVITATION_STATE = 4;

    private final RtmClient client;
    private volatile RtmCallEventListener listener;

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(client, calleeId);
    }

    /**
     * The SDK reports asynchronously from its own thread, but here the result callback and both
     * sides' listeners run synchronously on the sender's thread, the callee's listener before the
     * caller's; pending invitations also never expire.
     */
    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        RtmClient callee;
        synchronized (RtmHub.class) {
            if (client.userId == null || invitation.caller != client || invitation.state != 0) {
                RtmClient.fail(callback, client.userId == null ? RtmClient.ERR_NOT_LOGGED_IN : ERR_INVITATION_STATE, "cannot send invitation");
                return;
            }
            callee = RtmHub.online(invitation.calleeId);
            invitation.state = callee == null ? FAILED : PENDING;
            invitation.remote = callee == null ? null : new RemoteInvitation(invitation, callee);
        }
        succeed(callback);
        RtmCallEventListener own = listener;
        if (callee == null) {
            if (own != null) {
                own.onLocalInvitationFailure(invitation, ERR_PEER_OFFLINE);
            }
            return;
        }
        RtmCallEventListener peer = callee.callManager.listener;
        if (peer != null) {
            peer.onRemoteInvitationReceived(invitation.remote);
        }
        if (own != null) {
            own.onLocalInvitationReceivedByPeer(invitation);
        }
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (!settle(invitation, invitation.caller == client, CANCELED, callback)) {
            return;
        }
        RtmCallEventListener own = listener;
        if (own != null) {
            own.onLocalInvitationCanceled(invitation);
        }
        RtmCallEventListener peer = invitation.remote.callee.callManager.listener;
        if (peer != null) {
            peer.onRemoteInvitationCanceled(invitation.remote);
        }
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (!settle(invitation.local, invitation.callee == client, ACCEPTED, callback)) {
            return;
        }
        RtmCallEventListener own = listener;
        if (own != null) {
            own.onRemoteInvitationAccepted(invitation);
        }
        RtmCallEventListener peer = invitation.local.caller.callManager.listener;
        if (peer != null) {
            peer.onLocalInvitationAccepted(invitation.local, invitation.response);
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (!settle(invitation.local, invitation.callee == client, REFUSED, callback)) {
            return;
        }
        RtmCallEventListener own = listener;
        if (own != null) {
            own.onRemoteInvitationRefused(invitation);
        }
        RtmCallEventListener peer = invitation.local.caller.callManager.listener;
        if (peer != null) {
            peer.onLocalInvitationRefused(invitation.local, invitation.response);
        }
    }

    private boolean settle(LocalInvitation invitation, boolean own, int state, ResultCallback<Void> callback) {
        synchronized (RtmHub.class) {
            if (client.userId == null || !own || invitation.state != PENDING) {
                RtmClient.fail(callback, client.userId == null ? RtmClient.ERR_NOT_LOGGED_IN : ERR_INVITATION_STATE, "invitation is not pending");
                return false;
            }
            invitation.state = state;
        }
        succeed(callback);
        return true;
    }

    private static void succeed(ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }
}
