/*
 * Backs the random-match screen: each request method calls the repository, switches threads
 * through RxSchedulers.ioMainTransformer, and reports results through SingleLiveEvent fields the
 * activity observes. The view model also listens to RtmManager and forwards match notifications. A
 * failure of any request goes to errorLiveData; cancelMatch also posts finishedLiveData whether it
 * succeeds or fails, so the screen closes after every cancel.
 */
package com.weltalia.one.fsbiz.match;

import android.app.Application;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.weltalia.one.model.match.MatchQueueInfo;
import com.weltalia.one.model.match.RtmNotifyInfo;
import com.weltalia.one.model.match.SpeedHeadInfo;

import java.util.List;

import network.BaseObserver;
import network.RxSchedulers;

import app.repository.AppRepository;

import rtm.RtmManager;
import rtm.RtmNotifyListener;

import app.util.Logger2;
import app.util.ObjectUtils;

public class FsMatchRandomViewModel extends BaseViewModel<AppRepository> implements RtmNotifyListener {
    public static final String TAG = "FsMatchRandomViewModel";
    public SingleLiveEvent<List<SpeedHeadInfo>> headsLiveData;
    public SingleLiveEvent<Boolean> finishedLiveData;
    public SingleLiveEvent<RtmNotifyInfo> rtmNotifyLiveData;
    public SingleLiveEvent<MatchQueueInfo> queueLiveData;
    public SingleLiveEvent<ErrorItem> errorLiveData;
    /**
     * Queue poll period in ms. The activity replaces it with the configured seconds times 1000
     * when that value is positive.
     */
    public int queueIndexIntervalMillis = 10000;

    public FsMatchRandomViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
        headsLiveData = new SingleLiveEvent<>();
        finishedLiveData = new SingleLiveEvent<>();
        rtmNotifyLiveData = new SingleLiveEvent<>();
        queueLiveData = new SingleLiveEvent<>();
        errorLiveData = new SingleLiveEvent<>();
    }

    @Override
    public void subscribeEvents() {
        // Registers this view model for RTM messages; unsubscribeEvents removes it again.
        RtmManager.getInstance().addListener(this);
    }

    @Override
    public void unsubscribeEvents() {
        RtmManager.getInstance().removeListener(this);
    }

    @Override
    public void onNotify(RtmNotifyInfo info) {
        if (ObjectUtils.isEmpty(info)){
            return;
        }
        // Only RTC_MATCH_NOTIFY events, compared ignoring case, reach the activity. postValue
        // hands the value to the main thread, since the listener may be called from another
        // thread.
        if ("RTC_MATCH_NOTIFY".equalsIgnoreCase(info.getEventType())) {
            Logger2.info(TAG, "-->match notify success!!!!");
            rtmNotifyLiveData.postValue(info);
        }
    }

    public void cancelMatch(String matchId){
        // Sends the repository's blockUser request with matchId as the cancel.
        model.blockUser(matchId)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        errorLiveData.postValue(new ErrorItem(errorCode,message));
                        // Posting finished on failure as well means a failed cancel still closes
                        // the screen.
                        finishedLiveData.postValue(true);
                    }

                    @Override
                    public void onSuccess(NullResult result) {
                        finishedLiveData.postValue(true);
                    }
                });
    }

    public void requestMatchQueue(){
        model.getMatchQueue()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<MatchQueueInfo>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        errorLiveData.postValue(new ErrorItem(errorCode, message));
                    }

                    @Override
                    public void onSuccess(MatchQueueInfo matchQueueInfo) {
                        // An empty reply leaves the shown queue position unchanged.
                        if (ObjectUtils.isEmpty(matchQueueInfo)){
                            return;
                        }
                        queueLiveData.postValue(matchQueueInfo);
                    }
                });
    }

    public void requestSpeedHeads(){
        // The activity uses at most the first four entries of the returned list, one per slot.
        model.getSpeedHeads("speed_match_header_image",4)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<List<SpeedHeadInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        errorLiveData.postValue(new ErrorItem(errorCode, message));
                    }

                    @Override
                    public void onSuccess(List<SpeedHeadInfo> list) {
                        // Empty lists are dropped, which lets the activity's slot one read index 0
                        // without a size check.
                        if (ObjectUtils.isEmpty(list)){
                            return;
                        }
                        headsLiveData.postValue(list);
                    }
                });
    }
}
