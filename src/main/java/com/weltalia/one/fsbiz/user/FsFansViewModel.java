/*
 * Holds the paging state and follower list for the fans screen and fetches pages of pageSize rows
 * from the repository. refresh and loadMore only change pageIndex and then call requestFans. Its
 * actionType decides whether the list is replaced (1) or appended to (2).
 */
package com.weltalia.one.fsbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListInfo;
import com.weltalia.one.model.user.FansInfo;

import app.util.ObjectUtils;

import app.repository.AppRepository;

import network.BaseObserver;
import network.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

public class FsFansViewModel extends BaseViewModel<AppRepository> {

    public int pageIndex = 1;
    public int pageSize = 20;
    public List<FansInfo> fansList = new ArrayList<>();

    /**
     * 是否加载到更多数据
     */
    public SingleLiveEvent<Boolean> hasMoreResult = new SingleLiveEvent<>();
    /**
     * 加载异常
     */
    public SingleLiveEvent<ErrorItem> errorResult = new SingleLiveEvent<>();

    public FsFansViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public void loadMore(int actionType) {
        // pageIndex goes up before the request, and requestFans undoes it on an empty page or a
        // failure. For example, page 3 becomes 4, and an empty reply sets it back to 3.
        pageIndex++;
        requestFans(actionType);
    }

    public void refresh(int actionType) {
        pageIndex = 1;
        requestFans(actionType);
    }

    public void requestFans(int actionType) {
        model.getFansList(pageIndex, pageSize).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<PageListInfo<FansInfo>>() {
            @Override
            public void onSuccess(PageListInfo<FansInfo> info) {
                // On a refresh the list is cleared even when the new page is empty, so an empty
                // first page leaves an empty list and the adapter shows its empty view.
                if (actionType == 1) {
                    //下拉刷新，需要清空list集合
                    fansList.clear();
                }
                if (ObjectUtils.isEmpty(info.getList())) {
                    hasMoreResult.postValue(false);
                    //上拉加载更多，但没更多数据时，需要恢复页数
                    if (actionType == 2) {
                        pageIndex--;
                    }
                } else {
                    fansList.addAll(info.getList());
                    hasMoreResult.postValue(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed refresh leaves pageIndex at 1; only a failed load-more is rolled back.
                if (actionType == 2) {
                    pageIndex--;
                }
                errorResult.postValue(new ErrorItem(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

}
