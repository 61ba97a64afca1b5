package ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.dravano.platform.R;

import e1.i_2;
import e1.z_2;

/**
 * 图片加载引擎
 */
public class GlideImageEngine implements ImageEngine {

    /**
     * The shared instance is created lazily under the class lock.
     */
    public static GlideImageEngine instance;

    public static GlideImageEngine getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine.class) {
                if (null == instance) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAlbumCover(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Each load first checks the context and silently does nothing if the check fails. In that
        // case no callback is invoked.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Album covers are requested at a fixed 180x180 size.
        Glide.with(context)
                .j()
                .load(url)
                .override(180, 180)
                .h0(0.5f)
                .n0(new i_2(), new z_2(8))
                .Z(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        // Grid thumbnails are requested at a fixed 200x200 size.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .d()
                .Z(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImageBitmap(@NonNull Context context, @NonNull String url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .j()
                .override(maxWidth, maxHeight)
                .load(url)
                .x0(new o1.c_2<Bitmap>() {
                    @Override
                    public void b(@NonNull Bitmap resource, @Nullable p1.b<? super Bitmap> transition) {
                        // The callback is optional. A loaded bitmap is passed straight through.
                        if (call != null) {
                            call.onCall(resource);
                        }
                    }

                    @Override
                    public void h(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void e(@Nullable Drawable errorDrawable) {
                        // Passes null, so callers must handle a null bitmap.
                        if (call != null) {
                            call.onCall(null);
                        }
                    }
                });
    }

    @Override
    public void pauseRequests(Context context) {
        Glide.with(context).v();
    }

    @Override
    public void resumeRequests(Context context) {
        Glide.with(context).w();
    }

}
