/*
 * Shared base for image and video message holders. It binds a sized, masked thumbnail, a top-up
 * overlay, a transfer progress cover and the retry indicator. bindContentView takes one of three
 * paths. An attachment whose display name is "hy_market_loading" gets a fixed loading image.
 * Otherwise the thumbnail comes from the thumbnail path, or from the local source through the
 * subclass's thumbFromSourceFile, or a default image is shown while the attachment downloads and
 * is then redrawn. Sizes come from decoded file bounds or the attachment's width and height,
 * limited by edges derived from screen width. refreshStatus then sets progress and retry
 * visibility from the message and attachment status.
 */
package com.dravano.nim.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter;
import com.dravano.nim.utils.BitmapDecoder;
import com.dravano.nim.utils.ImImageUtils;
import com.dravano.nim.view.MsgThumbImageView;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.ObjectUtils;
import app.util.StringUtils;

import app.config.AppInfo;

import ui.common.ImageLoader;
import ui.common.ScreenSize;

import java.io.File;
import java.util.Map;

import com.bumptech.glide.request.RequestOptions;

public abstract class ChatViewHolderThumbBase extends ChatViewHolderBase {
    /**
     * These views are looked up in inflateContentView. Subclasses call super.inflateContentView
     * before they attach listeners to topUpView.
     */
    public View progressCover;
    public TextView progressLabel;
    public MsgThumbImageView thumbnail;
    public ImageView topIv;
    public View topUpView;
    public ChatViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private int maskBg() {
        return R.drawable.nim_message_item_round_bg;
    }

