/*
 * Completes the answer side of a call once the server returns the answer data. It copies call
 * status and the RTC channel name, type, token and uid into the TalkChannelInfo it was built with,
 * then accepts the RTM invitation for that order. The owning CallInviter's listener hears
 * onInviteFailed if either the request or the RTM step fails, and onInviteAccepted only after RTM
 * acceptance succeeds. The listener is read from the inviter at each callback, so one set later
 * still applies.
 */
package app.invite;

import com.weltalia.one.model.chat.AnswerCallInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;

import com.dravano.platform.entity.ErrorItem;

import network.BaseObserver;
import network.ResultCallback2;
import rtm.RtmManager;

public class AnswerCallback extends BaseObserver<AnswerCallInfo> {
    public final CallInviter inviter;
    public final TalkChannelInfo channelInfo;

    public AnswerCallback(CallInviter arg1, TalkChannelInfo channel) {
        super();
        this.inviter = arg1;
        channelInfo = channel;
    }

    @Override
    public void onFailure(int code, String message) {
        if (inviter.listener != null) {
            inviter.listener.onInviteFailed(code, message);
        }
    }

    @Override
    public void onSuccess(AnswerCallInfo info) {
        channelInfo.setCallStatus(info.getCallStatus());
        channelInfo.setRtcChannelName(info.getRtcChannelName());
        channelInfo.setRtcChannelType(info.getRtcChannelType());
        channelInfo.setRtcToken(info.getRtcToken());
        channelInfo.setRtcUid(info.getRtcUid());
        channelInfo.setToUserSource(channelInfo.getToUserSource());
        // The channel is filled before acceptInvitation, so the object passed to onInviteAccepted
        // already carries the server's token and uid.
        RtmManager.getInstance().acceptInvitation(channelInfo.getOrderId(), new ResultCallback2<Void>() {
            @Override
            public void onError(ErrorItem error) {
                if (inviter.listener != null) {
                    inviter.listener.onInviteFailed(error.getErrorCode(), error.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(Void data) {
                if (inviter.listener != null) {
                    inviter.listener.onInviteAccepted(channelInfo);
                }
            }
        });
    }
}
