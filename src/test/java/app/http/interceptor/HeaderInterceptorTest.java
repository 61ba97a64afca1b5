/*
 * Exercises HeaderInterceptor with a second interceptor standing in for the server, so no network
 * is used. A fresh RSA pair goes into Constants: primary holds the public key and secondary the
 * private key. The body must reach the server AES-encrypted under a key that travels RSA-encrypted
 * in the "key" header, with a signature in the "sign" header. The answer comes back encrypted the
 * same way, and the caller must receive the plain JSON.
 */
package app.http.interceptor;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import network.Constants;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderInterceptorTest {

    @Test
    public void encryptsAndSignsTheBodyAndDecryptsTheAnswer() throws Exception {
        // A new key pair on every run. Constants fields are static, so these keys stay set for
        // anything later in the same JVM.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        Constants.primary = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        Constants.secondary = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        String[] seen = new String[1];
        // Interceptors run in the order added, so answer sees the request only after
        // HeaderInterceptor has rewritten it. GeneralSecurityException is wrapped because an
        // interceptor may only throw IOException.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor()).addInterceptor(chain -> {
            try {
                return answer(chain.request(), pair, seen);
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }).build();

        Response response = client.newCall(new Request.Builder().url("http://localhost/api/v1/login")
                .post(RequestBody.create("{\"name\":\"a\"}", MediaType.get("application/json"))).build()).execute();

        // seen holds the body as decrypted on the server side, which proves the request round
        // trip. The next line proves the interceptor decrypted the answer.
        assertEquals("{\"name\":\"a\"}", seen[0]);
        assertEquals("{\"code\":200}", response.body().string());
    }

    /** The server side: checks the signature, decrypts the body, answers with an encrypted body. */
    private static Response answer(Request request, KeyPair pair, String[] seen) throws IOException, GeneralSecurityException {
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        String data = buffer.readUtf8();
        // The signature covers the key header, the encrypted body, the nonce and the timestamp.
        // They are sorted as strings, joined without a separator and hashed with SHA-256 into
        // lowercase hex.
        String[] parts = {request.header("key"), data, request.header("nonce"), request.header("timestamp")};
        Arrays.sort(parts);
        assertEquals(sha256(String.join("", parts)), request.header("sign"));
        // The AES key is recovered with the private key. The body is Base64 of AES/ECB output
        // under that key.
        byte[] aesKey = rsa(Cipher.DECRYPT_MODE, pair.getPrivate(), Base64.getDecoder().decode(request.header("key")));
        seen[0] = new String(aes(Cipher.DECRYPT_MODE, aesKey, Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
        // A fixed 32-byte key, so the answer uses AES-256. Its RSA-encrypted form goes back in the
        // "key" header, like the request's key.
        byte[] answerKey = "0123456789abcdef0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        String answer = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, answerKey, "{\"code\":200}".getBytes(StandardCharsets.UTF_8)));
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("key", Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, pair.getPublic(), answerKey)))
                .body(ResponseBody.create(answer, MediaType.get("application/json"))).build();
    }

    /**
     * RSA with PKCS#1 v1.5 padding. A 2048-bit key can carry up to 245 bytes, well over a 32-byte
     * AES key.
     */
    private static byte[] rsa(int mode, java.security.Key key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static String sha256(String text) throws GeneralSecurityException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // Each byte becomes two zero-padded lowercase hex digits; for example, 0x0a gives
            // "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
