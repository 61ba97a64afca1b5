package com.dravano.nim.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Thumbnail of an image or video message. A thumbnail hidden behind the top-up overlay is blurred.
 */
public class MsgThumbImageView extends AppCompatImageView {
    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAsResource(int resId, int maskId) {
        setBackgroundResource(maskId);
        Glide.with(getContext()).load(resId).into(this);
    }

    public void loadAsPath(String path, int width, int height, int maskId, String ext, boolean blur) {
        setBackgroundResource(maskId);
        RequestOptions options = new RequestOptions().override(width, height).centerCrop();
        if (blur) {
            options = options.transform(new BlurTransformation(25));
        }
        Glide.with(getContext()).load(path).apply(options).into(this);
    }
}
