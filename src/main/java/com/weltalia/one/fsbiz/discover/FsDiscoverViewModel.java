/*
 * Serves the discover home screen by building tab titles and the indicator for the MagicIndicator
 * navigator, and by loading the menu, the filter dictionary and the speed-match header images.
 * Each load posts its result or an error as a single-fire event. loadFilter turns the server's
 * language and region dictionaries into one flat filterDicList for a filter picker, using item
 * type 2 for languages, 3 for regions and a type-1 separator between them. These are the item
 * types the list view models check when a FilterEvent arrives. All requests share errorEvent, so
 * the event alone does not say which load failed.
 */
package com.weltalia.one.fsbiz.discover;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.repository.AppRepository;
import app.util.Logger2;
import app.util.ObjectUtils;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.R;
import com.weltalia.one.model.discover.DiscoverMenuInfo;
import com.weltalia.one.model.discover.FilterDicInfo;
import com.weltalia.one.model.discover.FilterInfo;
import com.weltalia.one.model.login.DictionaryInfo;
import com.weltalia.one.model.match.SpeedHeadInfo;

import network.BaseObserver;
import network.RxSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 发现主页ViewModel
 */
public class FsDiscoverViewModel extends BaseViewModel<AppRepository> {
    /**
     * Log tag equal to the runtime class's simple name.
     */
    public String tag = getClass().getSimpleName();
    public SingleLiveEvent<DiscoverMenuInfo> menuEvent = new SingleLiveEvent<DiscoverMenuInfo>();

    public SingleLiveEvent<FilterInfo> filterEvent = new SingleLiveEvent<FilterInfo>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<ErrorItem>();
    /**
     * handleFilterInfo appends to this list and this class never clears it, so each successful
     * loadFilter adds another full set of entries.
     */
    public List<FilterDicInfo> filterDicList = new ArrayList<>();
    public SingleLiveEvent<List<SpeedHeadInfo>> speedHeadEvent = new SingleLiveEvent<List<SpeedHeadInfo>>();

    public FsDiscoverViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * 创建导航栏标题样式
     */
    public ClipPagerTitleView createMenuTitle(Context context, String menuName) {
        // 19 dp of padding on each side; the text is white and turns red where the indicator
        // passes over it, and the 18 dp text size is turned into pixels before it is set.
        ClipPagerTitleView tagTitleView = new ClipPagerTitleView(context);
        tagTitleView.setText(menuName);
        tagTitleView.setPadding(UIUtil.dip2px(context, 19), 0, UIUtil.dip2px(context, 19), 0);
        tagTitleView.setTextSize(UIUtil.dip2px(context, 18));
        tagTitleView.setTextColor(Color.parseColor("#FFFFFF"));
        tagTitleView.setClipColor(Color.parseColor("#FF5050"));
        return tagTitleView;
    }

    /**
     * 创建下标样式
     */
    public LinePagerIndicator createIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line height is the dimen minus 5 dp at top and bottom, and the same 5 dp is the x
        // and y offset; e.g. a 40 px dimen with 5 dp equal to 10 px gives a 20 px line.
        float mLineHeight = context.getResources().getDimension(R.dimen.discover_indicator_height);
        float mXOffset = UIUtil.dip2px(context, 5);
        indicator.setLineHeight(mLineHeight - (mXOffset * 2));
        indicator.setXOffset(mXOffset);
        float roundRadius = UIUtil.dip2px(context, 21);
        indicator.setRoundRadius(roundRadius);
        indicator.setYOffset(mXOffset);
        indicator.setColors(Color.parseColor("#FFFFFF"));
        return indicator;
    }

    /**
     * 对请求的数据做处理
     */
    public void handleFilterInfo(FilterInfo filterInfo) {
        // Language entries come first as type 2, each copied field by field from the dictionary
        // with its check flag cleared.
        List<DictionaryInfo> languageList = filterInfo.getTag_language();
        for (DictionaryInfo dicInfo : languageList) {
            FilterDicInfo filterDic = new FilterDicInfo();
            filterDic.setId(dicInfo.getId());
            filterDic.setCheck(false);
            filterDic.setDictKey(dicInfo.getDictKey());
            filterDic.setDictLabel(dicInfo.getDictLabel());
            filterDic.setDictSort(dicInfo.getDictSort());
            filterDic.setDictType(dicInfo.getDictType());
            filterDic.setDictValue(dicInfo.getDictValue());
            filterDic.setWeight(dicInfo.getWeight());
            filterDic.setItemType(2);
            filterDicList.add(filterDic);
        }

        // The type-1 separator is added only when there is at least one language, e.g. 3 languages
        // and 2 regions give 6 entries: 3 languages, the separator, then 2 regions.
        if (ObjectUtils.isNotEmpty(languageList)) {
            //语言和地区中间多加一条
            FilterDicInfo titleDic = new FilterDicInfo(1);
            filterDicList.add(titleDic);
        }

        List<DictionaryInfo> regionList = filterInfo.getTag_region();
        // Regions follow as type 3, with no separator after them.
        for (DictionaryInfo dicInfo : regionList) {
            FilterDicInfo filterDic = new FilterDicInfo();
            filterDic.setId(dicInfo.getId());
            filterDic.setCheck(false);
            filterDic.setDictKey(dicInfo.getDictKey());
            filterDic.setDictLabel(dicInfo.getDictLabel());
            filterDic.setDictSort(dicInfo.getDictSort());
            filterDic.setDictType(dicInfo.getDictType());
            filterDic.setDictValue(dicInfo.getDictValue());
            filterDic.setWeight(dicInfo.getWeight());
            filterDic.setItemType(3);
            filterDicList.add(filterDic);
        }

        // The event carries the raw FilterInfo, and the processed entries are already in
        // filterDicList when it is posted.
        filterEvent.postValue(filterInfo);

    }

    /**
     * 加载筛选
     */
    public void loadFilter() {

        repository.getFilters().compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<FilterInfo>() {
                    @Override
                    public void onFailure(int i, String s) {
                        errorEvent.postValue(new ErrorItem(i, s));
                    }

                    @Override
                    public void onSuccess(FilterInfo filterInfo) {

                        handleFilterInfo(filterInfo);

                    }
                });
    }

    /**
     * 加载发现页菜单列表
     */
    public void loadDiscoverMenu(String code) {
        // The menu code is sent as the only parameter, under "code".
        Map<String, String> map = new ArrayMap<>();
        map.put("code", code);
        repository.getDiscoverMenu(map).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<DiscoverMenuInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(DiscoverMenuInfo discoverMenuInfo) {
                        Logger2.debug(tag, "-->getDiscoverMenuList success");
                        menuEvent.postValue(discoverMenuInfo);
                    }
                });
    }

    /**
     * 加载速配头部数据
     */
    public void loadSpeedHeaders(){
        // Requests the speed-match header images using this fixed key and the argument 8.
        repository.getSpeedHeads("speed_match_header_image",8).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<List<SpeedHeadInfo>>(){
                    @Override
                    public void onFailure(int code, String msg) {
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(List<SpeedHeadInfo> data) {
                        // The list is posted as received, with no filtering.
                        speedHeadEvent.postValue(data);
                    }
                });


    }

}
