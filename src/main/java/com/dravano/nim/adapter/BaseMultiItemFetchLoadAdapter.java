/*
 * RecyclerView adapter for a chat. Positions run: optional header, then a loading row while
 * fetching, then the messages, so every message index is shifted by offset(). Each message gets a
 * view type from its kind and is bound through a ChatViewHolderBase subclass wrapped in
 * ItemHolder; the header and loading rows carry no holder. While attached, it records attachment
 * transfer progress per message UUID and refreshes the matching row. Callers change getData()
 * directly and must send the notify calls themselves.
 */
package com.dravano.nim.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.nim.attachment.TipAttachment;
import com.dravano.nim.entity.MsgReplyInfo;
import com.dravano.nim.holder.ChatViewHolderBase;
import com.dravano.nim.holder.ChatViewHolderPicture;
import com.dravano.nim.holder.ChatViewHolderText;
import com.dravano.nim.holder.ChatViewHolderTip;
import com.dravano.nim.holder.ChatViewHolderUnknown;
import com.dravano.nim.holder.ChatViewHolderVideo;
import com.dravano.nim.view.LoadMoreView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message list adapter: an optional header view, a fetch-more row on top while older messages
 * load, then one item per message, each shown by the holder of its message type.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ViewHolderEventListener {
        void onClickListener(View v, ChatViewHolderBase holder);

        void onStrategyLetterListener(MsgReplyInfo replyInfo, ChatViewHolderBase holder);
    }

    /**
     * The header and fetch types are negative so they can never collide with the message types 1
     * to 5.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FETCH = -2;
    private static final int TYPE_TEXT = 1;
    private static final int TYPE_PICTURE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_TIP = 4;
    private static final int TYPE_UNKNOWN = 5;

    /**
     * Messages in display order. The same list is handed out by getData, so outside changes show
     * up here.
     */
    private final List<IMMessage> data = new ArrayList<>();
    /**
     * Maps a message UUID to the fraction of its attachment transferred, from 0 to 1. It is
     * written by progressObserver and read by getProgress.
     */
    private final Map<String, Float> progresses = new HashMap<>();
    private final LoadMoreView fetchMoreView;
    private ViewHolderEventListener eventListener;
    private View headerView;
    private boolean fetching;

    private final Observer<AttachmentProgress> progressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress attachmentProgress) {
            // A total of zero or less is skipped, so the division never divides by zero. The cast
            // to float keeps the fraction: 512 of 2048 bytes gives 0.25, not 0.
            if (attachmentProgress.getTotal() <= 0) {
                return;
            }
            progresses.put(attachmentProgress.getUuid(), (float) attachmentProgress.getTransferred() / attachmentProgress.getTotal());
            notifyUuidChanged(attachmentProgress.getUuid());
        }
    };

    public BaseMultiItemFetchLoadAdapter(LoadMoreView fetchMoreView) {
        this.fetchMoreView = fetchMoreView;
    }

    /**
     * Pairs a row view with its chat holder. The holder is null for the header and loading rows,
     * which onBindViewHolder skips.
     */
    private static class ItemHolder extends RecyclerView.ViewHolder {
        final ChatViewHolderBase holder;

        ItemHolder(View itemView, ChatViewHolderBase holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    public List<IMMessage> getData() {
        return data;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // A full refresh is needed because adding or removing the header shifts every message
        // position by one.
        notifyDataSetChanged();
    }

    public void setFetching(boolean fetching) {
        this.fetching = fetching;
        // Toggling the loading row shifts the message positions as well, so this also refreshes
        // everything.
        notifyDataSetChanged();
    }

    public float getProgress(IMMessage message) {
        Float progress = progresses.get(message.getUuid());
        // Messages with no progress event yet report 0.
        return progress == null ? 0 : progress;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The progress observer is registered on attach and removed on detach, so progress only
        // arrives while the list is in a RecyclerView.
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, true);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, false);
    }


    public void downloadAttachment(IMMessage message, RequestCallback<Void> callback) {
        NIMClient.getService(MsgService.class).downloadAttachment(message, true).setCallback(callback);
    }

    public void notifyDataItemChanged(IMMessage message) {
        notifyUuidChanged(message.getUuid());
    }

    /**
     * Linear scan that refreshes the first message with this UUID; an unknown UUID does nothing.
     * With a header and the loading row showing, message index 3 is refreshed at position 5.
     */
    private void notifyUuidChanged(String uuid) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(uuid)) {
                notifyItemChanged(i + offset());
                return;
            }
        }
    }

    /**
     * 0, 1 or 2 rows sit before the first message.
     */
    private int offset() {
        return (headerView != null ? 1 : 0) + (fetching ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return data.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        // The loading row sits directly after the header: position 1 with a header, position 0
        // without one.
        if (fetching && position == (headerView != null ? 1 : 0)) {
            return TYPE_FETCH;
        }
        // Text, image and video follow the message type. Any other message is a tip only if its
        // attachment is a TipAttachment, so for example a gift attachment falls to TYPE_UNKNOWN.
        IMMessage message = data.get(position - offset());
        if (message.getMsgType() == MsgTypeEnum.text) {
            return TYPE_TEXT;
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            return TYPE_PICTURE;
        } else if (message.getMsgType() == MsgTypeEnum.video) {
            return TYPE_VIDEO;
        } else if (message.getAttachment() instanceof TipAttachment) {
            return TYPE_TIP;
        }
        return TYPE_UNKNOWN;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A view can have only one parent, so the header is detached from any earlier parent
            // before it is used as a row again.
            if (headerView.getParent() != null) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            return new ItemHolder(headerView, null);
        }
        if (viewType == TYPE_FETCH) {
            View row = LayoutInflater.from(parent.getContext()).inflate(fetchMoreView.getLayoutId(), parent, false);
            // The loading row always shows its in-progress view, with the fail and end views
            // hidden.
            row.findViewById(fetchMoreView.getLoadingViewId()).setVisibility(View.VISIBLE);
            row.findViewById(fetchMoreView.getLoadFailViewId()).setVisibility(View.GONE);
            row.findViewById(fetchMoreView.getLoadEndViewId()).setVisibility(View.GONE);
            return new ItemHolder(row, null);
        }
        ChatViewHolderBase holder;
        if (viewType == TYPE_TEXT) {
            holder = new ChatViewHolderText(this);
        } else if (viewType == TYPE_PICTURE) {
            holder = new ChatViewHolderPicture(this);
        } else if (viewType == TYPE_VIDEO) {
            holder = new ChatViewHolderVideo(this);
        } else if (viewType == TYPE_TIP) {
            holder = new ChatViewHolderTip(this);
        } else {
            holder = new ChatViewHolderUnknown(this);
        }
        // Each ViewHolder keeps its own chat holder, which owns the row's views and is rebound to
        // each message shown there.
        return new ItemHolder(holder.createView(parent), holder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ChatViewHolderBase holder = ((ItemHolder) viewHolder).holder;
        if (holder != null) {
            // Subtracting offset() maps the adapter position back to the index in data.
            holder.bind(data.get(position - offset()));
        }
    }
}
