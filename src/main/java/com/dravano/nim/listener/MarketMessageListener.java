package com.dravano.nim.listener;

import com.dravano.nim.entity.MsgReplyInfo;
import com.dravano.nim.holder.ChatViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Receives the events of "strategy" (market) messages: a chosen reply option, a market message
 * event and a reply to send.
 */
public interface MarketMessageListener {
    void onMarketMsgItemListener(MsgReplyInfo replyInfo, ChatViewHolderBase holder);

    void onMarketMsgListener(int event, IMMessage message, List<MsgReplyInfo> replyInfos);

    void onMarketMsgReply(IMMessage message);
}