    @Override
    public void inflateContentView() {
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressBar = (ProgressBar) findViewById(R.id.message_item_thumb_progress_bar);
        progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);
        topUpView = findViewById(R.id.message_item_top_up);
        topIv = (ImageView) findViewById(R.id.message_item_top_up_iv);
    }

    @Override
    public void bindContentView() {
        final FileAttachment msgAttachment = (FileAttachment) message.getAttachment();
        // A placeholder attachment with this display name skips sizing from the file, status
        // refresh and download, and shows only the loading image.
        if ("hy_market_loading".equals(msgAttachment.getDisplayName())) {
            topUpView.setVisibility(View.GONE);
            setLayoutParams(110, 88, thumbnail);
            // The loading image is centre-cropped with rounded corners of radius 10, and a
            // platform default image is used if loading fails.
            RequestOptions o = ((RequestOptions) new RequestOptions().centerCrop()).transform(new RoundedCorners(10)).error(com.dravano.platform.R.mipmap.fs_base_ic_def_img);
            ImageLoader.loadResourceWithOptions(thumbnail, R.drawable.nim_chat_im_loading, o);
            hideProgressView();
            return;
        } else {
            boolean isShowTopUp = false;
            // The overlay is evaluated from the extensions only when AppInfo.screenWidth is 0; in
            // every other case it is hidden.
            if (AppInfo.screenWidth == 0) {
                isShowTopUp = isShowTopUpStatus();
                topUpView.setVisibility(isShowTopUp ? View.VISIBLE : View.GONE);
            } else {
                topUpView.setVisibility(View.GONE);
            }


            String path = msgAttachment.getPath();
            String thumbPath = msgAttachment.getThumbPath();
            if (!TextUtils.isEmpty(thumbPath)) {
                loadThumbnailImage(thumbPath, false, msgAttachment.getExtension(), isShowTopUp);
            } else if (!TextUtils.isEmpty(path)) {
                // The subclass turns the local source into a thumbnail path. If it returns null,
                // loadThumbnailImage shows the default image.
                loadThumbnailImage(thumbFromSourceFile(path), true, msgAttachment.getExtension(), false);
            } else {
                loadThumbnailImage(null, false, msgAttachment.getExtension(), false);
                // A download is requested only in the transferred or def states, so nothing is
                // requested while a transfer is in progress or after it has failed.
                if (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def) {
                    downloadAttachment(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            // After the download the attachment has a thumbnail path, so the image
                            // is reloaded from it and the status is refreshed. Failures leave the
                            // default image in place.
                            loadThumbnailImage(msgAttachment.getThumbPath(), false, msgAttachment.getExtension(), false);
                            refreshStatus();
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
                }
            }
        }

        refreshStatus();
    }

    private void loadThumbnailImage(String thumb, boolean fromLocalFile, String extension, boolean isShowTopUp) {
        // Nothing is loaded once the hosting Activity is finishing or destroyed, because image
        // loaders such as Glide refuse to start loads for a destroyed Activity.
        if (topUpView != null && topUpView.getContext() instanceof Activity) {
            Activity activity = (Activity) topUpView.getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // A visible overlay fixes the thumbnail at 190dp square and shows its icon; otherwise the
        // size follows the image.
        boolean showTopUp = topUpView.getVisibility() == View.VISIBLE;
        if (showTopUp) {
            ImageLoader.loadResource(topIv, R.drawable.ic_msg_top_click);
            setDefaultImageSize();
        } else {
            setImageSize(thumb);
        }

        if (null == thumb) {
            thumbnail.loadAsResource(R.drawable.fs_nim_image_default, maskBg());
        } else {
            // The max edge is used as both the width and height bound for the load.
            thumbnail.loadAsPath(thumb, getImageMaxEdge(), getImageMaxEdge(), maskBg(), extension, isShowTopUp);
        }
    }

    private void setDefaultImageSize() {
        setLayoutParams(ScreenSize.dip2px(context, 190), ScreenSize.dip2px(context, 190), thumbnail);
    }

    /**
     * Decoded file bounds come first. Without them, an image or video message falls back to the
     * attachment's width and height. For any other type the current layout size is kept.
     */
    private void setImageSize(String thumbPath) {
        int[] bounds = null;
        if (thumbPath != null) {
            bounds = BitmapDecoder.decodeBound(new File(thumbPath));
        }

        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment msgAttachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{msgAttachment.getWidth(), msgAttachment.getHeight()};
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                VideoAttachment msgAttachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{msgAttachment.getWidth(), msgAttachment.getHeight()};
            }
        }

        if (bounds != null) {
            ImImageUtils.ImageSize imageSize = ImImageUtils.getThumbnailDisplaySize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    private void refreshStatus() {
        FileAttachment fileAttachment = (FileAttachment) message.getAttachment();
        String path = fileAttachment.getPath();
        String thumbPath = fileAttachment.getThumbPath();
        // The retry view is updated only when neither a path nor a thumbnail path exists;
        // otherwise it keeps its previous visibility.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(thumbPath)) {
            if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                retryTextView.setVisibility(View.VISIBLE);
            } else {
                retryTextView.setVisibility(View.GONE);
            }
        }

        // 发送中或接收中
        if ((message.getStatus() == MsgStatusEnum.sending || (isReceivedMessage() && message.getAttachStatus() == AttachStatusEnum.transferring))) {
            // Progress shows while sending, or while a received attachment is transferring. The
            // label formats the adapter's progress value for this message.
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            progressLabel.setText(StringUtils.formatProgress(getChatAdapter().getProgress(message)));
        } else {
            hideProgressView();
        }
    }
    private void hideProgressView() {
        progressCover.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressLabel.setVisibility(View.GONE);
    }

    /**
     * Example for a 1080 px screen: 0.515625 × 1080 = 556.875, which is truncated to 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenSize.screenWidth);
    }

    /**
     * Example for a 1080 px screen: 0.2375 × 1080 = 256.5, which is truncated to 256.
     */
    public static int getImageMinEdge() {
        return (int) (0.2375 * ScreenSize.screenWidth);
    }

    /**
     * True only when both extensions are non-empty, remote "strategyMsgEnd" equals the String "1",
     * and local "showTopUp" equals "1". A numeric 1 does not match.
     */
    public boolean isShowTopUpStatus() {
        Map<String, Object> remote = message.getRemoteExtension();
        boolean isShow = false;
        if (remote == null || message.getRemoteExtension().size() == 0 || message.getLocalExtension() == null || message.getLocalExtension().size() == 0) {
            return isShow;
        }

        Object strategyMsgEnd = message.getRemoteExtension().get("strategyMsgEnd");
        Object showTopUp = message.getLocalExtension().get("showTopUp");
        if (ObjectUtils.isNotEmpty(strategyMsgEnd) && "1".equals(strategyMsgEnd)
                && ObjectUtils.isNotEmpty(showTopUp) && "1".equals(showTopUp)) {
            isShow = true;
        }
        return isShow;
    }

    /**
     * Maps a local source path to a displayable thumbnail path; returning null makes the base show
     * the default image.
     */
    public abstract String thumbFromSourceFile(String path);

    /**
     * The gradient width is estimated as character count times text size. For example, 5
     * characters at 40 px give 200 px, and text past that width is clamped to the end colour.
     */
    public static void setTextViewStyles(TextView tv) {
        try {
            float textWidth = tv.getPaint().getTextSize();
            float textWidth1 = tv.getText().length() * textWidth;
            int startColor = Color.parseColor("#FFC380");
            int endColor =Color.parseColor("#FF80D9");

            LinearGradient textShader = new LinearGradient(0, 0, textWidth1, 0, startColor, endColor, Shader.TileMode.CLAMP);
            tv.getPaint().setShader(textShader);
            tv.invalidate();
        } catch (Exception e) {
            // Gradient styling is best-effort
        }
    }

}
