/*
 * Shows a brief, non-modal banner at the top of the screen for an incoming recent-contact message.
 * showIfEligible runs the suppression checks and builds and shows the dialog only for text, image
 * and video messages. The constructor sets up the window, binds the avatar, name and content
 * views, then fills them: it plays a sound, fetches the sender's profile asynchronously, sets the
 * preview text and schedules a 3-second auto-dismiss. A release after an upward swipe of more than
 * 50 pixels dismisses the banner, and any other release opens the one-to-one chat. The context
 * must be an Activity, because show and dismiss cast it to one.
 */
package app.chat.notify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravano.nim.helper.UserInfoHelper;
import com.dravano.platform.base.BaseApplication;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.weltalia.one.fsbiz.chat.FsChatActivity;
import com.weltalia.one.fsbiz.chat.FsChatCallActivity;
import com.weltalia.one.fsbiz.chat.FsChatMarketActivity;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;

import app.util.AppUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;

import ui.common.CommonUtils;
import ui.common.ImageLoader;

import manager.AppManager;
import analytics.Analytics;

public class ChatNotifyDialog extends Dialog {

    public final static String TAG = ChatNotifyDialog.class.getSimpleName();

    public Context context;
    public RecentContact contact;
    public ImageView avatarView;
    public TextView nameView;
    public TextView contentView;

    /**
     * Vertical touch positions recorded on press and on release, compared in onTouchEvent to
     * detect an upward swipe.
     */
    public float startY;
    public float endY;
    /**
     * Created in populate, which the constructor always runs, so dismiss can call stop on it
     * without a null check.
     */
    public AsyncPlayer player;

    /**
     * The order is required: configureWindow sets the content view, bindViews then finds views in
     * it, and populate writes into those views.
     */
    public ChatNotifyDialog(@NonNull Context context, RecentContact contact) {
        super(context, R.style.fs_chat_notify_dialog_style);
        this.context = context;
        this.contact = contact;
        configureWindow();
        bindViews();
        populate();
    }

    /**
     * Returns the shown dialog, or null when any check below suppresses it. The checks run in
     * order, and the first one that matches ends the call.
     */
    public static ChatNotifyDialog showIfEligible(Context context, RecentContact contact) {
        // if current page is chat page, then no need to notify
        if (context instanceof FsChatActivity) {
            return null;
        }

        if (context instanceof FsChatVideoActivity) {
            return null;
        }

        if (context instanceof FsChatCallActivity) {
            return null;
        }

        if (context instanceof FsChatMarketActivity) {
            return null;
        }
        // An appState of 1 suppresses every banner, whatever the message.
        if (BaseApplication.appState == 1) {
            return null;
        }

        if (contact.getAttachment() instanceof ImageAttachment) {

            ImageAttachment imageAttachment = (ImageAttachment) contact.getAttachment();

            // An image attachment whose display name is "hy_market_loading" produces no banner.
            if (ObjectUtils.isNotEmpty(imageAttachment) && imageAttachment.getDisplayName().equals("hy_market_loading")) {
                return null;
            }

        }

        // Messages from the configured system-notify contact never produce a banner.
        if (contact.getContactId().equals(AppManager.getInstance().getConfig().getSystemNotifyId())) {
            return null;
        }


        if (ObjectUtils.isNotEmpty(AppManager.getInstance().getConfig().getConfigCollection())) {

            if (ObjectUtils.isNotEmpty(AppManager.getInstance().getConfig().getConfigCollection().getRechargeUrl())) {

                // If any configured recharge URL matches, the banner is suppressed.
                for (String s : AppManager.getInstance().getConfig().getConfigCollection().getRechargeUrl()) {
                    if (UrlBuilder.matchesUrl(s)) {
                        return null;
                    }
                }

            }

            if (ObjectUtils.isNotEmpty(AppManager.getInstance().getConfig().getConfigCollection().getSecureDomain())) {

                // Every secure domain must match, so the first one that does not match suppresses
                // the banner.
                for (String s : AppManager.getInstance().getConfig().getConfigCollection().getSecureDomain()) {
                    if (!UrlBuilder.matchesDomain(s)) {
                        return null;
                    }
                }

            }

        }


        // Other message types, and the case where notifications are disabled, fall through to
        // return null.
        if (AppUtils.areNotificationsEnabled2(context)) {
            switch (contact.getMsgType()) {
                case text:
                case image:
                case video:
                    ChatNotifyDialog n = new ChatNotifyDialog(context, contact);
                    n.show();
                    return n;
            }
        }

        return null;
    }

