/*
 * Drives a chat's RecyclerView. The constructor wires a BaseMultiItemFetchLoadAdapter and calls
 * reload, which queries older messages from the IM SDK and, on the main thread, prepends them,
 * applies the top-up flag and scrolls to the end. onMsgSend and onIncomingMessage append later
 * messages. An incoming message whose remote extension marks a strategy conversation as ended gets
 * a showTopUp local flag from userFirstChargeStatus, which is also saved through the SDK. Holder
 * events arrive through the adapter's listener interface and are passed to the click and market
 * listeners when those are set.
 */
package com.dravano.nim.helper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter;
import com.dravano.nim.api.ChatItemClickListener;
import com.dravano.nim.entity.MsgReplyInfo;
import com.dravano.nim.holder.ChatViewHolderBase;
import com.dravano.nim.listener.MarketMessageListener;
import com.dravano.nim.utils.Container;
import com.dravano.nim.view.MsgListFetchLoadMoreView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message list of a conversation: loads the history of the Container's session, appends sent
 * and incoming messages, and hands item clicks to the chat screen. Received messages that end a
 * strategy conversation get the top-up overlay while the user has not charged yet.
 */
public class MessageListPanelEx implements BaseMultiItemFetchLoadAdapter.ViewHolderEventListener {
    /**
     * The number of messages asked for per history query.
     */
    private static final int LOAD_COUNT = 20;

    public Container container;
    /**
     * Query results are posted here so the list is changed on the main thread. onBackPressed and
     * onDestroy drop whatever is still queued.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final RecyclerView messageListView;
    private final BaseMultiItemFetchLoadAdapter adapter;
    private int userFirstChargeStatus;
    private TextView chatTitleTv;
    private View emptyView;
    private ChatItemClickListener chatItemClickListener;
    private MarketMessageListener marketMsgListener;

    public MessageListPanelEx(Container container, RecyclerView recyclerView, IMMessage anchor, boolean recordOnly, boolean remote, int vipStatus) {
        this.messageListView = recyclerView;
        // vipStatus is the initial first-charge status that decides the top-up flag.
        this.userFirstChargeStatus = vipStatus;
        adapter = new BaseMultiItemFetchLoadAdapter(new MsgListFetchLoadMoreView());
        adapter.setEventListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.activity));
        recyclerView.setAdapter(adapter);
        // reload runs last, after the adapter is attached, so its loading row is shown right away.
        reload(container, anchor);
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        adapter.getData().clear();
        // Old messages are cleared and the loading row is shown before the query starts;
        // setFetching does the notify for both.
        adapter.setFetching(true);
        // With no anchor, an empty message stamped with the current time is the starting point, so
        // QUERY_OLD returns up to 20 messages from before now.
        IMMessage from = anchor != null ? anchor : MessageBuilder.createEmptyMessage(container.account, container.sessionType, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> messages) {
                        uiHandler.post(() -> {
                            // Inserting at index 0 keeps the history above any messages appended
                            // while the query was running.
                            adapter.getData().addAll(0, messages);
                            // The top-up flag is applied before setFetching(false), whose full
                            // refresh then draws the flagged messages.
                            applyTopUpStatus(messages);
                            adapter.setFetching(false);
                            updateEmptyView();
                            doScrollToBottom();
                        });
                    }

                    @Override
                    public void onFailed(int code) {
                        // On failure only the loading row is removed; the list keeps whatever it
                        // holds.
                        uiHandler.post(() -> adapter.setFetching(false));
                    }

                    @Override
                    public void onException(Throwable exception) {
                        uiHandler.post(() -> adapter.setFetching(false));
                    }
                });
        showChatTitle();
    }

    public void setChatTitleTv(TextView chatTitleTv) {
        this.chatTitleTv = chatTitleTv;
        showChatTitle();
    }

    private void showChatTitle() {
        if (chatTitleTv == null) {
            return;
        }
        NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(container.account);
        // The title is left unchanged when there is no profile or no name for the account.
        if (user != null && user.getName() != null) {
            chatTitleTv.setText(user.getName());
        }
    }

    public void setChatItemClickListener(ChatItemClickListener listener) {
        this.chatItemClickListener = listener;
    }

    public void setMarketMsgListener(MarketMessageListener listener) {
        this.marketMsgListener = listener;
    }

    public void setListEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public void addHeaderView(View headerView) {
        adapter.setHeaderView(headerView);
    }

    public void setUserFirstChargeStatus(int status) {
        this.userFirstChargeStatus = status;
        // Re-marks every loaded message with the new status and redraws them all.
        applyTopUpStatus(adapter.getData());
        adapter.notifyDataSetChanged();
    }

    private void applyTopUpStatus(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            Map<String, Object> remote = message.getRemoteExtension();
            // Only incoming messages whose remote extension holds the string "1" under
            // strategyMsgEnd qualify. A number 1 stored there does not match, because the string
            // equals is used.
            if (message.getDirect() != MsgDirectionEnum.In || remote == null || !"1".equals(remote.get("strategyMsgEnd"))) {
                continue;
            }
            // The existing local extension is copied so its other keys survive; a null extension
            // starts empty.
            Map<String, Object> local = message.getLocalExtension() == null ? new HashMap<>() : new HashMap<>(message.getLocalExtension());
            // Status 0 sets "1", meaning show the overlay; any other status, for example 2, sets
            // "0".
            local.put("showTopUp", userFirstChargeStatus == 0 ? "1" : "0");
            message.setLocalExtension(local);
            // Saves the changed local extension through the SDK's message service.
            NIMClient.getService(MsgService.class).updateIMMessage(message);
        }
    }

    public void doScrollToBottom() {
        // The guard avoids scrolling to -1 on an empty list. The count includes the header and
        // loading rows, so the last row is always the target.
        if (adapter.getItemCount() > 0) {
            messageListView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void onMsgSend(IMMessage message) {
        adapter.getData().add(message);
        adapter.notifyDataSetChanged();
        updateEmptyView();
        doScrollToBottom();
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        boolean added = false;
        for (IMMessage message : messages) {
            // Only messages of this conversation are kept: the session id must equal the
            // container's account and the session type must match.
            if (container.account.equals(message.getSessionId()) && container.sessionType == message.getSessionType()) {
                adapter.getData().add(message);
                added = true;
            }
        }
        if (added) {
            // The flag is re-applied to the whole list, not just the new messages, so each
            // qualifying message is rewritten and saved again.
            applyTopUpStatus(adapter.getData());
            adapter.notifyDataSetChanged();
            updateEmptyView();
            doScrollToBottom();
        }
    }

    public void onResume() {
        // Tells the SDK which conversation is open.
        NIMClient.getService(MsgService.class).setChattingAccount(container.account, container.sessionType);
    }

    public void onBackPressed() {
        // Clears the open conversation and drops pending UI posts, so a late history result cannot
        // touch the list.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, container.sessionType);
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClickListener(View v, ChatViewHolderBase holder) {
        if (chatItemClickListener != null) {
            chatItemClickListener.onClickListener(v, holder);
        }
    }

    @Override
    public void onStrategyLetterListener(MsgReplyInfo replyInfo, ChatViewHolderBase holder) {
        if (marketMsgListener != null) {
            marketMsgListener.onMarketMsgItemListener(replyInfo, holder);
        }
    }
}
