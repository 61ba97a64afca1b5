/*
 * Loads the paged short-video list and per-item provider details through the repository and
 * reports results to the fragment through three single-shot events. videoList is the shared list:
 * mode 1 replaces it on success and mode 2 appends to it. pageNum is changed before each request
 * and moved back when a load-more fails or returns nothing. Provider details are written into the
 * matching list item, and that item's index is posted on itemUpdated.
 */
package com.weltalia.one.fsbiz.video;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListInfo;
import com.weltalia.one.model.discover.ShortProviderInfo;
import com.weltalia.one.model.discover.ShortVideoInfo;

import network.BaseObserver;
import network.RxSchedulers;

import app.repository.AppRepository;

import app.util.LogUtils;
import app.util.ObjectUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 短视频界面
 */
public class FsVideoHomeViewModel extends BaseViewModel<AppRepository> {
    public static final String TAG = "FsVideoHomeViewModel";
    /**
     * 1-based page counter. For example, after two successful load-mores it is 3; a third
     * load-more that returns no items raises it to 4 and then sets it back to 3.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    public List<ShortVideoInfo> videoList = new ArrayList<>();
    public SingleLiveEvent<Boolean> listLoaded = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> itemUpdated = new SingleLiveEvent<>();

    public FsVideoHomeViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public static String getTag() {
        return TAG;
    }


    /**
     * Mode 1 replaces videoList and mode 2 appends to it; listLoaded carries whether the page had
     * any items.
     */
    public void loadVideoList(int mode) {
        repository.getShortVideos(buildListParams())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<PageListInfo<ShortVideoInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (mode == 2) {
                            pageNum--;
                        }
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(PageListInfo<ShortVideoInfo> contentInfoList) {
                        if (mode == 1) {
                            // The clear happens only on success, so a failed refresh keeps the old
                            // list, while a successful but empty refresh leaves it empty.
                            videoList.clear();
                        }
                        if (ObjectUtils.isEmpty(contentInfoList.getList())) {
                            listLoaded.postValue(false);
                            if (mode == 2) {
                                pageNum--;
                            }
                        } else {
                            videoList.addAll(contentInfoList.getList());
                            listLoaded.postValue(true);
                        }
                    }
                });
    }

    /**
     * Sends an empty nested map under the key "parmas" together with the current paging values.
     */
    public Map<String, Object> buildListParams() {
        Map<String, Object> params = new ArrayMap<>();
        ArrayMap<String, Object> form = new ArrayMap<>();
        params.put("parmas", form);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);

        return params;
    }

    public void loadProviderInfo(String imId, int position) {
        if (StringUtils.isEmpty(imId)) {
            return;
        }
        // Captures the item at request time so that a list replaced in the meantime does not get
        // provider info attached to a different video.
        ShortVideoInfo requested = position < videoList.size() ? videoList.get(position) : null;
        repository.getShortProvider(imId)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ShortProviderInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(ShortProviderInfo providerInfo) {
                        if (ObjectUtils.isNotEmpty(providerInfo) && position < videoList.size()
                                && videoList.get(position) == requested) {
                            videoList.get(position).setProviderInfo(providerInfo);
                            itemUpdated.postValue(position);
                        }
                    }
                });
    }

    /**
     * The increment happens before the request; loadVideoList undoes it for mode 2 on failure or
     * an empty page.
     */
    public void loadNextPage(int mode) {
        pageNum = pageNum + 1;
        loadVideoList(mode);
    }

    /**
     * Paired with mode 1, so the list is cleared only once the first page arrives.
     */
    public void refreshVideoList(int mode) {
        pageNum = 1;
        loadVideoList(mode);
    }

    /**
     * A value of -1 skips the request; any other value is saved as a string for the given id, and
     * the outcome is only logged.
     */
    public void triggerMsgEvent(String siteId, int triggerMsgEvent) {
        if (triggerMsgEvent == -1) {
            return;
        }

        repository.saveSetting(siteId, String.valueOf(triggerMsgEvent))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        LogUtils.error(getTag(), "-->triggerMsgEvent onFailure errorCode:" + errorCode + ",errorMsg:" + errorMsg);
                    }

                    @Override
                    public void onSuccess(NullResult nullResult) {
                        LogUtils.info(getTag(), "-->triggerMsgEvent onSuccess");
                    }
                });
    }

}
