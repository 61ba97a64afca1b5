/*
 * Shared frame of every chat row. createView inflates the common item layout, puts the subclass's
 * content layout inside its content area and wires the clicks. bind then shows the avatar on the
 * sender's side, the bubble background, and the sending and failed indicators before the subclass
 * fills its content. Subclasses supply the content layout and its inflate and bind steps, and may
 * override the backgrounds, avatar visibility and item click. One instance stays with one row view
 * and is rebound to each message shown in it.
 */
package com.dravano.nim.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Base of the message item holders: the item frame with both avatars, the content area that the
 * subclass fills, and the sending progress and retry views. Avatar clicks go to the adapter's
 * event listener.
 */
public abstract class ChatViewHolderBase {
    /**
     * The adapter supplies the event listener, attachment downloads and row refreshes.
     */
    private final BaseMultiItemFetchLoadAdapter adapter;
    public IMMessage message;
    public View view;
    public Context context;
    public ImageView avatarLeft;
    public ImageView avatarRight;
    public FrameLayout contentContainer;
    public ProgressBar progressBar;
    public TextView retryTextView;
    public TextView tipTv;

    public ChatViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getContentResId();

    /**
     * Runs after the content layout is attached, so findViewById already finds the subclass's
     * views.
     */
    public abstract void inflateContentView();

    /**
     * Runs at the end of bind, once message is set and the common views are updated.
     */
    public abstract void bindContentView();

    /**
     * A return of 0 means no background is set; bind skips setBackgroundResource in that case.
     */
    public int leftBackground() {
        return 0;
    }

    public int rightBackground() {
        return 0;
    }

    /**
     * Returning false hides both avatars, though the sender's avatar image is still loaded.
     */
    public boolean isShowHeadImage() {
        return true;
    }

    public void onItemClick() {
    }

    public BaseMultiItemFetchLoadAdapter getChatAdapter() {
        return adapter;
    }

    public IMMessage getMessage() {
        return message;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Needs bind to have run first, since message is null until then.
     */
    public boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    public View createView(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.nim_message_item, parent, false);
        avatarLeft = view.findViewById(R.id.message_item_portrait_left);
        avatarRight = view.findViewById(R.id.message_item_portrait_right);
        contentContainer = view.findViewById(R.id.message_item_content);
        progressBar = view.findViewById(R.id.message_item_progress);
        retryTextView = view.findViewById(R.id.message_item_alert);
        // Passing true attaches the content layout into contentContainer; this must come before
        // inflateContentView, which looks up its views.
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        inflateContentView();
        // The adapter's event listener is read when the click happens, so it must be set by then.
        avatarLeft.setOnClickListener(v -> adapter.getEventListener().onClickListener(v, this));
        avatarRight.setOnClickListener(v -> adapter.getEventListener().onClickListener(v, this));
        contentContainer.setOnClickListener(v -> onItemClick());
        return view;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        avatarLeft.setVisibility(isShowHeadImage() && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(isShowHeadImage() && !received ? View.VISIBLE : View.GONE);
        // Incoming messages use the left avatar and sent ones the right.
        loadAvatar(received ? avatarLeft : avatarRight, message.getFromAccount());
        int background = received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        }
        // The progress bar shows only while sending and the retry label only on failure; any other
        // status hides both.
        progressBar.setVisibility(message.getStatus() == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        retryTextView.setVisibility(message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindContentView();
    }

    private void loadAvatar(ImageView imageView, String account) {
        // A null account or an unknown user gives a null image source, which Glide replaces with
        // the default image set as the error drawable.
        NimUserInfo user = account == null ? null : NIMClient.getService(UserService.class).getUserInfo(account);
        Glide.with(context).load(user == null ? null : user.getAvatar())
                .apply(RequestOptions.circleCropTransform().error(R.drawable.fs_nim_image_default)).into(imageView);
    }

    /**
     * Applies the same width and height to each view given; each must already have layout params.
     */
    public void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = width;
            params.height = height;
            v.setLayoutParams(params);
        }
    }

    public void downloadAttachment(RequestCallback<Void> callback) {
        adapter.downloadAttachment(message, callback);
    }

    public void refreshCurrentItem() {
        // The adapter finds the row by the message's UUID, so this works whatever position the row
        // is at.
        adapter.notifyDataItemChanged(message);
    }
}
