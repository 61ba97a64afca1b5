/*
 * Draws a downward arrow filling its bounds as one closed path, rebuilt only when the bounds size
 * changes.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import app.ui.base.BaseDrawable;

public class ArrowDrawable extends BaseDrawable {

    /**
     * Start at 0, so zero-size bounds never build the path and nothing is drawn.
     */
    public int lastWidth = 0, lastHeight = 0;

    public Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        if (lastWidth != width || lastHeight != height) {
            // Shaft width uses integer division: 225 px gives 30, 100 px gives 13. 0.70710677 is
            // cos 45°, so for lc 30 the head's edges step l≈21.2 and the shaft ends h+lc/2≈57.4
            // above the tip.
            int lc = width * 30 / 225;

            path.reset();
            float l = lc * 0.70710677f;
            float h = lc / 0.70710677f;
            path.moveTo(width / 2f, height);
            path.lineTo(0, height / 2f);
            path.lineTo(l, height / 2f - l);
            path.lineTo(width / 2f - lc / 2f, height - h - lc / 2f);
            path.lineTo(width / 2f - lc / 2f, 0);
            path.lineTo(width / 2f + lc / 2f, 0);
            path.lineTo(width / 2f + lc / 2f, height - h - lc / 2f);
            path.lineTo(width - l, height / 2f - l);
            path.lineTo(width, height / 2f);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(path, paint);
    }
}
