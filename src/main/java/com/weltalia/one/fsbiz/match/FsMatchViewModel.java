/*
 * Exposes match-screen requests to the UI. Each load method sends one AppRepository call, moves it
 * onto io/main threads through RxSchedulers.ioMainTransformer, and reports the outcome through one
 * of the public SingleLiveEvent fields that observers subscribe to. No request state is kept
 * between calls, so the methods can be called in any order. Failures from speed heads, match state
 * and match info go to the shared errorEvent, while a failure of the cancelMatch request is only
 * logged.
 */
package com.weltalia.one.fsbiz.match;

import android.app.Application;

import androidx.annotation.NonNull;

import app.repository.AppRepository;
import app.util.Logger2;
import app.util.ObjectUtils;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.model.match.MatchInfo;
import com.weltalia.one.model.match.MatchQueueInfo;
import com.weltalia.one.model.match.MatchStateInfo;
import com.weltalia.one.model.match.SpeedHeadInfo;

import java.util.List;

import network.BaseObserver;
import network.RxSchedulers;

public class FsMatchViewModel extends BaseViewModel<AppRepository> {

    /**
     * Filled only by loadSpeedHeads, and only when the response list is non-empty.
     */
    public SingleLiveEvent<List<SpeedHeadInfo>> speedHeadsEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<MatchStateInfo> matchStateEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<MatchInfo> matchInfoEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<MatchQueueInfo> matchQueueEvent = new SingleLiveEvent<>();

    public SingleLiveEvent<Integer> integerEvent = new SingleLiveEvent<>();

    /**
     * Shared by three requests, so an observer cannot tell from the event alone which one failed;
     * it carries the code and message given to onFailure.
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FsMatchViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    public void loadSpeedHeads() {
        // Asks for the fixed key and a count of 4; an empty result is dropped, so in that case
        // observers get neither data nor an error event.
        repository.getSpeedHeads("speed_match_header_image", 4)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<List<SpeedHeadInfo>>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(List<SpeedHeadInfo> response) {
                        if (ObjectUtils.isEmpty(response)) {
                            return;
                        }
                        speedHeadsEvent.postValue(response);
                    }
                });
    }

    public void loadMatchState() {
        // Sends the literal "2" as the argument; unlike the speed-head and queue requests, the
        // response is posted with no emptiness check.
        repository.getMatchState("2")
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<MatchStateInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(MatchStateInfo response) {
                        matchStateEvent.postValue(response);
                    }
                });
    }

    public void loadMatchInfo() {
        // Sends the repository's startMatch request and forwards the MatchInfo to matchInfoEvent
        // unchecked.
        repository.startMatch()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<MatchInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                    }

                    @Override
                    public void onSuccess(MatchInfo response) {
                        matchInfoEvent.postValue(response);
                    }
                });
    }

    public void loadMatchQueue() {
        // Sends the repository's cancelMatch request and publishes its MatchQueueInfo. A failure
        // is only logged under the FsMatchViewModel tag and never reaches errorEvent. An empty
        // response posts nothing.
        repository.cancelMatch()
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<MatchQueueInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error("FsMatchViewModel","-->errorCode:"+errorCode+"，errorMsg:"+errorMsg);
                    }

                    @Override
                    public void onSuccess(MatchQueueInfo response) {
                        if (ObjectUtils.isEmpty(response)) {
                            return;
                        }
                        matchQueueEvent.postValue(response);
                    }
                });
    }

}
