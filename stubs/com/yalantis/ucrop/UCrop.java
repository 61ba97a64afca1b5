// Stand-in for the uCrop fork's UCrop (no crop screen): crops each image, centred, to the asked aspect ratio, writes it as JPEG and hands the result to the fragment as the crop screen would.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class UCrop {
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX";
    public static final String EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    private static final int MAX_SIZE = 2048;

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource == null ? new ArrayList<>() : dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    /**
     * Unlike the library, which opens its crop screen with startActivityForResult and answers when
     * the user is done, this stub crops at once with no screen and calls the fragment's
     * onActivityResult itself; with no image engine set, that call comes before start returns.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        List<Uri> inputs = new ArrayList<>();
        List<Uri> outputs = new ArrayList<>();
        if (dataSource.size() > 1) {
            File dir = new File(destination.getPath()).getParentFile();
            for (int i = 0; i < dataSource.size(); i++) {
                String path = dataSource.get(i);
                inputs.add(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)));
                outputs.add(Uri.fromFile(new File(dir, "CROP_" + i + "_" + destination.getLastPathSegment())));
            }
        } else {
            inputs.add(source);
            outputs.add(destination);
        }
        cropNext(context, fragment, requestCode, inputs, outputs, new JSONArray(), new Intent());
    }

    private void cropNext(Context context, Fragment fragment, int requestCode, List<Uri> inputs, List<Uri> outputs, JSONArray results, Intent data) {
        int i = results.length();
        if (i == inputs.size()) {
            if (inputs.size() > 1) {
                data.putExtra(EXTRA_OUTPUT_URI, results.toString());
            }
            fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            return;
        }
        UCropImageEngine.OnCallbackListener<Bitmap> onBitmap = bitmap -> {
            try {
                if (bitmap == null) {
                    throw new IllegalStateException("Cannot load " + inputs.get(i));
                }
                results.put(crop(context, bitmap, outputs.get(i), data));
            } catch (Exception e) {
                fragment.onActivityResult(requestCode, RESULT_ERROR, new Intent().putExtra(EXTRA_ERROR, e));
                return;
            }
            cropNext(context, fragment, requestCode, inputs, outputs, results, data);
        };
        if (imageEngine != null) {
            imageEngine.loadImage(context, inputs.get(i), MAX_SIZE, MAX_SIZE, onBitmap);
        } else {
            Bitmap bitmap = null;
            try (InputStream in = context.getContentResolver().openInputStream(inputs.get(i))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
            }
            onBitmap.onCall(bitmap);
        }
    }

    private JSONObject crop(Context context, Bitmap bitmap, Uri output, Intent data) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cropW = w, cropH = h;
        // The crop is centred, not chosen by the user: a 4000x3000 image at ratio 1:1 gives cropW
        // 3000, cropH 3000, offsetX 500 and offsetY 0, and with no ratio set the whole image is
        // kept.
        if (options.aspectRatioX > 0 && options.aspectRatioY > 0) {
            float ratio = options.aspectRatioX / options.aspectRatioY;
            if (w > h * ratio) {
                cropW = Math.max(1, Math.round(h * ratio));
            } else {
                cropH = Math.max(1, Math.round(w / ratio));
            }
        }
        int offsetX = (w - cropW) / 2, offsetY = (h - cropH) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, cropW, cropH);
        OutputStream out;
        if ("file".equals(output.getScheme())) {
            File file = new File(output.getPath());
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
        } else {
            out = context.getContentResolver().openOutputStream(output);
        }
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        float aspectRatio = cropW / (float) cropH;
        data.putExtra(MediaStore.EXTRA_OUTPUT, output)
                .putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, aspectRatio)
                .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, cropW)
                .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, cropH)
                .putExtra(EXTRA_OUTPUT_OFFSET_X, offsetX)
                .putExtra(EXTRA_OUTPUT_OFFSET_Y, offsetY);
        return new JSONObject().put("outPutPath", output.getPath()).put("imageWidth", cropW).put("imageHeight", cropH)
                .put("offsetX", offsetX).put("offsetY", offsetY).put("aspectRatio", aspectRatio);
    }

    public static class Options {
        float aspectRatioX;
        float aspectRatioY;

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }
    }
}
