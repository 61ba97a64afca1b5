// Stand-in for SVGAPlayer's SVGAImageView: steps an SVGADrawable through its frames at the file's rate, loops and reports to its SVGACallback.
package com.opensource.svgaplayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::nextFrame;
    private SVGACallback callback;
    private int loops;
    private int loopsDone;
    private boolean animating;

    /**
     * Only loopCount is read here; the library's view also reads attributes such as source and
     * autoPlay and can load and start an animation by itself, which this stub never does.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.SVGAImageView);
        loops = values.getInt(R.styleable.SVGAImageView_loopCount, 0);
        values.recycle();
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** 0 or less plays without end. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation(false);
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        playFrom(0);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        handler.removeCallbacks(tick);
        animating = false;
        drawable.setCurrentFrame(Math.max(0, Math.min(frame, drawable.videoItem.frames - 1)));
        if (andPlay) {
            playFrom(drawable.currentFrame);
        }
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(tick);
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && clear) {
            drawable.cleared = true;
            drawable.invalidateSelf();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation(true);
        super.onDetachedFromWindow();
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }

    private void playFrom(int frame) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        handler.removeCallbacks(tick);
        loopsDone = 0;
        animating = true;
        showFrame(drawable, frame);
    }

    private void showFrame(SVGADrawable drawable, int frame) {
        drawable.setCurrentFrame(frame);
        if (callback != null) {
            callback.onStep(frame, (frame + 1) / (double) drawable.videoItem.frames);
        }
        // Frames advance by Handler posts every 1000/fps milliseconds (50 ms at 20 fps), not
        // through the ValueAnimator that the library's view drives them with.
        handler.postDelayed(tick, 1000L / drawable.videoItem.fps);
    }

    private void nextFrame() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null || !animating) {
            animating = false;
            return;
        }
        int next = drawable.currentFrame + 1;
        if (next < drawable.videoItem.frames) {
            showFrame(drawable, next);
            return;
        }
        loopsDone++;
        if (loops > 0 && loopsDone >= loops) {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
            return;
        }
        if (callback != null) {
            callback.onRepeat();
        }
        showFrame(drawable, 0);
    }
}
