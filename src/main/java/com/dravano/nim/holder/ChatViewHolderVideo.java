/*
 * Renders a video message on top of the shared thumbnail base. Clicks on the item and on the
 * top-up overlay both reach onItemClick. A visible overlay sends the click to the adapter's
 * listener. Otherwise the remote url opens in the video player, and a throttled toast appears when
 * the url is empty. A local source gets its thumbnail by extracting a frame into the attachment's
 * save path.
 */
package com.dravano.nim.holder;

import android.view.View;
import android.widget.ImageView;

import com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter;
import com.dravano.nim.utils.BitmapDecoder;
import com.dravano.platform.view.video.VideoActivity;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;

import app.util.StringUtils;

import ui.common.CommonUtils;

public class ChatViewHolderVideo extends ChatViewHolderThumbBase {
    public ImageView ivMessageVideoPlay;

    public ChatViewHolderVideo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_video;
    }


    @Override
    public void inflateContentView() {
        super.inflateContentView();
        ivMessageVideoPlay = (ImageView) findViewById(R.id.message_item_video_play);
        topUpView.setOnClickListener(view -> onItemClick());
    }

    @Override
    public void bindContentView() {
        // This checks isShowTopUpStatus directly rather than the overlay's visibility. So the play
        // icon hides whenever the extension flags match, even when the base keeps the overlay
        // hidden.
        ivMessageVideoPlay.setVisibility(isShowTopUpStatus() ? View.GONE : View.VISIBLE);
        super.bindContentView();
    }

    @Override
    public void onItemClick() {
        if (topUpView.getVisibility() == View.VISIBLE) {
            getChatAdapter().getEventListener().onClickListener(topUpView, this);
        } else {
            String url = ((VideoAttachment) message.getAttachment()).getUrl();
            if (StringUtils.isEmpty(url)) {
                CommonUtils.showToastThrottled(context.getString(R.string.fs_base_no_data));
            } else {
                VideoActivity.startVideo(context, url);
            }
        }
    }

    @Override
    public String thumbFromSourceFile(String path) {
        String dstPath = ((VideoAttachment) message.getAttachment()).getThumbPathForSave();
        // The extracted frame is written to dstPath. On failure null is returned, and the base
        // then shows the default image.
        return BitmapDecoder.extractThumbnail(path, dstPath) ? dstPath : null;
    }

}
