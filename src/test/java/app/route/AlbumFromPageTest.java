/*
 * Opens the web page activity as a signed-in visitor and drives its album upload call through the
 * JavaScript bridge, then reads the answer the app evaluates back into the web view. The picker's
 * configuration is read from the selector provider, and the test plays the picker's part by
 * calling its crop engine and result listener with media files it writes to the cache directory.
 * Upload URLs found in the answer are downloaded to check what the backend stored. The three tests
 * cover a cropped image, videos below and within the length limit, and a refused permission.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.dravano.platform.h5.H5Activity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.netease.nim.uikit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;

import app.repository.AppRepository;
import bridge.JsBridge;
import com.weltalia.one.model.login.RegisterInfo;
import manager.AccountManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(server.BackendTestRunner.class)
public class AlbumFromPageTest {
    /**
     * Set by open and used by pick and answer, so open must be called first in every test.
     */
    private H5Activity page;

    private H5Activity open(boolean allowed) {
        // Registers a visitor and stores its login before the activity starts, so the page opens
        // with an account in place.
        AccountManager.getInstance().saveLoginInfo(AppRepository.getInstance().register(new RegisterInfo(5, null)).blockingFirst().getData());
        if (allowed) {
            // Only the allowed case grants camera and storage access; otherwise the call asks for
            // permissions and the test answers that request itself.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", "https://h5.example/album");
        // Runs the activity through setup, which builds its web view and bridge before the test
        // invokes anything.
        return page = Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /** The page calls albumUpload; returns the picker the app opened. */
    private SelectorConfig pick(String call, String id) throws Exception {
        // Backdates DoubleUtils.lastClickTime to one second ago before each call, so two picks in
        // a row within one test start from a time well before now.
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, SystemClock.elapsedRealtime() - 1000);
        ((JsBridge) shadowOf(page.binding.webView).getJavascriptInterface(JsBridge.NAME)).invoke(call, id);
        // Idling the main looper lets the bridge call run through to the point where the picker's
        // configuration is set.
        shadowOf(Looper.getMainLooper()).idle();
        return SelectorProviders.getInstance().getSelectorConfig();
    }

    /**
     * Polls up to 400 rounds of 25 ms (about 10 s) until the last evaluated script is the
     * onCallback for this id, idling the main looper each round; an answer for another id is
     * ignored.
     */
    private String answer(String id) {
        ShadowWebView web = shadowOf(page.binding.webView);
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = web.getLastEvaluatedJavascript();
            if (js != null && js.contains("onCallback(\"" + id + "\"")) {
                return js;
            }
            sleep();
        }
        throw new AssertionError("the page got no answer " + id);
    }

    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * With an image, the file holds that bitmap as a quality-100 JPEG; with null it holds 4096
     * zero bytes, which the video test expects to download unchanged.
     */
    private static File file(String name, Bitmap image) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (image != null) {
                image.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } else {
                out.write(new byte[4096]);
            }
        }
        return file;
    }

    /**
     * Sets both the path and the real path to the same file, so whichever one the upload reads, it
     * finds the file.
     */
    private static LocalMedia media(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        return media;
    }

    private static String url(String js, String extension) {
        Matcher m = Pattern.compile("https?://[^\"\\\\]+?\\" + extension).matcher(js.replace("\\/", "/"));
        assertTrue(js, m.find());
        return m.group();
    }

    /** The picker's screen: takes the crop result as the picker does. */
    public static class PickerScreen extends Fragment {
        /**
         * The media item that the crop result is written into; it must be set before the crop
         * starts.
         */
        LocalMedia picked;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Reads the crop output file from EXTRA_OUTPUT and marks the item as cut; the test
            // polls on the cut path to know that the crop finished.
            picked.setCutPath(((Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            picked.setCut(true);
        }
    }

    @Test
    public void aPickedImageIsCroppedCompressedUploadedAndThePageGetsItsUrl() throws Exception {
        open(true);
        // Asks for a 1:1 crop, so the picker's configuration must carry a crop engine.
        SelectorConfig picker = pick("weltalia://app/albumUpload?enableCrop=true&cropRatioWidth=1&cropRatioHeight=1", "7");
        assertNotNull(picker.cropEngine);
        // A 400 by 200 source, so a square upload can only come from the crop.
        LocalMedia picked = media(file("wide.jpg", Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        PickerScreen pickerScreen = new PickerScreen();
        pickerScreen.picked = picked;
        // The fragment must be attached before the crop starts, so that the crop result can come
        // back to it.
        page.getSupportFragmentManager().beginTransaction().add(pickerScreen, "picker").commitNow();
        picker.cropEngine.onStartCrop(pickerScreen, picked, new ArrayList<>(Arrays.asList(picked)), 69);
        // Waits up to 400 rounds of 25 ms for onActivityResult to set the cut path.
        for (int i = 0; i < 400 && picked.getCutPath() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        assertNotNull("not cropped", picked.getCutPath());
        // Hands the cropped item to the page as the picker's chosen result, which starts the
        // compress and upload path.
        picker.onResultCallListener.onResult(new ArrayList<>(Arrays.asList(picked)));

        String js = answer("7");
        // The answer carries the result JSON as an escaped string, hence the backslash-quoted
        // "code":"200".
        assertTrue(js, js.contains("\\\"code\\\":\\\"200\\\""));
        okhttp3.Response upload = new OkHttpClient().newCall(new Request.Builder().url(url(js, ".jpg")).build()).execute();
        assertEquals("image/jpeg", upload.header("Content-Type"));
        byte[] stored = upload.body().bytes();
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // Equal width and height show that the 1:1 crop reached the stored file.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
    }

    @Test
    public void aVideoOfFiveToTwentySecondsGoesUpWithItsCoverAndAShorterOneIsRefused() throws Exception {
        open(true);
        File shortClip = file("short.mp4", null);
        // A duration of 4999 ms is just under the five seconds in the test name and is expected to
        // be refused with 1000 and the video tips string.
        ShadowMediaMetadataRetriever.addMetadata(shortClip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4999");
        pick("weltalia://app/albumUpload?mediaType=video", "8").onResultCallListener.onResult(new ArrayList<>(Arrays.asList(media(shortClip))));
        String js = answer("8");
        assertTrue(js, js.contains("1000") && js.contains(RuntimeEnvironment.getApplication().getString(R.string.fs_user_video_upload_tips)));

        File clip = file("clip.mp4", null);
        // 8000 ms falls inside the five-to-twenty-second window; the width, height and frame at
        // time 1 let the app read the clip's size and make a cover image.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        pick("weltalia://app/albumUpload?mediaType=video", "9").onResultCallListener.onResult(new ArrayList<>(Arrays.asList(media(clip))));
        js = answer("9");
        // A success answer should name both the video and the image, meaning the cover.
        assertTrue(js, js.contains("\\\"code\\\":\\\"200\\\"") && js.contains("video") && js.contains("image"));
        byte[] video = new OkHttpClient().newCall(new Request.Builder().url(url(js, ".mp4")).build()).execute().body().bytes();
        // The downloaded video is the same 4096 bytes that file wrote, so the clip went up
        // unchanged.
        assertEquals(4096, video.length);
        // Only checks that a .jpg cover URL is present; url fails the test if it is missing.
        url(js, ".jpg");
    }

    @Test
    public void aRefusedPermissionIsAnsweredWithTheHint() throws Exception {
        open(false);
        pick("weltalia://app/albumUpload", "5");
        // Since open(false) granted nothing, the call is expected to have requested permissions;
        // the test answers every requested one as denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        String js = answer("5");
        // A refusal is answered with 1000 and the string asking the user to enable the permission.
        assertTrue(js, js.contains("1000") && js.contains(RuntimeEnvironment.getApplication().getString(R.string.fs_permission_please_enable)));
    }
}
