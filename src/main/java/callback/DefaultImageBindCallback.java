/*
 * Default viewer image loader: it passes the URL to the Sketch image view to display and ignores
 * the position.
 */
package callback;

import me.panpf.sketch.SketchImageView;

public class DefaultImageBindCallback implements ImageBindCallback {
    @Override
    public void onBind(SketchImageView imageView, String url, int position) {
        imageView.displayImage(url);
    }
}
