/*
 * Bundles the viewer's settings into one Parcelable so they can travel inside an Intent or Bundle.
 * Callers set the public fields directly or through the setters. writeToParcel flattens them, and
 * CREATOR rebuilds a copy through the Parcel constructor, which must read fields in the same
 * sequence they were written. The images and contentViewOriginModels lists are parcelled element
 * by element through the CREATORs of ImageModel and ContentViewOriginModel.
 */
package com.dravano.platform.view.dragdropview.config;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** What ImageActivity shows and how: pages, their origins, start page, report target and window mode. */
public class DiootoConfig implements Parcelable {
    /**
     * mode and startIndex default to these zeros; PHOTO (1) is the default for type and VIDEO (2)
     * is the other named value.
     */
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_START_INDEX = 0;
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    public int type = PHOTO;
    public int mode = DEFAULT_MODE;
    public int position;
    public int startIndex = DEFAULT_START_INDEX;
    public int headerSize;
    public int offset;
    public int heightOffset;
    /**
     * Holds a View visibility constant; it starts as VISIBLE, so the indicator shows unless a
     * caller changes it.
     */
    public int indicatorVisibility = View.VISIBLE;
    public boolean fullScreen;
    public boolean windowFullScreen;
    public boolean immersive;
    public String reportUrl;
    public String userId;
    /**
     * Both lists start empty rather than null, so a config built with the default constructor can
     * be iterated and parcelled without setting them.
     */
    public List<ImageModel> images = new ArrayList<>();
    public List<ContentViewOriginModel> contentViewOriginModels = new ArrayList<>();

    public DiootoConfig() {
    }

    /**
     * Mirrors writeToParcel field by field: eight ints, three booleans stored as bytes where any
     * nonzero byte means true, two strings, then the two typed lists. A list written as null comes
     * back null here and replaces the empty default.
     */
    protected DiootoConfig(Parcel in) {
        type = in.readInt();
        mode = in.readInt();
        position = in.readInt();
        startIndex = in.readInt();
        headerSize = in.readInt();
        offset = in.readInt();
        heightOffset = in.readInt();
        indicatorVisibility = in.readInt();
        fullScreen = in.readByte() != 0;
        windowFullScreen = in.readByte() != 0;
        immersive = in.readByte() != 0;
        reportUrl = in.readString();
        userId = in.readString();
        images = in.createTypedArrayList(ImageModel.CREATOR);
        contentViewOriginModels = in.createTypedArrayList(ContentViewOriginModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(mode);
        dest.writeInt(position);
        dest.writeInt(startIndex);
        dest.writeInt(headerSize);
        dest.writeInt(offset);
        dest.writeInt(heightOffset);
        dest.writeInt(indicatorVisibility);
        // Each boolean goes out as one byte, 1 or 0, to match the != 0 checks on read.
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeByte((byte) (windowFullScreen ? 1 : 0));
        dest.writeByte((byte) (immersive ? 1 : 0));
        dest.writeString(reportUrl);
        dest.writeString(userId);
        // Each element is written with its own writeToParcel; on read, the matching CREATOR
        // rebuilds it.
        dest.writeTypedList(images);
        dest.writeTypedList(contentViewOriginModels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiootoConfig> CREATOR = new Creator<DiootoConfig>() {
        @Override
        public DiootoConfig createFromParcel(Parcel in) {
            return new DiootoConfig(in);
        }

        @Override
        public DiootoConfig[] newArray(int size) {
            return new DiootoConfig[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getHeaderSize() {
        return headerSize;
    }

    public void setHeaderSize(int headerSize) {
        this.headerSize = headerSize;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setHeightOffset(int heightOffset) {
        this.heightOffset = heightOffset;
    }

    public int getIndicatorVisibility() {
        return indicatorVisibility;
    }

    public void setIndicatorVisibility(int indicatorVisibility) {
        this.indicatorVisibility = indicatorVisibility;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isWindowFullScreen() {
        return windowFullScreen;
    }

    public void setWindowFullScreen(boolean windowFullScreen) {
        this.windowFullScreen = windowFullScreen;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, so changes made through it change this config. The wildcard
     * type keeps callers from adding ImageModel elements through this reference.
     */
    public List<? extends ImageModel> getImages() {
        return images;
    }

    /**
     * Stores the given list as is; a null list is parcelled as null and read back as null.
     */
    public void setImages(List<ImageModel> images) {
        this.images = images;
    }

    public List<ContentViewOriginModel> getContentViewOriginModels() {
        return contentViewOriginModels;
    }

    public void setContentViewOriginModels(List<ContentViewOriginModel> models) {
        this.contentViewOriginModels = models;
    }
}
