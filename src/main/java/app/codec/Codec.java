package app.codec;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Base64 text codec (standard alphabet, no line breaks) for the API's encrypted fields. */
public class Codec {

    public static byte[] decode(String text) {
        return Base64.getMimeDecoder().decode(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
