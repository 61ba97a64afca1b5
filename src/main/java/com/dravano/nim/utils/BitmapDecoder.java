package com.dravano.nim.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads image bounds and extracts video thumbnails for the message list.
 */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /** Width and height of the image file, or null when it cannot be decoded. */
    public static int[] decodeBound(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /** Saves the first frame of the video at videoPath as a JPEG at thumbPath. */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        if (thumbPath == null) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return false;
            }
            File file = new File(thumbPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (RuntimeException | IOException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }
}
