/*
 * Connects the main screen to real-time messaging and the app event bus, turning incoming
 * notifications into page launches, server reports, logout or single-shot live events that the
 * page observes. registerRxBus adds this object as an RTM listener and subscribes to four event
 * types on RxBus, and removeRxBus undoes both. Most routing checks which activity is on top of the
 * stack: sales calls open a market chat page or are rejected, and invites open a call page, are
 * reported, or force a logout. RTM login runs fetchRtmLogin, then loginRtm, then handleRtmError on
 * failure, and failures post ErrorItem values. setContext must be called before any path that
 * launches an activity.
 */
package com.weltalia.one.fsbiz.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.AppStateInfo;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.LoginStateEvent;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.StateChangeInfo;
import com.dravano.platform.h5.H5Activity;
import com.weltalia.one.fsbiz.chat.FsChatCallActivity;
import com.weltalia.one.fsbiz.chat.FsChatMarketActivity;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;
import com.weltalia.one.fsbiz.init.FsLaunchActivity;
import com.weltalia.one.fsbiz.match.FsMatchRandomActivity;
import com.weltalia.one.model.chat.ChargeStatusInfo;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.chat.InviteEventInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;
import com.weltalia.one.model.init.ConfigCollection;
import com.weltalia.one.model.init.PopsInfo;
import com.weltalia.one.model.login.RtmLoginInfo;
import com.weltalia.one.model.main.MainInfo;
import com.weltalia.one.model.match.RtmNotifyInfo;
import com.weltalia.one.model.rtc.RtmMarketCallInfo;

