/*
 * Starts and answers calls and reports each outcome to one InviteCallback. createChannel asks the
 * server for a channel and stamps the caller's bizSource and toUserSource onto it. It then
 * serializes the channel to JSON and sends that as an RTM invitation to toUserNo. answerCall
 * fetches answer data by the channel's id and hands the result to AnswerCallback. Both requests
 * are composed with RxSchedulers.ioMainTransformer(), and every path checks the listener for null,
 * so with no listener the result is dropped.
 */
package app.invite;

import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.model.chat.TalkChannelInfo;

import app.repository.AppRepository;
import app.util.JsonUtils;
import network.BaseObserver;
import network.ResultCallback2;
import network.RxSchedulers;
import rtm.RtmManager;

public class CallInviter {
    public InviteCallback listener;

    public void setListener(InviteCallback arg1) {
        listener = arg1;
    }

    public void answerCall(AppRepository apiService, TalkChannelInfo channelInfo) {
        apiService.getAnswerCall(channelInfo.getId()).compose(RxSchedulers.ioMainTransformer()).subscribe(new AnswerCallback(this, channelInfo));
    }

    public void createChannel(AppRepository apiService, String mediaType, String bizSource, String toUserNo, String toUserSource, String traceId) {
        apiService.createChannel(mediaType, bizSource, toUserNo, toUserSource, traceId).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<TalkChannelInfo>() {
            @Override
            public void onSuccess(TalkChannelInfo channelInfo) {
                channelInfo.setBizSource(bizSource);
                channelInfo.setToUserSource(toUserSource);
                String invitationJson = JsonUtils.toJson(channelInfo);

                // The JSON includes the two source fields set just above. onInviteAccepted here
                // fires as soon as sendInvitation reports success.
                RtmManager.getInstance().sendInvitation(toUserNo, invitationJson, new ResultCallback2<Void>() {

                    @Override
                    public void onError(ErrorItem error) {
                        if (listener != null) {
                            listener.onInviteFailed(error.getErrorCode(), error.getErrorMessage());
                        }
                    }


                    @Override
                    public void onSuccess(Void data) {
                        if (listener != null) {
                            listener.onInviteAccepted(channelInfo);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                if (listener != null) {
                    listener.onInviteFailed(code, message);
                }
            }
        });
    }
}
