package com.weltalia.one.model.discover;

import java.io.Serializable;

/**
 * An avatar of another user shown on a popular row.
 */
public class FaceInfo implements Serializable {

    private String face;

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
