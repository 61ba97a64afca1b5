// Stand-in for SVGAPlayer's SVGAParser: reads an .svga file (asset or URL) and keeps the images it holds plus its frame count and rate.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Reads and decodes the asset on the calling thread, and only the result is posted to the main
     * thread, whereas the library's parser does this work on a background pool.
     */
    public void parse(String assetsName, ParseCompletion callback) {
        SVGAVideoEntity entity;
        try (InputStream in = context.getAssets().open(assetsName)) {
            entity = decode(readAll(in));
        } catch (Exception e) {
            entity = null;
        }
        deliver(entity, callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        new Thread(() -> {
            SVGAVideoEntity entity;
            try (InputStream in = url.openStream()) {
                entity = decode(readAll(in));
            } catch (Exception e) {
                entity = null;
            }
            deliver(entity, callback);
        }, "SVGAParser").start();
    }

    private void deliver(SVGAVideoEntity entity, ParseCompletion callback) {
        mainHandler.post(() -> {
            if (entity == null) {
                callback.onError();
            } else {
                callback.onComplete(entity);
            }
        });
    }

    /**
     * Keeps only the bitmaps the file holds, plus fps and frame count, and drops the sprites,
     * layouts and audio that the library's parser builds into the entity. A zip file (starting
     * with PK) gives its images in entry-name order and its counts from the JSON movie.spec. Any
     * other data is zlib-inflated if it can be, fps and frames are read from its protobuf, and
     * each embedded PNG is cut out in file order.
     */
    static SVGAVideoEntity decode(byte[] data) throws Exception {
        List<Bitmap> images = new ArrayList<>();
        int[] params = {0, 0};
        if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
            TreeMap<String, byte[]> entries = new TreeMap<>();
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    entries.put(e.getName(), readAll(zip));
                }
            }
            for (java.util.Map.Entry<String, byte[]> e : entries.entrySet()) {
                if (e.getKey().endsWith("movie.spec")) {
                    JSONObject movie = new JSONObject(new String(e.getValue(), "UTF-8")).optJSONObject("movie");
                    if (movie != null) {
                        params[0] = movie.optInt("fps");
                        params[1] = movie.optInt("frames");
                    }
                } else {
                    addImage(images, e.getValue(), 0, e.getValue().length);
                }
            }
        } else {
            byte[] movie = inflate(data);
            if (movie != null) {
                readParams(movie, params);
                data = movie;
            }
            for (int start = indexOf(data, PNG, 0); start >= 0; start = indexOf(data, PNG, start + PNG.length)) {
                addImage(images, data, start, pngEnd(data, start) - start);
            }
            if (images.isEmpty()) {
                addImage(images, data, 0, data.length);
            }
        }
        if (images.isEmpty() && params[1] == 0) {
            return null;
        }
        return new SVGAVideoEntity(images, params[0], params[1]);
    }

    private static void addImage(List<Bitmap> images, byte[] data, int offset, int length) {
        if (length <= 0) {
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, offset, length, bounds);
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
            if (bitmap != null) {
                images.add(bitmap);
            }
        }
    }

    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** Reads fps (field 3) and frames (field 4) of the movie's params message (field 2). */
    private static void readParams(byte[] m, int[] params) {
        int[] pos = {0};
        while (pos[0] < m.length) {
            long key = varint(m, pos);
            int field = (int) (key >>> 3), type = (int) (key & 7);
            if (type == 2) {
                int len = (int) varint(m, pos), end = pos[0] + len;
                if (field == 2) {
                    while (pos[0] < end) {
                        long k = varint(m, pos);
                        int f = (int) (k >>> 3), t = (int) (k & 7);
                        if (t == 0) {
                            long v = varint(m, pos);
                            if (f == 3 || f == 4) {
                                params[f - 3] = (int) v;
                            }
                        } else if (t == 5) {
                            pos[0] += 4;
                        } else if (t == 1) {
                            pos[0] += 8;
                        } else {
                            pos[0] = end;
                        }
                    }
                    return;
                }
                pos[0] = end;
            } else if (type == 0) {
                varint(m, pos);
            } else if (type == 5) {
                pos[0] += 4;
            } else if (type == 1) {
                pos[0] += 8;
            } else {
                return;
            }
        }
    }

    private static long varint(byte[] m, int[] pos) {
        long v = 0;
        for (int shift = 0; pos[0] < m.length && shift < 64; shift += 7) {
            byte b = m[pos[0]++];
            v |= (long) (b & 0x7f) << shift;
            if (b >= 0) {
                break;
            }
        }
        return v;
    }

    private static int pngEnd(byte[] d, int start) {
        int p = start + PNG.length;
        while (p + 8 <= d.length) {
            int len = ((d[p] & 0xff) << 24) | ((d[p + 1] & 0xff) << 16) | ((d[p + 2] & 0xff) << 8) | (d[p + 3] & 0xff);
            boolean end = d[p + 4] == 'I' && d[p + 5] == 'E' && d[p + 6] == 'N' && d[p + 7] == 'D';
            p += 12 + len;
            if (end || len < 0) {
                break;
            }
        }
        return Math.min(p, d.length);
    }

    private static int indexOf(byte[] d, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= d.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (d[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
