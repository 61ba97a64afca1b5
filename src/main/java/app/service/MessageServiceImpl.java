/*
 * Exposes a messaging SDK's MsgService through the app's ImService interface: each interface
 * method forwards to the stored service and returns its InvocationFuture unchanged. getInstance
 * hands out one shared instance built from the first arguments it receives.
 */
package app.service;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import app.api.ImService;

import java.util.List;

public class MessageServiceImpl implements ImService {
    public static volatile MessageServiceImpl instance;

    public MsgService msgService;

    public MsgServiceObserve msgObserve;


    public MessageServiceImpl(MsgService msgService, MsgServiceObserve msgObserve) {
        this.msgService = msgService;
        this.msgObserve = msgObserve;
    }


    /**
     * Double-checked locking on the volatile field; after the first call, the msgService and
     * msgObserve arguments are ignored.
     */
    public static MessageServiceImpl getInstance(MsgService msgService, MsgServiceObserve msgObserve) {
        if (MessageServiceImpl.instance == null) {
            synchronized (MessageServiceImpl.class) {
                if (MessageServiceImpl.instance == null) {
                    MessageServiceImpl.instance = new MessageServiceImpl(msgService, msgObserve);
                }
            }
        }
        return MessageServiceImpl.instance;
    }

    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage msg, String sessionId) {
        return msgService.insertLocalMessage(msg, sessionId);
    }

    /**
     * Maps the interface name getRecentContacts onto the SDK's queryRecentContacts.
     */
    @Override
    public InvocationFuture<List<RecentContact>> getRecentContacts() {
        return msgService.queryRecentContacts();
    }



}
