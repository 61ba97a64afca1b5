/*
 * Carries one source view's screen rectangle between components as a Parcelable. Callers fill the
 * public fields after the no-argument constructor. writeToParcel flattens the four ints, and
 * CREATOR rebuilds them through the Parcel constructor. Both directions must use the same order:
 * left, top, width, height.
 */
package com.dravano.platform.view.dragdropview.config;

import android.os.Parcel;
import android.os.Parcelable;

/** Where a page's source view sat on screen (below the status bar), to animate from and back to. */
public class ContentViewOriginModel implements Parcelable {
    public int left;
    public int top;
    public int width;
    public int height;

    public ContentViewOriginModel() {
    }

    /**
     * Reads the ints in exactly the order writeToParcel wrote them; swapping any two would quietly
     * exchange coordinates rather than fail.
     */
    protected ContentViewOriginModel(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentViewOriginModel> CREATOR = new Creator<ContentViewOriginModel>() {
        @Override
        public ContentViewOriginModel createFromParcel(Parcel in) {
            return new ContentViewOriginModel(in);
        }

        @Override
        public ContentViewOriginModel[] newArray(int size) {
            return new ContentViewOriginModel[size];
        }
    };
}
