/*
 * Encryption helpers: AES-CBC with PKCS5 padding whose key and IV come from strings, variants that
 * derive both from a long value, and RSA-based helpers. The RSA helpers pair an RSA-wrapped random
 * key with HashUtils for the data. Variants layer over one another: encryptString -> encryptBytes
 * -> encryptAes -> aesCrypt. The decrypt side mirrors this, decoding Base64 first. Base64 here
 * uses the NO_WRAP flag, so output has no line breaks.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.codec.Codec;
import app.hash.HashUtils;
import app.random.RandomUtil;
import app.rsa.KeyType;
import app.rsa.RsaCipher;
import network.Constants;

public class CryptoUtils {

    public CryptoUtils() {
    }

    /**
     * Synchronized on the class, so all AES calls across threads run one at a time; a null key
     * returns null before any cipher work.
     */
    public static synchronized byte[] aesCrypt(byte[] input, String aesKey, String aesIv, boolean encrypt) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (aesKey == null) {
            return null;
        } else {
            byte[] aesKeyBytes = toAesKey(aesKey, "UTF-8");
            SecretKeySpec sks = new SecretKeySpec(aesKeyBytes, "AES");
            IvParameterSpec iv = createIv(aesIv.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE and 2 is Cipher.DECRYPT_MODE.
            cipher.init(encrypt ? 1 : 2, sks, iv);
            return cipher.doFinal(input);
        }
    }

    public static String decryptString(String base64Input, long ms) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return new String(decryptBytes(base64Input, ms), StandardCharsets.UTF_8);
    }

    public static String encryptString(String input, long ms) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // getBytes() without a charset uses the platform default, while decryptString decodes with
        // UTF-8.
        return encryptBytes(input.getBytes(), ms);
    }

    public static byte[] decryptBytes(String base64Input, long ms) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key is formatPadded(ms) and the IV is formatPadded(~ms). For example, ms =
        // 1700000000123 gives key 0001700000000123 and IV -001700000000124, each 16 characters,
        // matching the AES-128 key length and the block size.
        String key = formatPadded(ms);
        String iv = formatPadded(~ms);
        return decryptAes(base64Input, key, iv);
    }

    public static String encryptBytes(byte[] input, long ms) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = formatPadded(ms);
        // Decryption needs the same ms value, since the key and IV depend on it alone.
        String iv = formatPadded(~ms);
        return encryptAes(input, key, iv);
    }

    public static byte[] decryptAes(String base64Input, String aesKey, String aesIv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Flag 2 is Base64.NO_WRAP, matching encryptAes.
        byte[] content = Base64.decode(base64Input, 2);
        return aesCrypt(content, aesKey, aesIv, false);
    }

    public static String encryptAes(byte[] input, String aesKey, String aesIv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] content = aesCrypt(input, aesKey, aesIv, true);
        return Base64.encodeToString(content, 2);
    }

    public static String rsaDecrypt(String base64Data, String encryptedKey) {
        RsaCipher rsa = new RsaCipher(Constants.secondary, null);
        // The wrapped key is decoded with Codec, unwrapped in RsaCipher's private-key mode, and
        // its text used as the HashUtils key for the data.
        String key = new String(rsa.decrypt(Codec.decode(encryptedKey), KeyType.PrivateKey));
        return HashUtils.forKey(key.getBytes()).decrypt(Codec.decode(base64Data));
    }

    public static Map<String, String> hybridEncrypt(String data) {
        Map<String, String> result = new HashMap();
        // A fresh 32-character random key per call; only its RSA-wrapped form leaves this method,
        // under "key".
        String key = RandomUtil.randomString(32);
        RsaCipher rsa = new RsaCipher(null, Constants.primary);
        String encryptedKey = Codec.encode(rsa.encrypt(key, KeyType.PublicKey));
        String encryptedData = Codec.encode(HashUtils.forKey(key.getBytes()).encrypt(data));
        // The nonce is random and only stored in the map; it plays no part in either encryption
        // step.
        String nonce = RandomUtil.randomString(6);
        result.put("key", encryptedKey);
        result.put("nonce", nonce);
        result.put("data", encryptedData);
        return result;
    }

    public static byte[] toAesKey(String xorString, String encode) throws UnsupportedEncodingException {
        // The array is sized by character count, so both halves fit only when each character
        // encodes to one byte, as with the digit strings from formatPadded. The result then equals
        // the whole string's bytes.
        byte[] bytes = new byte[xorString.length()];
        byte[] bytes1 = xorString.substring(0, xorString.length() / 2).getBytes(encode);
        byte[] bytes2 = xorString.substring(xorString.length() / 2).getBytes(encode);
        System.arraycopy(bytes1, 0, bytes, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes, bytes1.length, bytes2.length);
        return bytes;
    }

    public static <T> T newInstanceOf(Class<T> clazz, Object[] params, Class<?>[] classes) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // getConstructor finds only public constructors whose parameter types match classes
        // exactly.
        Constructor<T> constructor = clazz.getConstructor(classes);
        return constructor.newInstance(params);
    }

    public static IvParameterSpec createIv(byte[] iv) {
        try {
            return newInstanceOf(IvParameterSpec.class, new Object[]{iv}, new Class[]{byte[].class});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps the last 15 digits and left-pads with zeros to 16 characters.
     */
    public static String formatPadded(long i) {
        // A negative value keeps its sign and the format pads after the minus, e.g. -124 becomes
        // -000000000000124.
        i %= 1000000000000000L;
        return String.format(Locale.ENGLISH, "%016d", i);
    }

}
