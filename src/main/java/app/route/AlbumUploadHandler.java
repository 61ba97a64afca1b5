/*
 * Serves a web-page bridge call that picks images (gallery or camera) or one video, prepares the
 * files and uploads them, answering the page through the stored JsCallback. handle saves the
 * context, callback and options in fields and requests camera and storage permissions. On grant,
 * openPicker launches PictureSelector. Images may be cropped with uCrop, are compressed, then sent
 * by uploadImages. A video must pass a 5–20 second check, has its first frame saved as a cover, is
 * compressed, then uploadVideo sends it. The steps share state through fields, so handle must run
 * first and later steps use whatever it stored last.
 */
package app.route;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.entity.CompressVideoInfo;
import com.dravano.platform.entity.FileInfo;
import com.dravano.platform.h5.H5ViewModel;
import com.dravano.platform.jsondata.Result;
import com.netease.nim.uikit.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import app.compress.Compressor;
import app.jsbridge.JsApiHandler;
import app.jsbridge.JsCallback;
import permission.PermissionRequest;
import app.task.VideoCompressTask;
import app.upload.UploadCallback;
import app.upload.UploadRequestBody;
import app.util.ContextUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.ParamUtils;
import app.util.StringUtils;
import ui.callback.ImageSaveCallback;
import ui.common.CommonUtils;
import ui.common.GlideImageEngine;
import ui.common.ImageLoader;
import ui.common.LoadingDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Request state lives in public fields that each handle call overwrites, so replies and uploads
 * use the context, callback and options stored last.
 */
public class AlbumUploadHandler implements JsApiHandler {
    public static final String TAG = "e";
    public Context context;
    /**
     * Receives the final success or failure of a request. An empty picker result returns without
     * using it.
     */
    public JsCallback callback;
    public BaseViewModel<?> viewModel;
    /**
     * Listener for upload errors and success, passed to H5ViewModel.loadFileList. createFilePart
     * gives each UploadRequestBody the value this field holds when that part is built.
     */
    public UploadCallback uploadCallback;
    /**
     * Local files to upload, rebuilt per selection. For video it holds the saved cover JPEG first,
     * then the compressed video.
     */
    public List<String> filePaths;
    public LoadingDialog loadingDialog;
    /**
     * Exactly "video" selects the video flow. Any other value, including null, selects images.
     */
    public String mediaType;
    /**
     * Read from the "max" parameter, defaulting to 1.
     */
    public int maxSelectNum;
    /**
     * When false, the image flow opens the camera directly instead of the gallery. The video flow
     * ignores it.
     */
    public boolean allowChoose;
    /**
     * Turns on uCrop for images and makes onImagesSelected read getCutPath instead of getRealPath.
     */
    public boolean enableCrop;
    /**
     * Crop frame aspect parts, each defaulting to 1, so a missing pair gives a square frame.
     */
    public int cropRatioWidth;
    public int cropRatioHeight;

    /**
     * Returns null when cropping is off, so setCropEngine receives null rather than an engine.
     */
    public final CropEngineImpl createCropEngine() {
        if (enableCrop) {
            return new CropEngineImpl();
        }
        return null;
    }

    /**
     * Must run before any other method because every later step reads the fields set here. The
     * reply comes asynchronously from a permission or picker callback, not from this method.
     */
    @SuppressLint("CheckResult")
    @Override
    public void handle(Context context, String action, Map<String, Serializable> params, JsCallback callback) {
        loadingDialog = new LoadingDialog(context);
        this.context = context;
        this.callback = callback;
        mediaType = ParamUtils.getString(params, "mediaType");
        maxSelectNum = ParamUtils.getInt(params, "max", 1);
        ParamUtils.getBoolean(params, "withShoot");
        // A missing withChoose key allows gallery choice. Only an explicit false value switches to
        // camera-only.
        if (ParamUtils.getObject(params, "withChoose") == null) {
            allowChoose = true;
        } else {
            allowChoose = ParamUtils.getBoolean(params, "withChoose");
        }
        enableCrop = ParamUtils.getBooleanOrFalse(params, "enableCrop");
        cropRatioWidth = ParamUtils.getInt(params, "cropRatioWidth", 1);
        cropRatioHeight = ParamUtils.getInt(params, "cropRatioHeight", 1);
        // For any other context, viewModel keeps its previous value (null at first). showLoading,
        // hideLoading and both uploads then do nothing.
        if (context instanceof BaseActivity) {
            viewModel = ((BaseActivity) context).getViewModel();
        }

        // The context is cast to FragmentActivity, so callers must pass one. The three permissions
        // come back as a single isGranted flag, and the picker starts only from that callback.
        new PermissionRequest((FragmentActivity) context)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(
                        isGranted -> this.onPermissionResult(isGranted),
                        e -> this.onPermissionError(e)
                );
    }

