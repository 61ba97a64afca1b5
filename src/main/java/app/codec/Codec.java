package app.codec;

import android.util.Base64;

/** Base64 text codec (standard alphabet, no line breaks) for the API's encrypted fields. */
public class Codec {

    public static byte[] decode(String text) {
        return Base64.decode(text == null ? "" : text, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
