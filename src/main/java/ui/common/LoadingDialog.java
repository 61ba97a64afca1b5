/*
 * Borderless loading dialog with a spinning image and an optional message line. show starts an
 * endless rotation on the image, and dismiss cancels it. The text setters hide the message view
 * when given empty text. The tip methods fall back to string resources when their message is
 * empty.
 */
package ui.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravano.platform.R;

/**
 * 加载等待效果类
 */
public class LoadingDialog extends Dialog {

    public ImageView spinnerView;

    public TextView messageView;
    public RotateAnimation rotateAnimation;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.LoadingDialog);

        // The title feature has to be removed before initViews sets the content view.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.initViews();
    }

    /**
     * 加载Loading构建View
     */
    public final void initViews() {
        this.setContentView(R.layout.fs_loading_dialog);
        this.spinnerView = (ImageView) this.findViewById(R.id.iv_dialog_loading);
        // A hardware layer lets the continuous rotation redraw from a cached layer instead of
        // repainting the image each frame.
        this.spinnerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.messageView = (TextView) this.findViewById(R.id.tv_dialog_loading);
        // A zero dim amount leaves the screen behind the dialog undimmed.
        this.getWindow().setDimAmount(0.0f);
        this.initAnimation();
    }

    public void initAnimation() {
        // Rotates from 0 to 360 degrees around the image center (pivots at half of its own size),
        // taking 2000 ms per turn. Restart mode with an infinite repeat count and a linear
        // interpolator gives a constant, seamless spin.
        this.rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.rotateAnimation.setDuration(2000L);
        this.rotateAnimation.setRepeatMode(1);
        this.rotateAnimation.setRepeatCount(-1);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void dismiss() {
        // The animation is cancelled after the window is dismissed, so it does not keep running on
        // a hidden view.
        super.dismiss();
        if (this.rotateAnimation != null) {
            this.rotateAnimation.cancel();
        }
    }

    /**
     * 设置Loading文本
     * @param title 文本
     */
    @Override
    public void setTitle(CharSequence title) {
        // Null or empty text hides the message view entirely, so the spinner shows alone.
        if (TextUtils.isEmpty(title)) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(title);
        }
    }

    @Override
    public void show() {
        // The animation starts after super.show, once the dialog's views are attached.
        super.show();
        if(null != this.rotateAnimation && null != spinnerView){
            this.spinnerView.startAnimation(this.rotateAnimation);
        }
    }

    /**
     * 设置Loading文本
     * @param res 文本
     */
    @Override
    public void setTitle(int res) {
        // The cast selects the CharSequence overload, so resource text gets the same empty-text
        // handling.
        this.setTitle((CharSequence)getContext().getString(res));
    }

    public void show(String message) {
        setTitle(message);
        show();
    }

    public void showLocationDisabledTip(String message) {
        // An empty message falls back to the location-services string resource;
        // showPermissionDeniedTip does the same with the permission string.
        show(TextUtils.isEmpty(message) ? getContext().getString(R.string.fs_permission_please_turn_on_location_services) : message);
    }

    public void showPermissionDeniedTip(String message) {
        show(TextUtils.isEmpty(message) ? getContext().getString(R.string.fs_permission_please_enable) : message);
    }
}