    /**
     * The two ints form the ratio; for example 16 and 9 give a 16:9 frame.
     */
    public final UCrop.Options createCropOptions(int widthRatio, int heightRatio) {
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(widthRatio, heightRatio);
        return options;
    }

    /**
     * Returns the app-specific external files dir plus "Sandbox", with a trailing separator so
     * callers can append a file name directly. The folder is created on first use.
     */
    public final String getSandboxPath() {
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    public class CropEngineImpl implements CropEngine {
        /**
         * Called by PictureSelector when an image needs cropping. It reads cropRatioWidth and
         * cropRatioHeight from the outer instance at that moment, not when the engine was created.
         */
        @Override
        public void onStartCrop(Fragment fragment, LocalMedia currentLocalMedia,
                                ArrayList<LocalMedia> dataSource, int requestCode) {
            String currentCropPath = currentLocalMedia.getAvailablePath();
            Uri inputUri;
            if (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) {
                inputUri = Uri.parse(currentCropPath);
            } else {
                inputUri = Uri.fromFile(new File(currentCropPath));
            }
            String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            // The crop output is a JPEG in the sandbox folder, named with the CROP_ prefix from
            // DateUtils.
            Uri destinationUri = Uri.fromFile(new File(getSandboxPath(), fileName));
            UCrop.Options options = createCropOptions(cropRatioWidth, cropRatioHeight);

            // Passes the paths of every selected item to UCrop.of alongside the image being
            // cropped.
            ArrayList<String> dataCropSource = new ArrayList<>();
            for (int i = 0; i < dataSource.size(); i++) {
                LocalMedia media = dataSource.get(i);
                dataCropSource.add(media.getAvailablePath());
            }
            UCrop uCrop = UCrop.of(inputUri, destinationUri, dataCropSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Skips the load when ContextUtils reports the context invalid, so Glide is
                    // not started with it.
                    if (!ContextUtils.isContextValid(context)) {
                        return;
                    }
                    // Thumbnails are decoded at most 180×180 pixels.
                    Glide.with(context).load(url).override(180, 180).into(imageView);
                }

                // Decodes a bitmap bounded by maxWidth × maxHeight and hands it to uCrop's
                // listener, or null when Glide fails.
                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                    if (!ContextUtils.isContextValid(context)) {
                        return;
                    }
                    Glide.with(context)
                            .asBitmap()
                            .override(maxWidth, maxHeight)
                            .load(url)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    if (call != null) {
                                        call.onCall(null);
                                    }
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    if (call != null) {
                                        call.onCall(resource);
                                    }
                                }

                                // Nothing to release, because the bitmap was already given to
                                // uCrop in onResourceReady.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }
            });
            // The picker's requestCode is passed through so the crop result returns to that
            // fragment.
            uCrop.start(fragment.getActivity(), fragment, requestCode);
        }
    }

    /**
     * A denial gets the same code 1000 reply as an error thrown by the request.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            openPicker();
        } else {
            onPermissionError(null);
        }
    }

    /**
     * e is not read, so every failure here answers code 1000 with the enable-permission message.
     */
    private void onPermissionError(Throwable e) {
        String msg = CommonUtils.getString2(R.string.fs_permission_please_enable);
        callback.respond(Result.failStr("1000", msg));
    }

    /**
     * Picks one of three launches: video gallery, image camera (allowChoose false) or image
     * gallery. Every cancel answers code 1001.
     */
    public void openPicker() {
        if ("video".equals(mediaType)) {
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofVideo())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setMaxSelectNum(maxSelectNum)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            onVideosSelected(result);
                        }

                        @Override
                        public void onCancel() {
                            callback.respond(Result.failStr("1001", context.getString(R.string.fs_album_canceled)));
                        }
                    });
        } else {
            // Camera-only mode. The return keeps the gallery from opening as well.
            if (!allowChoose) {
                PictureSelector.create(context)
                        .openCamera(SelectMimeType.ofImage())
                        .setCropEngine(createCropEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                onImagesSelected(result);
                            }

                            @Override
                            public void onCancel() {
                                callback.respond(Result.failStr("1001", context.getString(R.string.fs_album_canceled)));
                            }
                        });
                return;
            }
            PictureSelector.create(context)
                    .openGallery(SelectMimeType.ofImage())
                    .setCropEngine(createCropEngine())
                    .setImageEngine(GlideImageEngine.getInstance())
                    .setMaxSelectNum(maxSelectNum)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            onImagesSelected(result);
                        }

                        @Override
                        public void onCancel() {
                            callback.respond(Result.failStr("1001", context.getString(R.string.fs_album_canceled)));
                        }
                    });
        }
    }

    /**
     * Returns with no reply and no loading shown when the picker gives an empty result. Otherwise
     * each item is compressed one after another on the calling thread before the upload starts.
     */
    public void onImagesSelected(List<LocalMedia> selectedImageInfoList) {
        if (ObjectUtils.isEmpty(selectedImageInfoList)) {
            return;
        }
        showLoading(CommonUtils.getString2(R.string.fs_base_uploading));
        filePaths = new ArrayList<>();
        for (LocalMedia imageInfo : selectedImageInfoList) {
            //压缩
            String path = enableCrop ? imageInfo.getCutPath() : imageInfo.getRealPath();
            Compressor.CompressorBuilder builder = new Compressor.CompressorBuilder(context);
            // Re-encodes at quality 60. The file compressFile returns, not the original, is
            // queued.
            Compressor compressor = builder.setQuality(60).build();
            File file = compressor.compressFile(new File(path));
            filePaths.add(file.getPath());
        }
        uploadImages();
    }

    /**
     * Builds one "file" part per queued path plus a bizId=1 form field. Each part is labelled
     * image/jpeg unless ImageLoader finds a type from the name. Success returns the server's
     * FileInfo list unchanged.
     */
    public void uploadImages() {
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {
            fileParts.add(createFilePartFromPath("file", filePaths.get(i), "image/jpeg"));
        }
        fileParts.add(textPart("bizId", "1"));
        uploadCallback = new UploadCallback<List<FileInfo>>() {
            // Progress is only logged.
            @Override
            public void onProgress(int progress) {
                Logger2.logDebug(TAG, "-->progress:" + progress);
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();
                callback.respond(Result.failStr(String.valueOf(code), error));
            }

            @Override
            public void onSuccess(List<FileInfo> data) {
                hideLoading();
                callback.respond(Result.success(data));
            }
        };
        // Only an H5ViewModel can send the parts. With any other view model, no request is made
        // and no reply is sent.
        if (viewModel instanceof H5ViewModel) {
            ((H5ViewModel) viewModel).loadFileList(fileParts, uploadCallback);
        }
    }

    /**
     * Only the first selected video is checked and processed; any others are ignored.
     */
    public void onVideosSelected(List<LocalMedia> selectedVideoInfoList) {
        // 处理从相册中选择的视频信息
        if (ObjectUtils.isEmpty(selectedVideoInfoList)) {
            return;
        }
        //只压缩处理第一个视频
        LocalMedia videoInfo = selectedVideoInfoList.get(0);
        // getVideoTime is divided by 1000 below and compared with second limits. For example,
        // "12500" becomes 12.
        CompressVideoInfo videoInfo2 = ImageLoader.getVideoInfo(videoInfo.getRealPath());
        String time = videoInfo2.getVideoTime();
        // No duration string means a bare code 1000 reply, before any loading is shown.
        if (StringUtils.isEmpty(time)) {
            callback.respond(new Result("1000"));
            return;
        }
        long duration = Long.parseLong(time) / 1000;
        // Integer division truncates, so 20900 ms (20 s) passes and 4900 ms (4 s) is rejected. The
        // accepted range is 5 to 20 inclusive.
        if (duration < 5 || duration > 20) {
            String msg = CommonUtils.getString2(R.string.fs_user_video_upload_tips);
            callback.respond(Result.failStr("1000", msg));
            return;
        }
        showLoading(CommonUtils.getString2(R.string.fs_base_compress));
        filePaths = new ArrayList<>();
        // The cover goes into the first external Pictures dir, named after the current time in
        // milliseconds.
        File[] fileArray = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES);
        String mediaDir = fileArray[0].getAbsolutePath();
        File coverFile = new File(mediaDir, System.currentTimeMillis() + ".jpg");
        //保存封面
        ImageLoader.saveBitmap(videoInfo2.getFirstImg(), coverFile, new ImageSaveCallback() {
            @Override
            public void onSuccess() {
                Logger2.logInfo(TAG, "-->onSuccess:");
                filePaths.add(coverFile.getAbsolutePath());
                compressVideo(selectedVideoInfoList, videoInfo2);
            }

            @Override
            public void onError(String msg) {
                Logger2.logDebug(TAG, "-->error:" + msg);
                hideLoading();
                callback.respond(Result.failStr("1000", context.getString(R.string.fs_album_save_failed_please_try_again)));
            }
        });
    }

    /**
     * Writes the compressed video into the first external DCIM dir.
     */
    public void compressVideo(List<LocalMedia> selectedVideoInfoList, CompressVideoInfo videoInfo2) {
        //压缩处理第一个视频
        File[] fileArray2 = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM);
        String videoPath = fileArray2[0].getAbsolutePath();
        File savePath = new File(videoPath);
        // mkdirs returns false when the folder already exists. The step fails only if the path is
        // still not a directory afterwards.
        if (!savePath.mkdirs() && !savePath.isDirectory()) {
            hideLoading();
            callback.respond(Result.failStr("1000", context.getString(R.string.fs_album_video_compression_failed_please_try_again)));
            return;
        }
        // The task reports through onVideoCompressed. The source path, output folder and original
        // width and height are passed to execute.
        VideoCompressTask compressTask = new VideoCompressTask(context);
        compressTask.setCallback(this::onVideoCompressed);
        String videoSource = selectedVideoInfoList.get(0).getRealPath();
        compressTask.execute(videoSource, savePath.getPath(), videoInfo2.getWidth(), videoInfo2.getHeight());
    }

    /**
     * An empty result path counts as compression failure. Otherwise the video is appended after
     * the cover and uploaded.
     */
    private void onVideoCompressed(String retPath) {
        if (StringUtils.isEmpty(retPath)) {
            hideLoading();
            callback.respond(Result.failStr("1000", context.getString(R.string.fs_album_video_compression_failed_please_try_again)));
            return;
        }
        filePaths.add(retPath);
        uploadVideo();
    }

    /**
     * Unlike uploadImages, uploadCallback is assigned before the parts are built, so each file
     * body gets this listener. Both the cover and the video use video/mp4 only as the fallback
     * type.
     */
    public void uploadVideo() {
        showLoading(CommonUtils.getString2(R.string.fs_base_uploading));
        uploadCallback = new UploadCallback<List<FileInfo>>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError(int code, String error) {
                hideLoading();
                callback.respond(Result.failStr(String.valueOf(code), error));
            }

            @Override
            public void onSuccess(List<FileInfo> data) {
                hideLoading();
                Map<String, String> map = new HashMap<>();
                // Sorts URLs by substring: one containing .mp4 goes under "video", and one
                // containing .jpg under "image". A later match of the same kind replaces an
                // earlier one, and other URLs are dropped.
                for (FileInfo fileInfo : data) {
                    if (fileInfo.getFileUrl().lastIndexOf(".mp4") != -1) {
                        map.put("video", fileInfo.getFileUrl());
                    } else if (fileInfo.getFileUrl().lastIndexOf(".jpg") != -1) {
                        map.put("image", fileInfo.getFileUrl());
                    }
                }
                callback.respond(Result.success(map));
            }
        };
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {
            fileParts.add(createFilePartFromPath("file", filePaths.get(i), "video/mp4"));
        }
        fileParts.add(textPart("bizId", "1"));
        if (viewModel instanceof H5ViewModel) {
            ((H5ViewModel) viewModel).loadFileList(fileParts, uploadCallback);
        }
    }

    /**
     * Plain text form field with no file body, such as bizId=1.
     */
    public static MultipartBody.Part textPart(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }

    public MultipartBody.Part createFilePartFromPath(String key, String filePath, String mimeType) {
        File file = new File(filePath);
        return createFilePart(key, file, mimeType);
    }

    /**
     * 创建一个用于上传文件的表单部分。
     *
     * @param key      文件的键名。
     * @param file     要上传的文件。
     * @param mimeType 文件的 MIME 类型，例如 "image/jpeg"。
     * @return 创建的文件部分。
     */
    public MultipartBody.Part createFilePart(String key, File file, String mimeType) {
        // The caller's mimeType is used only when ImageLoader.getMimeType returns empty for the
        // file name.
        String mType = ImageLoader.getMimeType(file.getName());
        if (!StringUtils.isEmpty(mType)) {
            mimeType = mType;
        }
        MediaType mediaType = MediaType.parse(mimeType);
        // The body gets the uploadCallback held at this moment.
        UploadRequestBody mimeData = new UploadRequestBody(mediaType, file, uploadCallback);
        return MultipartBody.Part.createFormData(key, file.getName(), mimeData);
    }

    /**
     * Does nothing when handle found no BaseActivity view model.
     */
    public void showLoading(String msg) {
        if (viewModel != null) {
            viewModel.showLoading(msg);
        }
    }

    public void hideLoading() {
        if (viewModel != null) {
            viewModel.dismissLoading();
        }
    }
}
