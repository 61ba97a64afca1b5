/*
 * A black-backed FrameLayout that moves its one content child between a source rect and full
 * screen through a single progress value, and scales it while it is dragged. show and backToMin
 * both run through animateTo, which calls applyProgress on every frame. The animating flag stays
 * set until the animation ends, and it blocks new drags and repeated backToMin calls.
 * onInterceptTouchEvent takes a mostly vertical single-finger move past the touch slop away from
 * the children. onTouchEvent then tracks the offset in dragX and dragY, and the release either
 * turns it into backToMin or resets it.
 */
package com.dravano.platform.view.dragdropview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.dravano.platform.view.dragdropview.config.ContentViewOriginModel;

/**
 * Holds one viewer page. It grows the page out of its source view's rect (show), lets the page be
 * dragged vertically, and shrinks it back into that rect (backToMin) before reporting onFinish.
 * A drag shorter than a sixth of the height springs back.
 */
public class DragDiootoView extends FrameLayout {
    public interface OnFinishListener {
        void onFinish();
    }

    public static final long DURATION = 250;
    /**
     * Its left, top, width and height are read as a rect in this view's own coordinates: left and
     * top become translations, and width and height become scale ratios.
     */
    public ContentViewOriginModel origin;
    public View contentView;
    public OnFinishListener onFinishListener;
    public boolean dragEnabled = true;
    public boolean animating;
    public float downX;
    public float downY;
    public float dragY;
    public float dragX;
    /**
     * The system's minimum move distance before a drag is taken from the children.
     */
    public final int touchSlop;

    public DragDiootoView(Context context) {
        this(context, null);
    }

    public DragDiootoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // applyProgress and the drag change this background's alpha, so a background must exist
        // before either runs.
        setBackgroundColor(Color.BLACK);
    }

    public void putData(ContentViewOriginModel origin) {
        this.origin = origin;
    }

    /**
     * Only this child is scaled, moved and faded; any other children are left alone.
     */
    public void addContentChildView(View view) {
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }


    public boolean hasOrigin() {
        // The laid-out size is required as well as the origin size. Before layout, applyProgress
        // fades instead of scaling, which also avoids dividing by a zero width or height.
        return origin != null && origin.width > 0 && origin.height > 0 && getWidth() > 0 && getHeight() > 0;
    }

    /** Shows the page, growing it out of its origin when animate is set and the origin is known. */
    public void show(boolean animate) {
        if (!animate) {
            // Jumps straight to full screen with no animation.
            applyProgress(1f, 0, 0);
            return;
        }
        // Posting waits until after layout, so getWidth and getHeight are known and hasOrigin can
        // pass.
        post(() -> animateTo(0f, 1f, 0, 0, null));
    }

    /** Shrinks the page back into its origin (or fades it out) and then reports onFinish. */
    public void backToMin() {
        // Ignored while any animation runs, including the entry one, so the close cannot start
        // twice.
        if (animating) {
            return;
        }
        // Starts from the current drag offset, which animateTo shrinks to zero along with the
        // progress.
        animateTo(1f, 0f, dragX, dragY, () -> {
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
        });
    }

    public void animateTo(float from, float to, float startX, float startY, Runnable end) {
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            // When growing, rest is 0 and the start offset is dropped. When shrinking from 1 to 0,
            // rest equals f, so at f = 0.5 half the drag offset remains.
            float rest = to > from ? 0 : 1 - (from - f) / (from - to);
            applyProgress(f, startX * rest, startY * rest);
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Cleared only at the end; until then drags and backToMin are refused.
                animating = false;
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }

    /** progress 1 = full screen, 0 = at the origin rect (or invisible without one). */
    public void applyProgress(float progress, float offsetX, float offsetY) {
        if (contentView == null) {
            return;
        }
        // Background alpha follows progress, for example 0.5 gives 127.
        getBackground().setAlpha((int) (255 * progress));
        if (hasOrigin()) {
            // Scale runs from the origin-to-view ratio at progress 0 to 1 at full screen. For a
            // 270 px origin in a 1080 px view, sx is 0.25 and progress 0.5 gives 0.625.
            float sx = origin.width / (float) getWidth();
            float sy = origin.height / (float) getHeight();
            // A top-left pivot makes translating by origin.left and origin.top place the scaled
            // corner on the origin rect.
            contentView.setPivotX(0);
            contentView.setPivotY(0);
            contentView.setScaleX(sx + (1 - sx) * progress);
            contentView.setScaleY(sy + (1 - sy) * progress);
            contentView.setTranslationX(origin.left * (1 - progress) + offsetX);
            contentView.setTranslationY(origin.top * (1 - progress) + offsetY);
            // Undoes any fade left by the no-origin branch.
            contentView.setAlpha(1f);
        } else {
            // Without an origin the page only fades and follows the offset, and its scale is left
            // as it is.
            contentView.setAlpha(progress);
            contentView.setTranslationX(offsetX);
            contentView.setTranslationY(offsetY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the vertical distance can start a drag. It must also exceed the horizontal
                // distance, so sideways swipes reach the children.
                float dy = ev.getRawY() - downY;
                if (dragEnabled && !animating && ev.getPointerCount() == 1
                        && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getRawX() - downX)) {
                    // Returning true sends the rest of the gesture to onTouchEvent. downX and
                    // downY were recorded here, because onTouchEvent gets no DOWN when a child
                    // took it.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // While disabled or animating, touches get the default FrameLayout handling.
                if (!dragEnabled || animating) {
                    return super.onTouchEvent(ev);
                }
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Claiming DOWN keeps MOVE events coming when no child consumed the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX = ev.getRawX() - downX;
                dragY = ev.getRawY() - downY;
                // Scale shrinks with vertical distance but never below 0.5. With height 2000, a
                // 400 px drag gives 0.8 and a 1500 px drag gives 0.5; max(height, 1) avoids
                // division by zero.
                float scale = 1 - Math.min(Math.abs(dragY) / Math.max(getHeight(), 1), 0.5f);
                getBackground().setAlpha((int) (255 * scale));
                if (contentView != null) {
                    // A centre pivot shrinks the page around its middle while it follows the
                    // finger.
                    contentView.setPivotX(getWidth() / 2f);
                    contentView.setPivotY(getHeight() / 2f);
                    contentView.setScaleX(scale);
                    contentView.setScaleY(scale);
                    contentView.setTranslationX(dragX);
                    contentView.setTranslationY(dragY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The close threshold is a sixth of the height, for example 300 px in a 1800 px
                // view.
                if (Math.abs(dragY) > getHeight() / 6f) {
                    backToMin();
                } else {
                    // Offsets are zeroed so a later backToMin starts from rest.
                    dragX = 0;
                    dragY = 0;
                    applyProgress(1f, 0, 0);
                    if (contentView != null) {
                        // applyProgress sets scale only when there is an origin, so scale is reset
                        // here explicitly.
                        contentView.setScaleX(1f);
                        contentView.setScaleY(1f);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
