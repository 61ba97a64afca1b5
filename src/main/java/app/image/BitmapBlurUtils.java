/*
 * Blurs a bitmap in place with RenderScript's ScriptIntrinsicBlur: pixels go into an input
 * allocation, are blurred into an output allocation of the same type and copied back, so the
 * caller's bitmap is overwritten and also returned.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlurUtils {

    public static Bitmap blur(Context context, Bitmap originalBitmap,int radius) {
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;

        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(rs, originalBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            output = Allocation.createTyped(rs, input.getType());
            // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            scriptIntrinsicBlur.setInput(input);
            // ScriptIntrinsicBlur accepts radii above 0 up to 25 and throws outside that range.
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.forEach(output);
            output.copyTo(originalBitmap);
        } finally {
            if (rs != null) {
                // From API 23 releaseAllContexts tears down every RenderScript context in the
                // process, not only rs; older versions destroy just this one.
                if (Build.VERSION.SDK_INT >= 23) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (scriptIntrinsicBlur != null) {
                scriptIntrinsicBlur.destroy();
            }
        }
        return originalBitmap;
    }
}
