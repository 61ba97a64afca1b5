/*
 * Encrypts and decrypts with RSA and PKCS#1 padding, with each call choosing the private or the
 * public key. Keys are parsed once, in the constructor. A new Cipher is built for each call, so
 * calls share no cipher state.
 */
package app.rsa;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.codec.Codec;

/** RSA/ECB/PKCS1Padding with a Base64 PKCS#8 private key and/or a Base64 X.509 public key. */
public class RsaCipher {
    private final Key privateKey;
    private final Key publicKey;

    public RsaCipher(String privateKeyBase64, String publicKeyBase64) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            // An empty or null key text leaves that key null, so a cipher may hold just one key.
            // Parse failures surface as IllegalArgumentException.
            privateKey = isEmpty(privateKeyBase64) ? null : factory.generatePrivate(new PKCS8EncodedKeySpec(Codec.decode(privateKeyBase64)));
            publicKey = isEmpty(publicKeyBase64) ? null : factory.generatePublic(new X509EncodedKeySpec(Codec.decode(publicKeyBase64)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public byte[] encrypt(String data, KeyType keyType) {
        return crypt(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8), keyType);
    }

    public byte[] decrypt(byte[] data, KeyType keyType) {
        return crypt(Cipher.DECRYPT_MODE, data, keyType);
    }

    private byte[] crypt(int mode, byte[] data, KeyType keyType) {
        Key key = keyType == KeyType.PrivateKey ? privateKey : publicKey;
        if (key == null) {
            // Asking for a key that was not given fails here. For example, decrypt with PrivateKey
            // on a cipher built with only a public key throws with the message no PrivateKey.
            throw new IllegalStateException("no " + keyType);
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            // PKCS#1 padding caps one block at the key size minus 11 bytes, so a 2048-bit key
            // encrypts at most 245 bytes. Longer input fails and is rethrown as
            // IllegalStateException.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
