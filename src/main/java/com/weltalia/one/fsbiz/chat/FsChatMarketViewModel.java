/*
 * Drives a chat screen: it rings and vibrates for an alert, sends requests keyed by the current
 * channel's id through the repository, and reports results to the screen through single-delivery
 * LiveData events. Each request runs on an IO thread and delivers on the main thread through
 * RxSchedulers.ioMainTransformer(). channelInfo must be assigned before fetchChargeStatus,
 * confirmMarketCall or submitMarketInfo, since each reads its id. Between subscribeEvents and
 * unsubscribeEvents, a bus subscription turns the code string "P00024" into codeEvent 200.
 */
package com.weltalia.one.fsbiz.chat;

import android.app.Application;
import android.media.AsyncPlayer;
import android.media.AudioManager;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.repository.AppRepository;
import app.util.AppUtils;
import app.util.Logger2;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.weltalia.one.R;
import com.weltalia.one.model.chat.ChargeStatusInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;

import io.reactivex.disposables.Disposable;

import network.BaseObserver;
import network.RxSchedulers;

import bus.RxBus;
import bus.RxSubscriptions;

/**
 * 市场聊天窗口页面
 */
public class FsChatMarketViewModel extends BaseViewModel<AppRepository> {

    /**
     * Used as the prefix for this class's log lines and as the debugging tag of the AsyncPlayer
     * below.
     */
    public static final String logTag = FsChatMarketViewModel.class.getSimpleName();
    public   SingleLiveEvent<ErrorItem>   errorEvent        = new SingleLiveEvent<>();
    public   SingleLiveEvent<ChargeStatusInfo> chargeStatusEvent = new SingleLiveEvent<>();
    public   SingleLiveEvent<Integer>     codeEvent         = new SingleLiveEvent<>();
    /**
     * Created together with the view model, so stopAlert's null check only matters if the field is
     * later set to null.
     */
    public   AsyncPlayer                       player            = new AsyncPlayer(logTag);

    public TalkChannelInfo channelInfo;
    public Disposable  subscription;



    /**
     * Only the exact string "P00024" is acted on; every other String posted on the bus is ignored.
     */
    private void handleCode(String s) {
        if("P00024".equals(s)){
            codeEvent.postValue(200);
        }
    }


    public void startRingAndVibrate() {
        playRingtone();
        // 开始震动,并重复
        long[] pattern = {200, 400, 600, 800};
        // Android treats the first value as a delay, so the cycle is wait 200 ms, vibrate 400,
        // pause 600, vibrate 800; repeat index 0 restarts from the start until stopAlert calls
        // cancel.
        AppUtils.getVibrator().vibrate(pattern, 0);
    }

    public void stopAlert() {
        if(player != null){
            player.stop();
        }
        AppUtils.getVibrator().cancel();
    }


    /**
     * rs is not read and behavior is fixed at 3, so triggerMsgEvent's -1 early return never
     * applies here; tab is passed through as its first argument.
     */
    public void sendMsgEvent(String tab, String rs) {
        int value;
        value = 3;
        triggerMsgEvent(tab, value);
    }


    public FsChatMarketViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    @Override public void subscribeEvents() {
        super.subscribeEvents();
        // Kept in a field so unsubscribeEvents can remove the same Disposable from
        // RxSubscriptions.
        subscription = RxBus
                .getDefault()
                .toObservable(String.class)
                .subscribe(this::handleCode);
        RxSubscriptions.add(subscription);
    }

    @Override public void unsubscribeEvents() {
        super.unsubscribeEvents();
        RxSubscriptions.remove(subscription);
    }

    public void resetState() {
        dismissLoading();
        finish();
    }


    public void playRingtone() {
        // Points at the raw ringtone resource inside this app's package; looping is true, so it
        // plays until stopAlert stops the player.
        Uri notification = Uri.parse("android.resource://" + getApplication().getPackageName() + "/" + R.raw.fs_incoming_call_ring);
        player.play(getApplication(), notification, true, AudioManager.STREAM_RING);
    }


    /**
     * Loading is dismissed on both outcomes; success posts the status info and failure wraps code
     * and message in an ErrorItem.
     */
    public void fetchChargeStatus() {
        showLoading();
        model.getChargeStatus(channelInfo.getId())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ChargeStatusInfo>() {
                      @Override
                      public void onSuccess(ChargeStatusInfo chargeStatusInfo) {
                          dismissLoading();
                          chargeStatusEvent.postValue(chargeStatusInfo);
                      }

                      @Override
                      public void onFailure(int errorCode, String errorMsg) {
                          dismissLoading();
                          errorEvent.postValue(new ErrorItem(errorCode, errorMsg));
                      }
                  });
    }



    /**
     * Sends unblockUser for the channel; both outcomes are only logged and the screen receives no
     * event.
     */
    public void confirmMarketCall() {

        model.unblockUser(channelInfo.getId())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        Logger2.info(logTag, "-->onSuccess marketCallConfirmed");
                    }

                    @Override public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(logTag, "-->errorCode:"+errorCode+",errorMsg:"+errorMsg);
                    }
                });

    }


    /**
     * A behavior of -1 sends nothing; any other value is sent as its decimal string, for example 3
     * as "3", and the outcome is only logged.
     */
    public void triggerMsgEvent(String result, int behavior) {
        if (behavior == -1) {
            return;
        }
        model.saveSetting(result, String.valueOf(behavior))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                       @Override
                       public void onSuccess(NullResult nullResult) {
                           Logger2.info(logTag, "-->triggerMsgEvent onSuccess");
                       }

                       @Override
                       public void onFailure(int errorCode, String errorMsg) {
                           Logger2.error(logTag, "-->triggerMsgEvent onFailure errorCode:"+errorCode+",errorMsg:"+errorMsg);
                       }
                   });
    }


    /**
     * Both outcomes call resetState, so loading is cleared and the screen finishes even when
     * updateLocation fails; the failure is only logged.
     */
    public void submitMarketInfo(String address,String remark) {
        showLoading();
        model.updateLocation(channelInfo.getId(),address,remark)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        resetState();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(logTag, "-->errorCode:"+errorCode+",errorMsg:"+errorMsg);
                        resetState();

                    }
                });
    }

}
