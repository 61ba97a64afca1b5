/*
 * Renders an image chat message on top of the shared thumbnail base, with a transparent bubble on
 * both sides. Clicks on the item and on the top-up overlay both reach onItemClick. When the
 * overlay is visible, the click is handed to the adapter's event listener. Otherwise the
 * attachment's remote url, or the local thumbnail path when the url is empty, opens in a one-image
 * viewer that starts from the tapped thumbnail view. A local source file serves as its own
 * thumbnail.
 */
package com.dravano.nim.holder;

import android.view.View;

import com.dravano.nim.adapter.BaseMultiItemFetchLoadAdapter;
import com.dravano.nim.view.MsgThumbImageView;
import com.dravano.platform.view.dragdropview.DiootoBuilder;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import app.util.ObjectUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatViewHolderPicture extends ChatViewHolderThumbBase {

    public ChatViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        super.inflateContentView();
        // The overlay gets its own listener so that taps on it reach onItemClick, where the
        // overlay-visible branch forwards them.
        topUpView.setOnClickListener(view -> onItemClick());
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_picture;
    }


    @Override
    public void bindContentView() {
        super.bindContentView();
    }

    @Override
    public int leftBackground() {
        return R.color.transparent;
    }

    @Override
    public int rightBackground() {
        return R.color.transparent;
    }

    @Override
    public void onItemClick() {
        if (topUpView.getVisibility() == View.VISIBLE) {
            getChatAdapter().getEventListener().onClickListener(topUpView, this);
        } else {
            MsgThumbImageView thumbImageView = (MsgThumbImageView) view.findViewById(R.id.message_item_thumb_thumbnail);
            String url = ((ImageAttachment) message.getAttachment()).getUrl();
            String thumbPath = ((ImageAttachment) message.getAttachment()).getThumbPath();
            // The remote url takes priority over the thumbnail path; when both are empty the tap
            // does nothing.
            if (StringUtils.isNotEmpty(url)) {
                onPlayAlbums(thumbImageView, Collections.singletonList(url), 0);
            } else if (StringUtils.isNotEmpty(thumbPath)){
                onPlayAlbums(thumbImageView, Collections.singletonList(thumbPath), 0);
            }
        }
    }

    @Override
    public String thumbFromSourceFile(String path) {
        return path;
    }

    /**
     * Each string becomes one ImageModel, and index selects the page the viewer opens on. The
     * calls above always pass a one-item list with index 0.
     */
    public void onPlayAlbums(MsgThumbImageView imageView, List<String> datasUrl, int index) {
        if (!ObjectUtils.isNotEmpty(datasUrl) || datasUrl.size() <= 0) {
            return;
        }
        List<ImageModel> list = new ArrayList<>();
        for (String url : datasUrl) {
            list.add(new ImageModel(5, url));
        }
        if (list.size() <= 0) {
            return;
        }
        // Pages are loaded on demand: the viewer calls back with a position, and the url at that
        // position in list is displayed.
        new DiootoBuilder(context).setIndicator(0).setImages(list)
                .setType(DiootoConfig.PHOTO).setImmersive(true).setPosition(index, 0)
                .setViews(imageView)
                .setOnLoadPhoto((view, position) -> view.displayImage(list.get(position).getUrl())).start();
    }

}
