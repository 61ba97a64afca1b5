/*
 * Fetches pages of popular users and hands each response to the fragment through popularPageEvent
 * or errorEvent, so the fragment keeps the list itself. refresh and loadNextPage set pageNum, then
 * loadPage builds the query from the page and the region and language filters and records the
 * request's loadMode. After subscribeEvents runs, RxBus filter events rewrite the filters and
 * reload from page 1, and a VIP status of "1" also reloads. A failed load-more is rolled back
 * here, while an empty one is rolled back by the fragment.
 */
package com.weltalia.one.fsbiz.discover;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.repository.AppRepository;
import app.util.ObjectUtils;
import app.util.StringUtils;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.PageListInfo;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.discover.FilterDicInfo;
import com.weltalia.one.model.discover.FilterEvent;
import com.weltalia.one.model.discover.PopularInfo;

import io.reactivex.disposables.Disposable;

import network.BaseObserver;
import network.RxSchedulers;

import bus.RxBus;
import bus.RxSubscriptions;

import java.util.Map;

/**
 * 发现-热门viewModel
 */
public class FsDiscoverPopularViewModel extends BaseViewModel<AppRepository> {
    public int pageNum = 1;
    public int pageSize = 20;
    public String region = "";
    public String language = "";
    /**
     * Set by the fragment from its tab index.
     */
    public int popularType;
    /**
     * Kept for each request so the fragment's observer can decide between replace and append. Each
     * response sets it again to the mode of the request it answers.
     */
    public int loadMode;//1-刷新 2-加载
    public FsDiscoverPopularViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * Posts the whole page, and the fragment uses loadMode to choose between replacing and
     * appending.
     */
    public SingleLiveEvent<PageListInfo> popularPageEvent = new SingleLiveEvent<PageListInfo>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<ErrorItem>();


    /**
     * Kept so unsubscribeEvents can remove the same subscriptions that subscribeEvents registered.
     */
    public Disposable filterSubscription;
    public Disposable vipSubscription;

    /**
     * 处理筛选事件
     */
    private void applyFilter(FilterEvent filterEvent) {
        //清空筛选
        if (ObjectUtils.isEmpty(filterEvent.getDicInfoList())) {
            // An empty list clears both filters, and later language or region entries override
            // earlier ones and clear the other filter.
            language = "";
            region = "";

        } else {
            for (FilterDicInfo filterDic : filterEvent.getDicInfoList()) {
                if (filterDic.getItemType() == 2) {
                    language = filterDic.getDictKey();
                    region = "";
                } else if (filterDic.getItemType() == 3) {
                    language = "";
                    region = filterDic.getDictKey();
                }
            }

        }
        showLoading();
        refresh(1);
    }
    /**
     * 用于用户VIP状态变化后更新数据
     */
    private void onVipStatusChanged(ChargeVipStatusInfo vipInfo) {
        // Only a status of "1" triggers a reload from page 1.
        if ("1".equals(vipInfo.getVipStatus())) {
            refresh(1);
        }
    }

    @Override
    public void subscribeEvents() {

        // Both subscriptions go to RxSubscriptions so unsubscribeEvents can remove them through
        // these fields.
        filterSubscription = RxBus.getDefault().toObservable(FilterEvent.class).subscribe(filterEvent -> applyFilter(filterEvent));
        RxSubscriptions.add(filterSubscription);
        vipSubscription = RxBus.getDefault().toObservable(ChargeVipStatusInfo.class).subscribe(vipInfo -> onVipStatusChanged(vipInfo));
        RxSubscriptions.add(vipSubscription);
    }

    @Override
    public void unsubscribeEvents() {

        RxSubscriptions.remove(filterSubscription);
        RxSubscriptions.remove(vipSubscription);
    }

    /**
     * 创建查询参数
     */
    public Map<String, Object> buildQueryParams() {
        // Filters go in a nested map under the key "parmas", with pageNum and pageSize at the top
        // level; e.g. language Y on page 1 gives {parmas={language=Y}, pageNum=1, pageSize=20}.
        Map<String, Object> params = new ArrayMap<>();
        Map<String, Object> parmas = new ArrayMap<>();
        if (StringUtils.isNotEmpty(region)) {
            parmas.put("region", region);
        }

        if (StringUtils.isNotEmpty(language)) {
            parmas.put("language", language);
        }
        params.put("parmas", parmas);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return params;
    }

    /**
     * 加载下一页
     */
    public void loadNextPage(int loadMode) {
        // Incremented before the request; onFailure undoes it in mode 2, and the fragment undoes
        // it when the page is empty.
        pageNum += 1;
        loadPage(loadMode);
    }

    /**
     * 刷新
     */
    public void refresh(int loadMode) {
        // Resets paging, and mode 1 makes the fragment replace its list.
        pageNum = 1;
        loadPage(loadMode);
    }

    /**
     * 加载热门数据
     */
    public void loadPage(int loadMode) {
        // Set again when the response arrives, because the observer reads it then.
        this.loadMode = loadMode;
        repository.getPopularList(buildQueryParams()).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<PageListInfo<PopularInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // With a load-more (mode 2) and then a refresh (mode 1) both in flight,
                        // this puts loadMode back to 2 when the load-more fails.
                        FsDiscoverPopularViewModel.this.loadMode = loadMode;
                        if (loadMode == 2) {
                            // Rolls back the increment so a retry asks for the same page, e.g.
                            // pageNum 4 fails and goes back to 3.
                            pageNum -= 1;
                        }
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));

                    }

                    @Override
                    public void onSuccess(PageListInfo<PopularInfo> object) {

                        FsDiscoverPopularViewModel.this.loadMode = loadMode;
                        // The page is posted even when its list is empty, so the fragment can roll
                        // pageNum back.
                        popularPageEvent.postValue(object);


                    }
                });
    }
}
