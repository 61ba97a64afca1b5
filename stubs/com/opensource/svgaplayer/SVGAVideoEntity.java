// Stand-in for SVGAPlayer's SVGAVideoEntity: a decoded animation, here the images the file holds and its frame count and rate.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.List;

public class SVGAVideoEntity {
    final List<Bitmap> images;
    final int fps;
    final int frames;

    SVGAVideoEntity(List<Bitmap> images, int fps, int frames) {
        this.images = images;
        this.fps = fps > 0 ? fps : 20;
        this.frames = frames > 0 ? frames : Math.max(images.size(), 1);
    }
}
