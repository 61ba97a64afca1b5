/*
 * Holds one media item's type, url and videoFaceCover together with mutable selection and playback
 * fields, playState and playProgress, which all start at 0 or false and change only through their
 * setters.
 */
package com.weltalia.one.model.user;

import java.io.Serializable;

public class ProviderMediaInfo implements Serializable {
    private boolean isSelect;
    private int playProgress;
    private int playState;
    private int type;
    private String url;
    private String videoFaceCover;

    public int getPlayProgress() {
        return this.playProgress;
    }

    public int getPlayState() {
        return this.playState;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVideoFaceCover() {
        return this.videoFaceCover;
    }

    /**
     * The getter is isSelect() and the setter setSelect(), so bean introspection sees a property
     * named select while the field itself is named isSelect.
     */
    public boolean isSelect() {
        return this.isSelect;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoFaceCover(String videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
