/*
 * Keeps one page-by-page list of LikeInfo items in likeList, loaded through model.getLikeList.
 * refresh and loadMore set currentPage and then call fetchLikes, which sends the page number and
 * size and merges the result into the shared list. Observers learn the outcome only through the
 * hasMoreData and errorEvent events. A mode argument of 1 replaces the list and 2 appends to it.
 * An empty or failed load-more moves currentPage back, so a retry asks for the same page again.
 */
package com.weltalia.one.fsbiz.discover;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListInfo;
import com.weltalia.one.model.discover.LikeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import network.BaseObserver;
import network.RxSchedulers;
import app.repository.AppRepository;
import app.util.Logger2;
import app.util.ObjectUtils;

public class FsDiscoverLikeViewModel extends BaseViewModel<AppRepository> {

    public static final String TAG = FsDiscoverLikeViewModel.class.getSimpleName();

    /**
     * Starts at 1. Example: a load-more from page 2 requests page 3; if page 3 comes back empty,
     * currentPage returns to 2, so the next loadMore requests 3 again.
     */
    public int currentPage = 1;
    public int pageSize = 20;
    public int pageOffset;
    public List<LikeInfo> likeList = new ArrayList<>();
    /**
     * Posted true after rows are appended and false when a page comes back empty, so it reports
     * whether the last page had data.
     */
    public SingleLiveEvent<Boolean> hasMoreData = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<ErrorItem>();

    public FsDiscoverLikeViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * 加载下一页喜欢列表（分页机制）
     */
    public void loadMore(int mode) {
        //页数加1
        currentPage++;
        //分页
        fetchLikes(mode);
    }

    /**
     * 刷新（下拉刷新）
     */
    public void refresh(int mode) {
        //初始化第一页
        currentPage = 1;
        //获取数据
        fetchLikes(mode);
    }

    /**
     * 分页获取喜欢列表
     *
     * @param mode 1：刷新，2：加载更多
     */
    public void fetchLikes(int mode) {
        // The request body holds an empty map under "parmas", followed by the page number and size
        // taken from the fields at call time.
        Map<String, Object> map = new ArrayMap<>();
            Map<String, Object> deviceMap = new ArrayMap<>();
            map.put("parmas", deviceMap);
            map.put("pageNum", currentPage);
            map.put("pageSize", pageSize);
        model.getLikeList(map)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<PageListInfo<LikeInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        // A failure leaves likeList untouched, undoes the page increment of a
                        // load-more, and reports the error.
                        if (mode == 2) {
                            currentPage--;
                        }
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(PageListInfo<LikeInfo> pageListInfo) {
                        // 1：刷新
                        if (mode == 1) {
                            // The list is cleared before the emptiness check, so an empty first
                            // page leaves likeList empty and posts false.
                            likeList.clear();
                        }

                        if (ObjectUtils.isEmpty(pageListInfo.getList())) {
                            hasMoreData.postValue(false);
                            // 2：加载更多，没有数据时回退页数
                            if (mode == 2) {
                                currentPage--;
                            }
                            return;
                        }

                        // Rows are appended in server order after any clear, so a refresh yields
                        // exactly the new first page.
                        likeList.addAll(pageListInfo.getList());
                        hasMoreData.postValue(true);
                    }
                });

    }


}
