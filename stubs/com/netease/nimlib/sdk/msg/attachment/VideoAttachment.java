// Stand-in for the NetEase IM SDK video attachment (com.netease.nimlib.sdk.msg.attachment.VideoAttachment).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends FileAttachment {
    protected int width;
    protected int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        width = json.optInt("w");
        height = json.optInt("h");
    }

    @Override
    protected JSONObject write() throws JSONException {
        return super.write().put("w", width).put("h", height);
    }

    public static VideoAttachment fromJson(String json) throws JSONException {
        VideoAttachment attachment = new VideoAttachment();
        attachment.read(new JSONObject(json));
        return attachment;
    }
}
