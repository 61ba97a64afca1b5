/*
 * Static image helpers. Glide loads into views with three shared request presets, covering plain,
 * circular and avatar images. Further helpers read video metadata, resolve a MIME type from a URL,
 * blur a bitmap with RenderScript, and save a bitmap as JPEG. The presets are built once in the
 * static block and reused by every matching load.
 */
package ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravano.platform.R;
import com.dravano.platform.entity.CompressVideoInfo;

import ui.callback.ImageSaveCallback;

import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageLoader {
    /**
     * The shared presets: a plain error image, a circle crop with that error image, and a circle
     * crop that also uses the default avatar as placeholder.
     */
    public static final RequestOptions placeholderOptions;
    public static final RequestOptions circleOptions;
    public static final RequestOptions avatarOptions;

    static {
        placeholderOptions = new RequestOptions().error(R.mipmap.fs_base_ic_def_img);
        circleOptions = new RequestOptions().circleCrop().error(R.mipmap.fs_base_ic_def_img);
        avatarOptions = new RequestOptions().circleCrop().placeholder(R.mipmap.fs_user_ic_def_avatar).error(R.mipmap.fs_user_ic_def_avatar);
    }


    /**
     * 根据资源id加载图片
     *
     * @param imageView
     * @param resId
     */
    public static void loadResource(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).apply(placeholderOptions).into(imageView);
    }

    /**
     * 根据资源id加载图片，自定义RequestOptions
     *
     * @param imageView
     * @param resId
     * @param options
     */
    public static void loadResourceWithOptions(ImageView imageView, int resId, RequestOptions options) {
        Glide.with(imageView.getContext()).load(resId).apply(options).into(imageView);
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     */
    public static void loadImage(ImageView imageView, String url) {
        // Empty or null URLs are skipped, so the view keeps whatever it showed before and no error
        // image appears.
        if (TextUtils.isEmpty(url)) return;
        Glide.with(imageView.getContext()).load(url).apply(placeholderOptions).into(imageView);
    }

    /**
     * 加载图片，自定义占位图
     *
     * @param imageView
     * @param url
     * @param resId
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, int resId) {
        // The resId is used only as the error image, not as a placeholder during loading, and an
        // empty URL is not filtered out here.
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().error(resId)).into(imageView);
    }

    /**
     * 加载图片，自定义RequestOptions
     *
     * @param imageView
     * @param url
     * @param options
     */
    public static void loadImageWithOptions(ImageView imageView, String url, RequestOptions options) {
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * 加载圆形图片
     *
     * @param imageView
     * @param url
     */
    public static void loadCircleImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(imageView.getContext()).load(url).apply(circleOptions).into(imageView);
    }

    /**
     * 加载头像
     *
     * @param imageView
     * @param url
     */
    public static void loadAvatar(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) return;
        Glide.with(imageView.getContext()).load(url).apply(avatarOptions).into(imageView);
    }

    /**
     * 获取视频信息（第一帧画面、时长、宽高、旋转角度）
     *
     * @param url
     */
    public static CompressVideoInfo getVideoInfo(String url) {
        // The finally block always releases the retriever, including when setDataSource throws for
        // an unreadable source.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        retriever.setDataSource(url);
        // 获取第一帧画面，因为没设置时间值默认获取的是第一帧
        Bitmap rawFrame = retriever.getFrameAtTime();
        // 获取视频时长
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // 获取视频宽度
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // 获取视频高度
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // 获取视频旋转角度
        String rotation = retriever.extractMetadata(24);
        // Duration, width, height and rotation stay as the raw metadata strings, which can be null
        // when the file lacks that key.
        CompressVideoInfo compressVideoInfo = new CompressVideoInfo();
        compressVideoInfo.setFirstImg(rawFrame);
        compressVideoInfo.setVideoTime(time);
        compressVideoInfo.setHeight(height);
        compressVideoInfo.setWidth(width);
        compressVideoInfo.setRotation(rotation);
        return compressVideoInfo;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取网络资源url的类型
     *
     * @param url
     * @return
     */
    public static String getMimeType(String url) {
        String suffix;
        String type;

        // 获取文件后缀名
        suffix = MimeTypeMap.getFileExtensionFromUrl(url);
        // The fallback takes the text after the last dot when the platform parser finds no
        // extension: for "my clip.MP4" the suffix is "MP4", which is lowercased to "mp4" and
        // mapped. A URL with no dot gives an empty suffix.
        if (TextUtils.isEmpty(suffix)) {
            // 获取最后一个.的位置
            int dotIndex = url.lastIndexOf('.');
            suffix = dotIndex >= 0 ? url.substring(dotIndex + 1) : "";
        }
        // The result can be null when the extension is unknown to the platform map.
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix.toLowerCase());
        return type;
    }

    public static boolean isBitmapInvalid(Bitmap bitmap) {
        // A bitmap counts as invalid when it is null or has no area; saveBitmap uses this check to
        // skip work.
        return (null == bitmap) || (bitmap.getWidth() <= 0) || (bitmap.getHeight() <= 0);
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        Bitmap originalBitmap = bitmap;
        RenderScript renderScript = null;
        try {
            // The blur intrinsic needs ARGB_8888 (U8_4). Other formats are copied into a mutable
            // ARGB_8888 bitmap. An ARGB_8888 input is blurred in place, so the caller's bitmap
            // changes.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
            renderScript = RenderScript.create(context);
            final Allocation input = Allocation.createFromBitmap(renderScript, originalBitmap);
            final Allocation output = Allocation.createTyped(renderScript, input.getType());
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            script.setInput(input);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25. Other values throw, which the
            // catch below turns into returning the input bitmap.
            script.setRadius(radius);
            script.forEach(output);
            output.copyTo(originalBitmap);
            // The context is destroyed on success here and on failure in the catch, so each path
            // releases it once.
            renderScript.destroy();
        } catch (Exception e) {
            e.printStackTrace();
            if (renderScript != null) {
                renderScript.destroy();
            }
            return bitmap;
        }

        return originalBitmap;
    }

    public static void saveBitmap(Bitmap bitmap, File file, ImageSaveCallback callback) {
        if (isBitmapInvalid(bitmap)) {
            return;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 80, so any alpha channel is lost in the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
            // onSuccess runs only after flush and close succeed; an invalid bitmap returns without
            // calling either callback method.
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onFailure(e.getMessage());
            }
        } finally {
            // This close covers the case where compress or flush threw before the close inside the
            // try ran.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
