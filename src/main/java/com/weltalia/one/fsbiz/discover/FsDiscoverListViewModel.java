/*
 * Loads a paged discover list from the repository into discoverList and reports outcomes through
 * single-fire events for a view to observe. refresh resets pageNum to 1 and loadNextPage
 * increments it, then loadPage builds the request from pageNum, pageSize and the current region
 * and language filters. After subscribeEvents runs, filter and VIP-status events from RxBus
 * rewrite the filters or trigger a reload, and unsubscribeEvents removes both subscriptions. Load
 * mode 1 replaces the list and mode 2 appends, and a failed or empty mode-2 load rolls pageNum
 * back so the next attempt asks for the same page.
 */
package com.weltalia.one.fsbiz.discover;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.repository.AppRepository;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListInfo;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.discover.DiscoverInfo;
import com.weltalia.one.model.discover.FilterDicInfo;
import com.weltalia.one.model.discover.FilterEvent;

import io.reactivex.disposables.Disposable;

import network.BaseObserver;
import network.RxSchedulers;

import bus.RxBus;
import bus.RxSubscriptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发现列表ViewModel
 */
public class FsDiscoverListViewModel extends BaseViewModel<AppRepository> {
    public static final String TAG = "FsDiscoverListViewModel";
    public int pageNum = 1;
    public int pageSize = 20;
    // itemType=3地区 itemType=2语言
    public String region = "";
    /**
     * At most one of region and language is non-empty after applyFilter, and an empty string keeps
     * that key out of the request.
     */
    public String language = "";
    public int listType;
    /**
     * Accumulates items across pages and is cleared only by a successful mode-1 load, so old items
     * stay while a refresh is in flight or after it fails.
     */
    public List<DiscoverInfo> discoverList = new ArrayList<>();

    /**
     * Carries the followed item, already set to follow status 1 and tagged with its list position,
     * so the view can redraw just that row.
     */
    public SingleLiveEvent<DiscoverInfo> followSuccessEvent = new SingleLiveEvent<DiscoverInfo>();
    /**
     * Posts false when a page comes back empty and true when it added items, and is not posted on
     * failure.
     */
    public SingleLiveEvent<Boolean> hasMoreEvent = new SingleLiveEvent<Boolean>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<ErrorItem>();

    // 当前选中的位置
    public int selectedPosition = -1;

    public FsDiscoverListViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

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
            // An empty filter list clears both filters and returns to the unfiltered list.
            language = "";
            region = "";

        } else {
            // Later entries override earlier ones: a language entry clears the region and a region
            // entry clears the language, and other item types are skipped. For example, entries
            // [language key A, region key B] end with region B and an empty language.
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
        // Starts again from page 1 in replace mode because the old items no longer match the
        // filter.
        showLoading();
        refresh(1);
    }

    /**
     * 用于用户VIP状态变化后更新数据
     */
    private void onVipStatusChanged(ChargeVipStatusInfo vipInfo) {
        // Only a status of "1" reloads, and any other value leaves the list as it is.
        if ("1".equals(vipInfo.getVipStatus())) {
            refresh(1);
        }
    }

    public void loadPage(int loadMode) {
        // Params are built at call time, so pageNum must already be set by refresh or
        // loadNextPage.
        repository.getDiscoverList(buildQueryParams()).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<PageListInfo<DiscoverInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(TAG, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        // Undoes the increment from loadNextPage so a retry asks for the same
                        // page, e.g. page 3 fails and pageNum goes back to 2.
                        if (loadMode == 2) {
                            pageNum -= 1;
                        }
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(PageListInfo<DiscoverInfo> pageInfo) {
                        // Clearing happens only on success, so a failed refresh keeps the old
                        // items.
                        if (loadMode == 1) {
                            discoverList.clear();
                        }
                        if (ObjectUtils.isEmpty(pageInfo.getList())) {
                            hasMoreEvent.postValue(false);
                            // An empty next page marks the end, and pageNum goes back so a later
                            // load-more asks for that page again instead of skipping past it.
                            if (loadMode == 2) {
                                pageNum -= 1;
                            }
                        } else {
                            discoverList.addAll(pageInfo.getList());
                            hasMoreEvent.postValue(true);
                        }
                    }
                });
    }

    /**
     * 关注
     */
    public void followUser(DiscoverInfo discoverInfo, int curPosition) {
        // The loading indicator is dismissed on both success and failure.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("toUserId", discoverInfo.getUserId());
        // Calls updateStatus with 0 for this user's id, and on success the passed item is changed
        // in place instead of being fetched again.
        repository.updateStatus(discoverInfo.getUserId(), 0).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissLoading();
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(NullResult object) {
                        dismissLoading();
                        discoverInfo.setFollowStatus(1);
                        discoverInfo.setCurPosition(curPosition);
                        followSuccessEvent.postValue(discoverInfo);
                    }
                });
    }

    @Override
    public void subscribeEvents() {
        // Both subscriptions are handed to RxSubscriptions so unsubscribeEvents can remove them
        // through the stored fields.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取当前选中的数据
     */
    public DiscoverInfo getSelectedItem() {
        // Returns null when nothing is selected or the list is empty, and selectedPosition is not
        // checked against the list size, so it must be a valid index.
        if (selectedPosition != -1 && ObjectUtils.isNotEmpty(discoverList)) {
            return discoverList.get(selectedPosition);
        }

        return null;
    }

    /**
     * 创建查询参数
     */
    public Map<String, Object> buildQueryParams() {
        // Filters go in a nested map under the key "parmas", next to pageNum and pageSize; e.g.
        // region X on page 2 gives {parmas={region=X}, pageNum=2, pageSize=20}.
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
        // Incremented first so loadPage asks for the next page, and loadPage's failure and empty
        // handlers undo this in mode 2.
        pageNum += 1;
        loadPage(loadMode);
    }

    /**
     * 刷新
     */
    public void refresh(int loadMode) {
        // Resets paging, and mode 1 makes the response replace discoverList.
        pageNum = 1;
        loadPage(loadMode);
    }


}
