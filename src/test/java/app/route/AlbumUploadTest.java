package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.FileInfo;
import com.dravano.platform.h5.H5ViewModel;
import com.dravano.platform.jsondata.Result;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.jsbridge.JsCallback;
import data.ApiService;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class AlbumUploadTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void pickedImagesAreUploadedAsOneRequestAndThePageGetsTheirUrls() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        List<MultipartBody.Part> sent = new ArrayList<>();
        ApiService server = new ApiService() {
            @Override
            public Observable<ResponseBody> postRaw(String url, Object params) {
                return Observable.error(new IllegalStateException());
            }

            @Override
            public Observable<BaseResponse<List<FileInfo>>> uploadFiles(List<MultipartBody.Part> parts) {
                sent.addAll(parts);
                BaseResponse<List<FileInfo>> response = new BaseResponse<>();
                response.code = 200;
                FileInfo file = new FileInfo();
                file.fileUrl = "https://cdn.example/a.jpg";
                response.data = Collections.singletonList(file);
                return Observable.just(response);
            }
        };
        File picked = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        List<String> answers = new ArrayList<>();

        AlbumUploadHandler handler = new AlbumUploadHandler();
        handler.context = app;
        handler.viewModel = new H5ViewModel(app, server);
        handler.callback = new JsCallback<Object>() {
            @Override
            public void onResult(Result result) {
                answers.add(result.toJsonStr());
            }
        };
        handler.onImagesSelected(Collections.singletonList(media));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, sent.size());
        Buffer bizId = new Buffer();
        sent.get(1).body().writeTo(bizId);
        assertEquals("1", bizId.readUtf8());
        assertEquals("image/jpeg", sent.get(0).body().contentType().toString());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("\"code\":\"200\"") && answers.get(0).contains("https://cdn.example/a.jpg"));
    }
}