import analytics.Analytics;
import manager.AccountManager;
import manager.AppManager;
import bus.RxBus;
import bus.RxSubscriptions;
import app.repository.AppRepository;
import network.BaseObserver;
import network.RxSchedulers;
import io.reactivex.disposables.Disposable;
import app.rtc.RtcManager;
import rtm.RtmManager;
import rtm.RtmNotifyListener;
import activity.ActivityStackManager;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;
import app.util.UrlBuilder;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class FsMainViewModel extends BaseViewModel<AppRepository> implements RtmNotifyListener {
    public String tag = FsMainViewModel.class.getSimpleName();
    /**
     * postValue is used for every event here, so observers get values on the main thread even when
     * callbacks arrive on other threads; mainInfoEvent is filled only by loadMainMenu.
     */
    public SingleLiveEvent<MainInfo> mainInfoEvent = new SingleLiveEvent<>();
    /**
     * Fed by menu load failures, RTM token fetch failures and RTM login failures mapped through
     * handleRtmError.
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<StateChangeInfo> stateChangeEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<AppStateInfo> appStateEvent = new SingleLiveEvent<>();
    /**
     * Kept as fields so removeRxBus can hand the same subscriptions back to RxSubscriptions.
     */
    public Disposable stateChangeSubscription;
    public Disposable inviteEventSubscription;
    public Disposable loginStateSubscription;
    public Disposable appStateSubscription;
    /**
     * Used as the launch context for the chat activities; it stays null until setContext is
     * called.
     */
    public Context context;

    public FsMainViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    private void onStateChange(StateChangeInfo info) {
        if (ObjectUtils.isEmpty(info)) {
            return;
        }
        stateChangeEvent.postValue(info);
    }

    /**
     * Event code 70005 is ignored while a video chat page is on top, reported with code "4" while
     * a call page is on top, and otherwise opened as a normal call page; code 70010 logs out; any
     * other code does nothing.
     */
    private void onInviteEvent(InviteEventInfo info) {
        if (ObjectUtils.isEmpty(info)) {
            return;
        }
        if (70005 == info.getEventCode()) {
            Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
            if (topActivity instanceof FsChatVideoActivity) {
                return;
            }
            if (topActivity instanceof FsChatCallActivity) {
                reportInviteAction(info.getChannelInfo(), "4");
            } else {
                openChatPage(info.getChannelInfo(), false);
            }
        } else if (70010 == info.getEventCode()) {
            logoutAll();
        }
    }

    /**
     * Code 70010 leads to the same full logout as the invite path.
     */
    private void onLoginStateEvent(LoginStateEvent event) {
        if (70010 == event.getCode()) {
            logoutAll();
        }
    }

    private void onAppStateChange(AppStateInfo info) {
        if (ObjectUtils.isEmpty(info)) {
            return;
        }
        appStateEvent.postValue(info);
    }

    public boolean isMatchRandomActivity(Activity activity) {
        return activity instanceof FsMatchRandomActivity;
    }

    /**
     * Result is true if any recharge URL passes UrlBuilder.isRechargeUrl, or any secure domain
     * fails UrlBuilder.isSecureDomain. For example, an empty recharge list with secure domains [a,
     * b], where b fails the check, returns true. Missing config or an empty secure-domain list
     * returns false.
     */
    public boolean hasInvalidDomain() {
        ConfigCollection collection = AppManager.getInstance().getAppData().getConfigCollection();
        if (ObjectUtils.isEmpty(collection)) {
            return false;
        }
        if (!ObjectUtils.isEmpty(collection.getRechargeUrl())) {
            for (String url : collection.getRechargeUrl()) {
                if (UrlBuilder.isRechargeUrl(url)) {
                    return true;
                }
            }
        }
        if (ObjectUtils.isEmpty(collection.getSecureDomain())) {
            return false;
        }
        for (String url : collection.getSecureDomain()) {
            if (!UrlBuilder.isSecureDomain(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A sales call is dropped only when a web page is on top and the domain check flags it;
     * otherwise it is converted to a market channel and sent to openChatPage, which can still skip
     * it.
     */
    public void handleSalesCall(RtmNotifyInfo info) {
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (topActivity instanceof H5Activity && hasInvalidDomain()) {
            return;
        }
        openChatPage(TalkChannelInfo.convertMarketCall(info), true);
    }

    /**
     * The request is fire-and-forget: both outcomes are only logged, and nothing is posted to the
     * page.
     */
    public void rejectInvite(String id, String code, String type) {
        repository.rejectMarketCall(id, code, type).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<NullResult>() {

            @Override
            public void onFailure(int code, String msg) {
                Logger2.logError(tag, "-->errorCode:" + code + ",errorMsg:" + msg);
            }

            @Override
            public void onSuccess(NullResult info) {
                Logger2.logError(tag, "-->onRejectInvite success");
            }
        });
    }

    /**
     * Branches are checked in order. Any chat page on top rejects with "2", the random match page
     * rejects with "4", and a web page rejects with "3" only when hasInvalidDomain is true;
     * otherwise the call is silently left alone. Every other page launches the market page with
     * the payload type. The payload is cast to RtmMarketCallInfo in every branch.
     */
    public void handleSalesNotice(RtmNotifyInfo info) {
        TalkChannelInfo channelInfo = TalkChannelInfo.convertMarketCall(info);
        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
        if (isChatActivity(topActivity)) {
            rejectInvite(((RtmMarketCallInfo) info.getPayload()).getId(), "2", ((RtmMarketCallInfo) info.getPayload()).getType());
        } else if (isMatchRandomActivity(topActivity)) {
            rejectInvite(((RtmMarketCallInfo) info.getPayload()).getId(), "4", ((RtmMarketCallInfo) info.getPayload()).getType());
        } else if (topActivity instanceof H5Activity) {
            if (hasInvalidDomain()) {
                // This branch takes the id from the converted channel, while the other reject
                // branches read it from the payload directly.
                rejectInvite(channelInfo.getId(), "3", ((RtmMarketCallInfo) info.getPayload()).getType());
            }
        } else {
            FsChatMarketActivity.launchWithType(context, channelInfo, ((RtmMarketCallInfo) info.getPayload()).getType());
        }
    }

    /**
     * An open video chat anywhere in the stack blocks both kinds of call. Market calls are also
     * blocked when a market page already exists, so duplicates are not stacked, but normal call
     * pages are not checked this way.
     */
    public void openChatPage(TalkChannelInfo info, boolean isMarketCall) {
        if (ActivityStackManager.getInstance().hasActivity(FsChatVideoActivity.class)) {
            return;
        }
        if (isMarketCall) {
            if (ActivityStackManager.getInstance().hasActivity(FsChatMarketActivity.class)) {
                return;
            }
            FsChatMarketActivity.launch(context, info);
        } else {
            FsChatCallActivity.launch(context, info);
        }
    }

    /**
     * All activities except FsMainActivity are finished first, then the RTC room is left and the
     * account is logged out. Only then is the launch activity started and finish called through
     * BaseViewModel.
     */
    public void logoutAll() {
        for (Activity activity : ActivityStackManager.getStack()) {
            if (!(activity instanceof FsMainActivity)) {
                // Null entries in the stack are skipped rather than passed to finishActivity.
                if (activity != null) {
                    ActivityStackManager.getInstance().finishActivity(activity);
                }
            }
        }
        RtcManager.getInstance().leaveRoom();
        AccountManager.getInstance().logout();
        startActivity(FsLaunchActivity.class);
        finish();
    }

    /**
     * Sends the action code to rejectCall for the channel's id; the result is only logged.
     */
    public void reportInviteAction(TalkChannelInfo info, String code) {
        repository.rejectCall(info.getId(), code).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<NullResult>() {

            @Override
            public void onFailure(int code, String msg) {
                Logger2.logError(tag, "-->errorCode:" + code + ",errorMsg:" + msg);
            }

            @Override
            public void onSuccess(NullResult info) {
                Logger2.logError(tag, "-->onRejectInvite success");
            }
        });
    }

    // Maps RTM login error codes to the error item posted to the page
    public void handleRtmError(int code) {
        // Example: RTM error 3 posts ErrorItem(70013, ""), while error 5 posts ErrorItem(70012,
        // ""). Codes in neither group, such as 8, post nothing.
        switch (code) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 9:
            case 101:
                errorEvent.postValue(new ErrorItem(70012, ""));
                break;
            case 3:
            case 4:
            case 10:
                errorEvent.postValue(new ErrorItem(70013, ""));
                break;
        }
    }


    /**
     * A token failure posts 70012 with the server message and tracks E00216 with the failure code;
     * a success hands the token and user id to loginRtm.
     */
    public void fetchRtmLogin() {
        repository.getRtmToken().compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<RtmLoginInfo>() {

            @Override
            public void onFailure(int code, String msg) {
                Logger2.logError(tag, "-->errorCode = " + code + "，errorMsg = " + msg);
                errorEvent.postValue(new ErrorItem(70012, msg));
                Analytics.getInstance().track(
                        "E00216",
                        "click",
                        String.valueOf(code)
                );
            }

            @Override
            public void onSuccess(RtmLoginInfo info) {
                loginRtm(info.getToken(), info.getUserId());
            }
        });
    }

    public void loadMainMenu() {
        repository.getMainMenuList().compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<MainInfo>() {

            @Override
            public void onFailure(int code, String msg) {
                Logger2.logError(tag, "-->errorCode = " + code + "，errorMsg = " + msg);
                errorEvent.postValue(new ErrorItem(code, msg));
            }

            @Override
            public void onSuccess(MainInfo info) {
                Logger2.logInfo(tag, "-->getMainMenuList success");
                mainInfoEvent.postValue(info);
            }
        });
    }

    /**
     * If the token or user id is empty, a fresh pair is fetched instead of attempting login, and
     * that fetch calls back into this method.
     */
    public void loginRtm(String token, String userId) {
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(userId)) {
            fetchRtmLogin();
        } else {
            RtmManager.getInstance().login(token, userId, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    Logger2.logInfo(tag, "-->rtm login onSuccess");
                    Analytics.getInstance().track("E00214", "click", null);
                }

                @Override
                public void onFailure(ErrorInfo info) {
                    Logger2.logError("room", "-->rtm login onFailure: code=" + info.getErrorCode() + ", msg=" + info.getErrorDescription());
                    Analytics.getInstance().track(
                            "E00215",
                            "click",
                            String.valueOf(info.getErrorCode())
                    );
                    // The SDK error code goes through handleRtmError, so only the listed codes
                    // reach errorEvent.
                    handleRtmError(info.getErrorCode());
                }
            });
        }
    }

    /**
     * Event types are matched case-insensitively, and types not listed here are ignored. Each
     * branch casts the payload to the class expected for that type.
     */
    @Override
    public void onNotify(RtmNotifyInfo info) {
        if (ObjectUtils.isEmpty(info)) {
            return;
        }
        if ("RTC_EVENT_SALES_CALL".equalsIgnoreCase(info.getEventType())) {
            handleSalesCall(info);
        } else if ("RTC_SALES_NOTICE".equalsIgnoreCase(info.getEventType())) {
            handleSalesNotice(info);
        } else if ("RTM_EVENT_STRATEGY_MESSAGE_RECHARGE_SUCCESS".equalsIgnoreCase(info.getEventType())) {
            ChargeStatusInfo chargeStatus = ((ChargeStatusInfo) info.getPayload());
            if (ObjectUtils.isEmpty(chargeStatus)) {
                return;
            }
            // Any value other than "1", including null, stores first-charge status 0.
            if ("1".equals(chargeStatus.getUserFirstChargeStatus())) {
                AccountManager.getInstance().setFirstChargeStatus(1);
            } else {
                AccountManager.getInstance().setFirstChargeStatus(0);
            }
            // The status is re-posted on RxBus so other subscribers can react after AccountManager
            // has been updated.
            RxBus.getInstance().post(chargeStatus);
        }else if ("UP_EVENT_OPEN_VIP_SUCCESS".equalsIgnoreCase(info.getEventType())){
            ChargeVipStatusInfo statusInfo = ((ChargeVipStatusInfo) info.getPayload());
            if (ObjectUtils.isEmpty(statusInfo)) {
                return;
            }
            // Only "1" updates the stored VIP status; any other value leaves it unchanged, but the
            // info is still posted on the bus.
            if ("1".equals(statusInfo.getVipStatus())) {
                AccountManager.getInstance().setVipStatus(1);
            }
            RxBus.getInstance().post(statusInfo);
        }else if ("UP_EVENT_VIP_EXPIRE".equalsIgnoreCase(info.getEventType())){
            ChargeVipStatusInfo statusInfo = ((ChargeVipStatusInfo) info.getPayload());
            if (ObjectUtils.isEmpty(statusInfo)) {
                return;
            }
            // Only "0" clears the stored VIP status; the expire info is posted either way.
            if ("0".equals(statusInfo.getVipStatus())) {
                AccountManager.getInstance().setVipStatus(0);
            }
            RxBus.getInstance().post(statusInfo);
        }
    }

    /**
     * Must be paired with removeRxBus, because the listener and the four disposables are held by
     * RtmManager and RxSubscriptions and outlive this call.
     */
    @Override
    public void registerRxBus() {
        RtmManager.getInstance().addListener(this);
        stateChangeSubscription = RxBus.getInstance().toObservable(StateChangeInfo.class)
                .subscribe(this::onStateChange);
        inviteEventSubscription = RxBus.getInstance().toObservable(InviteEventInfo.class)
                .subscribe(this::onInviteEvent);
        loginStateSubscription = RxBus.getInstance().toObservable(LoginStateEvent.class)
                .subscribe(this::onLoginStateEvent);
        appStateSubscription = RxBus.getInstance().toObservable(AppStateInfo.class)
                .subscribe(this::onAppStateChange);
        RxSubscriptions.add(stateChangeSubscription);
        RxSubscriptions.add(inviteEventSubscription);
        RxSubscriptions.add(loginStateSubscription);
        RxSubscriptions.add(appStateSubscription);
    }

    @Override
    public void removeRxBus() {
        // Removing the RTM listener first stops onNotify from routing calls while the bus
        // subscriptions are being released.
        RtmManager.getInstance().removeListener(this);
        RxSubscriptions.remove(stateChangeSubscription);
        RxSubscriptions.remove(inviteEventSubscription);
        RxSubscriptions.remove(loginStateSubscription);
        RxSubscriptions.remove(appStateSubscription);
    }

    /**
     * The three chat pages checked here decide the "2" rejection in handleSalesNotice.
     */
    public boolean isChatActivity(Activity activity) {
        return (activity instanceof FsChatVideoActivity)
                || (activity instanceof FsChatCallActivity)
                || (activity instanceof FsChatMarketActivity);
    }

    /**
     * Returns null when the home pops list is empty, but an empty list when pops exist and none
     * match. pageCode must be non-null because equals is called on it. Example: pops with codes
     * [home, me, home] and pageCode "home" give a list of the two home entries, in their original
     * order.
     */
    public List<PopsInfo> filterHomePops(String pageCode, MainInfo mainInfo) {
        if (ObjectUtils.isEmpty(mainInfo.getHomePagePops())) {
            return null;
        }
        List<PopsInfo> infos = new ArrayList<>();
        for (PopsInfo info : mainInfo.getHomePagePops()) {
            if (pageCode.equals(info.getPageCode())) {
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Reads the pops straight from the shared app data, without filtering by page.
     */
    public List<PopsInfo> getPopsInfos2() {
        return AppManager.getInstance().getAppData().getPopsInfos();
    }

    /**
     * Should be set by the page before notifications arrive, since openChatPage and
     * handleSalesNotice launch with this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
