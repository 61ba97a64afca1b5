/*
 * Takes the gallery picker's result and passes the real path of the first picked image to the chat
 * view model for sending. Cancelling does nothing.
 */
package com.weltalia.one.fsbiz.chat;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.util.ObjectUtils;

import java.util.ArrayList;

public class ImageResultListener implements OnResultCallbackListener<LocalMedia> {
    private final FsChatActivity activity;

    public ImageResultListener(FsChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<LocalMedia> result) {
        if (ObjectUtils.isNotEmpty(result)) {
            // The picker is capped at one image, so only index 0 is read.
            activity.getChatViewModel().sendImageMessage(result.get(0).getRealPath());
        }
    }

    @Override
    public void onCancel() {

    }
}
