// Stand-in for the NetEase IM SDK image attachment (com.netease.nimlib.sdk.msg.attachment.ImageAttachment).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment extends FileAttachment {
    protected int width;
    protected int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        setSize(json.optInt("w"), json.optInt("h"));
    }

    @Override
    protected JSONObject write() throws JSONException {
        return super.write().put("w", width).put("h", height);
    }

    public static ImageAttachment fromJson(String json) throws JSONException {
        ImageAttachment attachment = new ImageAttachment();
        attachment.read(new JSONObject(json));
        return attachment;
    }
}
