/*
 * Hashes text with SHA-256 into lower-case hex, and encrypts or decrypts UTF-8 text with AES under
 * one key. Algorithm errors are rethrown as IllegalStateException.
 */
package app.hash;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The request signature (SHA-256, lower-case hex) and the symmetric body cipher (AES/ECB/PKCS5Padding). */
public class HashUtils {
    private final SecretKeySpec key;

    private HashUtils(byte[] key) {
        // AES takes 16, 24 or 32 key bytes; any other length fails at cipher init and surfaces as
        // IllegalStateException.
        this.key = new SecretKeySpec(key, "AES");
    }

    public static HashUtils forKey(byte[] key) {
        return new HashUtils(key);
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking keeps negative bytes positive, so a byte of -1 prints as ff and the
                // result is always 64 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] encrypt(String data) {
        return crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8));
    }

    public String decrypt(byte[] data) {
        // A wrong key or damaged data fails the padding check, which surfaces as
        // IllegalStateException.
        return new String(crypt(Cipher.DECRYPT_MODE, data), StandardCharsets.UTF_8);
    }

    private byte[] crypt(int mode, byte[] data) {
        try {
            // A new Cipher on each call keeps calls from sharing a stateful Cipher instance.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
