package callback;

import me.panpf.sketch.SketchImageView;

/** Loads a viewer page's image. */
public interface ImageBindCallback {
    void onBind(SketchImageView imageView, String url, int position);
}
