package com.dravano.nim.utils;

/**
 * Sizes message thumbnails within a maximum and minimum edge, keeping the aspect ratio.
 */
public final class ImImageUtils {
    private ImImageUtils() {
    }

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static ImageSize getThumbnailDisplaySize(float srcWidth, float srcHeight, float maxEdge, float minEdge) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize((int) minEdge, (int) minEdge);
        }
        float ratio = srcWidth / srcHeight;
        float width;
        float height;
        if (ratio >= 1) {
            width = Math.min(maxEdge, Math.max(minEdge, srcWidth));
            height = Math.max(minEdge, width / ratio);
        } else {
            height = Math.min(maxEdge, Math.max(minEdge, srcHeight));
            width = Math.max(minEdge, height * ratio);
        }
        return new ImageSize((int) width, (int) height);
    }
}
