// Stand-in for the app's backend service (not the real server): an in-process HTTP server on 127.0.0.1 that
// answers every path of app.data.ApiDataSource and data.ApiService from the state in server.Backend, in the
// protocol of app.http.interceptor.HeaderInterceptor (plain JSON with the debugEnabled header, else a signed,
// RSA+AES wrapped body). The RSA key pair is made at start and handed to the app through network.Constants.
// Each /h5/ link that it hands out is a plain page titled with the path's name.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import network.Constants;

public final class BackendServer {
    private static BackendServer running;
    public final Backend backend;
    public final String baseUrl;
    private final HttpServer http;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();

    private BackendServer(File dataFile) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        backend = new Backend(dataFile, baseUrl);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts the one server of this process (seeded from stubs/server/backend.json) and hands the app its keys;
     * the caller sets network.ApiClient.baseUrl to baseUrl before the first ApiClient.getInstance(). */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(new File("stubs/server/backend.json"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        Constants.primary = Base64.getEncoder().encodeToString(running.keys.getPublic().getEncoded());
        Constants.secondary = Base64.getEncoder().encodeToString(running.keys.getPrivate().getEncoded());
        return running;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                Backend.StoredFile file = backend.file(path);
                send(exchange, file == null ? 404 : 200, file == null ? "text/plain" : file.type,
                        file == null ? new byte[0] : file.bytes, null);
                return;
            }
            if (path.startsWith("/h5/")) {
                String title = path.substring(path.lastIndexOf('/') + 1).replaceAll("[^\\w-]", "");
                send(exchange, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + title
                        + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Backend.Call call = new Backend.Call(path, exchange.getRequestHeaders());
            if (contentType.startsWith("multipart/")) {
                call.parts = Multipart.parse(contentType, body);
                sendJson(exchange, backend.handle(call), false);
                return;
            }
            boolean plain = "1".equals(exchange.getRequestHeaders().getFirst("debugEnabled"));
            String text = new String(body, StandardCharsets.UTF_8);
            if (!plain) {
                String key = exchange.getRequestHeaders().getFirst("key");
                String nonce = exchange.getRequestHeaders().getFirst("nonce");
                String timestamp = exchange.getRequestHeaders().getFirst("timestamp");
                String sign = exchange.getRequestHeaders().getFirst("sign");
                if (key == null || nonce == null || timestamp == null || sign == null
                        || !sign.equals(sign(key, nonce, text, timestamp))) {
                    sendJson(exchange, Backend.fail(401, "bad signature"), false);
                    return;
                }
                byte[] aesKey = rsa(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(key));
                text = new String(aes(Cipher.DECRYPT_MODE, aesKey, Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
            }
            JsonElement params = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            call.params = params.isJsonObject() ? params.getAsJsonObject() : new JsonObject();
            sendJson(exchange, backend.handle(call), !plain);
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(exchange, Backend.fail(500, String.valueOf(e)), false);
        }
    }

    private void sendJson(HttpExchange exchange, JsonObject response, boolean encrypt) throws IOException {
        String json = response.toString();
        if (!encrypt) {
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String aesKey = randomKey();
        try {
            String body = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE,
                    aesKey.getBytes(StandardCharsets.UTF_8), json.getBytes(StandardCharsets.UTF_8)));
            String key = Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, aesKey.getBytes(StandardCharsets.UTF_8)));
            send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8), key);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes, String key) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (key != null) {
            exchange.getResponseHeaders().set("key", key);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private String randomKey() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            key.append(chars.charAt(random.nextInt(chars.length())));
        }
        return key.toString();
    }

    static String sign(String key, String nonce, String data, String timestamp) throws Exception {
        String[] parts = {key, data, nonce, timestamp};
        Arrays.sort(parts);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(String.join("", parts).getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private byte[] rsa(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, mode == Cipher.DECRYPT_MODE ? keys.getPrivate() : keys.getPublic());
        return cipher.doFinal(data);
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
