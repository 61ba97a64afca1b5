/*
 * Writes a JPEG copy of an image file into the app cache directory at a set quality, built through
 * CompressorBuilder with a default quality of 80. When the image cannot be decoded or the write
 * fails, the input file is returned unchanged. A caller can only tell whether compression happened
 * by comparing the returned file with the input.
 */
package app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Re-encodes an image as JPEG at the set quality into the cache dir; an unreadable image is returned as is. */
public class Compressor {
    public final Context context;
    public final int quality;

    public Compressor(Context context, int quality) {
        this.context = context;
        this.quality = quality;
    }

    public File compressFile(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return file;
        }
        // Time plus source name keeps names apart, e.g. photo.png becomes
        // compress_<millis>_photo.png.jpg.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + file.getName() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out;
        } catch (IOException e) {
            return file;
        }
    }

    public static class CompressorBuilder {
        public final Context context;
        /**
         * Passed as is to Bitmap.compress, which takes 0 to 100.
         */
        public int quality = 80;

        public CompressorBuilder(Context context) {
            this.context = context;
        }

        public CompressorBuilder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Compressor build() {
            return new Compressor(context, quality);
        }
    }
}
