/*
 * Holds the paged video-call record list behind FsVideoRecordFragment and reports each load
 * through two single-fire events. requestRecords fetches page pageIndex, pageSize records long,
 * from AppRepository. It then replaces or extends recordList and posts hasMoreResult, or posts
 * errorResult on failure. refresh and loadMore only set pageIndex before calling it, and the
 * append path undoes its page step when nothing usable came back. markRecordsRead stores a
 * UserRtcCallRecordsInfo built with false as JSON in preferences and posts that same object on
 * RxBus.
 */
package com.weltalia.one.fsbiz.message;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListInfo;
import com.weltalia.one.model.chat.UserRtcCallRecordsInfo;
import com.weltalia.one.model.im.VideoRecordInfo;

import java.util.ArrayList;
import java.util.List;

import app.prefs.CacheItem;
import app.prefs.PrefsUtil;
import app.repository.AppRepository;
import app.util.JsonUtils;
import app.util.ObjectUtils;
import bus.RxBus;
import network.BaseObserver;
import network.RxSchedulers;

/**
 * The video-call records, page by page. Opening them marks the records as read, which hides the
 * badge on the messages tab.
 */
public class FsVideoRecordViewModel extends BaseViewModel<AppRepository> {

    /**
     * A 1-based page number. Only refresh, loadMore and the rollbacks in requestRecords move it.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * The fragment's adapter draws from this same instance. Only onSuccess changes it, so the UI
     * must be told to redraw after each post.
     */
    public List<VideoRecordInfo> recordList = new ArrayList<>();
    public SingleLiveEvent<Boolean> hasMoreResult = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorResult = new SingleLiveEvent<>();

    public FsVideoRecordViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public void markRecordsRead() {
        UserRtcCallRecordsInfo info = new UserRtcCallRecordsInfo(false);
        PrefsUtil.putValues(CacheItem.userRtcCallRecords().withValue(JsonUtils.toJson(info)));
        RxBus.getInstance().post(info);
    }

    public void loadMore(int actionType) {
        pageIndex++;
        requestRecords(actionType);
    }

    public void refresh(int actionType) {
        pageIndex = 1;
        requestRecords(actionType);
    }

    /**
     * Action type 1 replaces the list, 2 appends the next page (and steps back when it is empty).
     */
    public void requestRecords(int actionType) {
        // Example: the list holds pages 1 to 3 and pageIndex is 3. loadMore(2) sets it to 4 and
        // requests page 4 with a size of 20, and the reply decides whether 4 stays.
        repository.getVideoRecords(pageIndex, pageSize).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<PageListInfo<VideoRecordInfo>>() {
                    @Override
                    public void onSuccess(PageListInfo<VideoRecordInfo> info) {
                        // The list is cleared only once a reply arrives, so a failed refresh keeps
                        // the old rows on screen.
                        if (actionType == 1) {
                            recordList.clear();
                        }
                        if (ObjectUtils.isEmpty(info.getList())) {
                            hasMoreResult.postValue(false);
                            // Example: page 4 comes back empty, so pageIndex returns to 3. The
                            // next loadMore then asks for page 4 again instead of skipping to 5.
                            if (actionType == 2) {
                                pageIndex--;
                            }
                        } else {
                            recordList.addAll(info.getList());
                            hasMoreResult.postValue(true);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // A failed append is rolled back the same way. A failed replace needs no
                        // rollback because refresh sets pageIndex to 1 before each request.
                        if (actionType == 2) {
                            pageIndex--;
                        }
                        errorResult.postValue(new ErrorItem(errorCode, errorMsg));
                    }
                });
    }
}
