// Stand-in for SVGAPlayer's SVGADrawable: draws the current frame's image of an SVGAVideoEntity, fitted to its bounds.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Shows one whole decoded image per frame (frame modulo image count), fitted and centred in its
 * bounds, whereas the library's drawable composes each frame from the file's sprites and their
 * per-frame transforms.
 */
public class SVGADrawable extends Drawable {
    final SVGAVideoEntity videoItem;
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    int currentFrame;
    boolean cleared;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    void setCurrentFrame(int frame) {
        currentFrame = frame;
        cleared = false;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (cleared || videoItem.images.isEmpty()) {
            return;
        }
        Bitmap image = videoItem.images.get(currentFrame % videoItem.images.size());
        Rect b = getBounds();
        float scale = Math.min(b.width() / (float) image.getWidth(), b.height() / (float) image.getHeight());
        int w = Math.round(image.getWidth() * scale), h = Math.round(image.getHeight() * scale);
        int left = b.left + (b.width() - w) / 2, top = b.top + (b.height() - h) / 2;
        canvas.drawBitmap(image, null, new Rect(left, top, left + w, top + h), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return videoItem.images.isEmpty() ? -1 : videoItem.images.get(0).getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return videoItem.images.isEmpty() ? -1 : videoItem.images.get(0).getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
