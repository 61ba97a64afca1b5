/*
 * Retrofit endpoint contract with a raw POST to a caller-given URL and a multipart file upload.
 */
package data;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.FileInfo;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * The URL comes from the call, and the body is returned raw and unparsed, so callers decode it
     * themselves.
     */
    @POST
    Observable<ResponseBody> postRaw(@Url String url, @Body Object params);

    @Multipart
    @POST("api/v1/file/upload")
    Observable<BaseResponse<List<FileInfo>>> uploadFiles(@Part List<MultipartBody.Part> parts);
}
