// Stand-in for the NetEase IM SDK file attachment (com.netease.nimlib.sdk.msg.attachment.FileAttachment).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected String url;
    protected String displayName;
    protected String extension;

    public void setPath(String path) {
        this.path = path;
        if (extension == null && path != null && path.lastIndexOf('.') > path.lastIndexOf('/')) {
            extension = path.substring(path.lastIndexOf('.') + 1);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path != null && new File(path).isFile() ? path : null;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    public String getThumbPathForSave() {
        return pathForSave("nim-thumb");
    }

    public String getPathForSave() {
        return pathForSave("nim-file");
    }

    /**
     * Save paths go under the JVM temp folder and are named by the hex hashCode of the URL, or
     * else the path, while the real SDK uses its own storage folder.
     */
    private String pathForSave(String dir) {
        String key = url != null ? url : String.valueOf(path);
        String name = Integer.toHexString(key.hashCode()) + (extension == null ? "" : "." + extension);
        return new File(System.getProperty("java.io.tmpdir"), dir + "/" + name).getPath();
    }

    public String getThumbPath() {
        String thumb = getThumbPathForSave();
        return new File(thumb).isFile() ? thumb : null;
    }

    protected void read(JSONObject json) {
        url = json.optString("url", null);
        displayName = json.optString("name", null);
        extension = json.optString("ext", null);
    }

    protected JSONObject write() throws JSONException {
        return new JSONObject().put("url", url).put("name", displayName).put("ext", extension);
    }

    @Override
    public String toJson(boolean send) {
        try {
            JSONObject json = write();
            if (!send && path != null) {
                json.put("path", path);
            }
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
