/*
 * Describes one viewer page as an int type plus a url. It parcels the pair so that lists of pages
 * can travel inside DiootoConfig through writeTypedList and createTypedArrayList.
 */
package com.dravano.platform.view.dragdropview.config;

import android.os.Parcel;
import android.os.Parcelable;

/** One page of the viewer: its url and a type (3 video cover, 4 video, 5 photo, 6 other, as callers pass). */
public class ImageModel implements Parcelable {
    public int type;
    public String url;

    public ImageModel(int type, String url) {
        this.type = type;
        this.url = url;
    }

    /**
     * Reads type, then url, the order writeToParcel writes them; a url written as null comes back
     * null.
     */
    protected ImageModel(Parcel in) {
        type = in.readInt();
        url = in.readString();
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
