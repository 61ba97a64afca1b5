/*
 * Implements ApiService by forwarding each call to the wrapped ApiService, so code can depend on
 * Repository and still reach every endpoint.
 */
package data;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.FileInfo;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public class Repository implements ApiService {
    /**
     * Public, so callers can also reach the underlying service directly.
     */
    public final ApiService apiService;

    public Repository(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Same as the constructor; it adds no caching, so each call gives a new Repository.
     */
    public static Repository newInstance(ApiService apiService) {
        return new Repository(apiService);
    }

    @Override
    public Observable<ResponseBody> postRaw(String url, Object params) {
        return apiService.postRaw(url, params);
    }

    @Override
    public Observable<BaseResponse<List<FileInfo>>> uploadFiles(List<MultipartBody.Part> parts) {
        return apiService.uploadFiles(parts);
    }
}
