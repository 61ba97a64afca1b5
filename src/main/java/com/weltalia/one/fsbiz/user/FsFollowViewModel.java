/*
 * Holds the followed-user list and paging cursor for FsFollowFragment and fetches pages from
 * AppRepository on an IO thread, delivering results on the main thread. refresh and loadMore
 * adjust pageNum and then call loadFollowList, whose loadType decides whether a success replaces
 * or extends followList. Each outcome is reported through a SingleLiveEvent: followListChanged
 * after the list is updated, and errorEvent on failure.
 */
package com.weltalia.one.fsbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListInfo;
import com.weltalia.one.model.user.FollowInfo;

import app.util.ObjectUtils;

import app.repository.AppRepository;

import network.BaseObserver;
import network.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FsFollowViewModel extends BaseViewModel<AppRepository> {

    /**
     * This is the 1-based index of the last requested page, moved by refresh and loadMore and
     * rolled back when a load-more fails or returns nothing.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    /**
     * The fragment's adapter shares this list, so it is changed in place here.
     */
    public List<FollowInfo> followList = new ArrayList<>();

    //正在关注改变
    public SingleLiveEvent<Boolean> followListChanged       = new SingleLiveEvent<>();
    //错误事件
    public SingleLiveEvent<ErrorItem> errorEvent            = new SingleLiveEvent<>();

    public FsFollowViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    @Override
    public void onCreate() {
    }

    /**
     * loadMore
     */
    public void loadMore(int loadType) {
        // The counter goes up before the request so loadFollowList asks for the next page; for
        // example, pageNum 3 becomes 4, and if page 4 is empty or fails it returns to 3, so the
        // next load-more asks for 4 again.
        pageNum++;
        loadFollowList(loadType);
    }

    /**
     * refresh
     */
    public void refresh(int loadType) {
        pageNum = 1;
        loadFollowList(loadType);
    }


    /**
     * loadFollowList
     */
    public void loadFollowList(int loadType) {
        // loadType: 1 刷新, 2 加载更多
        repository.getFollowList(pageNum, pageSize).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<PageListInfo<FollowInfo>>() {

            @Override
            public void onFailure(int code, String message) {
                // A failed refresh leaves followList untouched, so the rows already shown stay.
                errorEvent.postValue(new ErrorItem(code, message));
                if (loadType == 2) {
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(PageListInfo<FollowInfo> data) {
                if (loadType == 1) {
                    // Clearing happens only after a successful response, so a refresh swaps old
                    // rows for new ones in a single update.
                    followList.clear();
                }
                if (ObjectUtils.isEmpty(data.getList())) {
                    followListChanged.postValue(Boolean.FALSE);
                    if (loadType == 2) {
                        pageNum--;
                    }
                } else {
                    followList.addAll(data.getList());
                    followListChanged.postValue(Boolean.TRUE);
                }

            }

        });
    }

    @Override
    public void onDestroy() {
    }

}