    public final void populate() {

        // Plays the new-message sound once, without looping, on the ring stream.
        player = new AsyncPlayer(TAG);
        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.fs_new_msg);
        player.play(context, uri, false, AudioManager.STREAM_RING);

        // avatar
        UserInfoHelper.getUser(contact.getContactId(), new UserInfoHelper.FetchUserInfoListener() {
            @Override
            public void success(NimUserInfo u) {

                // The profile may arrive after the host activity is closing. Touching the views
                // then is skipped.
                Activity activity = (Activity) contextOf(ChatNotifyDialog.this);
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                    return;
                }

                ImageLoader.loadAvatar(avatarOf(ChatNotifyDialog.this), u.getAvatar());
                nameOf(ChatNotifyDialog.this).setText(u.getName());
            }

            // On failure the avatar and name keep whatever the layout shows by default.
            @Override
            public void failed(String errMsg) {
            }
        });

        // content
        String content = contact.getContent();
        // Image and video messages show a localized placeholder instead of the raw content.
        if (contact.getMsgType() == MsgTypeEnum.image) {
            content = CommonUtils.getString2(R.string.fs_im_image);
        } else if (contact.getMsgType() == MsgTypeEnum.video) {
            content = CommonUtils.getString2(R.string.fs_im_video);
        }
        contentView.setText(content);

        // timer
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.stop();
                }

                if (isShowing()) {
                    dismiss();
                }
            }
        }, 3000);
    }

    @Override
    public void dismiss() {
        // The sound stops first, so it ends even when the window dismissal below is skipped.
        player.stop();

        // super.dismiss is not called once the hosting activity is destroyed.
        if (((Activity) context).isDestroyed()) {
            return;
        }

        super.dismiss();
    }

    public final void configureWindow() {
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fs_view_chat_notify);
        // Back and outside touches cannot close the banner. Only the timer, a swipe or a tap
        // closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public final void bindViews() {
        avatarView = findViewById(R.id.notifyAvatar);
        nameView = findViewById(R.id.notifyName);
        contentView = findViewById(R.id.notifyContent);
    }

    /**
     * Static accessors that the anonymous user-info listener in populate uses to reach the
     * dialog's context and views.
     */
    public static Context contextOf(ChatNotifyDialog self) {
        return self.context;
    }

    public static ImageView avatarOf(ChatNotifyDialog self) {
        return self.avatarView;
    }

    public static TextView nameOf(ChatNotifyDialog self) {
        return self.nameView;
    }

    public void openP2PChat() {
        // Only P2P sessions open a chat. Taps on other session types do nothing, and the banner
        // stays until the timer fires.
        if (contact.getSessionType() == SessionTypeEnum.P2P) {

            if (StringUtils.isEmpty(contact.getContactId())) {
                return;
            }

            // Records a click event tagged with the contact id before the chat is launched.
            Analytics.getInstance().track("E00221", "click", contact.getContactId());

            FsChatActivity.start(getContext(), contact.getContactId());
            dismiss();
        }

    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        //在手指落下屏幕的时候记录当前的坐标，手指抬起的时候再记录当前坐标，然后跟按下去的时候的坐标进行对比，以此来判断是否上滑
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                Logger2.log(TAG, "start_y" + startY);

                break;
            case MotionEvent.ACTION_UP:
                endY = event.getY();
                Logger2.log(TAG, "end_y" + endY);

                // Example: press at y=200 and release at y=120 gives -80, which is below -50, so
                // the banner dismisses. A release at y=170 gives -30, which opens the chat.
                if (endY < startY && endY - startY < -50) { //上滑超过50
                    dismiss();
                } else { //其他情况打开聊天
                    openP2PChat();
                }

                break;
        }

        // The event is still passed to the base Dialog after it is handled here.
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {

        // When the activity is destroyed the banner is not shown, yet showIfEligible still returns
        // the instance.
        if (((Activity) context).isDestroyed()) {
            return;
        }

        super.show();
        //dialog的位置和大小
        WindowManager.LayoutParams wl = getWindow().getAttributes();

        // The banner spans the full width and is only as tall as its content.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wl.gravity = Gravity.TOP;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the window behind. This
        // assignment replaces any other flags.
        wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A dim amount of zero leaves the screen behind the banner undimmed.
        getWindow().setDimAmount(0f);
        getWindow().setAttributes(wl);
    }
}
