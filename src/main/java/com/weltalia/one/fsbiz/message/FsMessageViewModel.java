package com.weltalia.one.fsbiz.message;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.dravano.nim.reminder.ReminderManager;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.weltalia.one.fsbiz.message.adapter.FsMessageAdapter;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.chat.SystemUnreadCountEventInfo;
import com.weltalia.one.model.chat.UserRtcCallRecordsInfo;
import com.weltalia.one.model.common.AdsInfo;
import com.weltalia.one.model.discover.DiscoverMenuInfo;
import com.weltalia.one.model.init.InitInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.repository.AppRepository;
import app.util.Logger2;
import bus.RxBus;
import bus.RxSubscriptions;
import io.reactivex.disposables.Disposable;
import manager.AppManager;
import network.BaseObserver;
import network.RxSchedulers;

/**
 * The messages tab: the IM recent contacts (newest first, kept up to date by the IM observer), the
 * total unread count for the tab badge and the system-notice unread count for the settings entry,
 * the ads of the tab's menu, and the call-record and VIP events from the bus.
 */
public class FsMessageViewModel extends BaseViewModel<AppRepository> {

    public String tag = getClass().getSimpleName();
    public List<RecentContact> recentContacts = new ArrayList<>();
    public FsMessageAdapter.Callback recentContactsCallback;
    public SingleLiveEvent<Boolean> contactsUpdatedLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<UserRtcCallRecordsInfo> rtcCallRecordsLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<List<AdsInfo.AdsDTO>> adsLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ChargeVipStatusInfo> chargeVipStatusLiveData = new SingleLiveEvent<>();
    public Disposable callRecordsSubscription;
    public Disposable vipStatusSubscription;
    public final Observer<List<RecentContact>> recentContactObserver = this::onRecentContactsChanged;

    public FsMessageViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    public void initRecentContactsCallback() {
        recentContactsCallback = recent -> recent.getMsgType() == MsgTypeEnum.text || recent.getMsgType() == null
                ? recent.getContent() : "[" + recent.getMsgType().name() + "]";
    }

    public void loadRecentContacts() {
        repository.getRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                recentContacts.clear();
                if (contacts != null) {
                    recentContacts.addAll(contacts);
                }
                onContactsChanged();
            }

            @Override
            public void onFailed(int code) {
                Logger2.error(tag, "-->queryRecentContacts failed " + code);
            }

            @Override
            public void onException(Throwable exception) {
                Logger2.error(tag, "-->queryRecentContacts " + exception);
            }
        });
    }

    public void onRecentContactsChanged(List<RecentContact> changed) {
        for (RecentContact contact : changed) {
            Iterator<RecentContact> it = recentContacts.iterator();
            while (it.hasNext()) {
                if (it.next().getContactId().equals(contact.getContactId())) {
                    it.remove();
                }
            }
            recentContacts.add(contact);
        }
        onContactsChanged();
    }

    private void onContactsChanged() {
        recentContacts.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        int unread = 0;
        int systemUnread = 0;
        InitInfo initInfo = AppManager.getInstance().getInitInfo();
        String systemId = initInfo == null ? null : initInfo.getSystemNotifyId();
        for (RecentContact contact : recentContacts) {
            unread += contact.getUnreadCount();
            if (contact.getContactId().equals(systemId)) {
                systemUnread = contact.getUnreadCount();
            }
        }
        ReminderManager.getInstance().updateSessionUnreadNum(unread);
        RxBus.getInstance().post(new SystemUnreadCountEventInfo(systemUnread));
        contactsUpdatedLiveData.postValue(true);
    }

    public void loadDiscoverMenu(String code) {
        Map<String, String> map = new ArrayMap<>();
        map.put("code", code);
        repository.getDiscoverMenu(map).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<DiscoverMenuInfo>() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errorMsg);
                    }

                    @Override
                    public void onSuccess(DiscoverMenuInfo discoverMenuInfo) {
                        adsLiveData.postValue(discoverMenuInfo.getAds());
                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        callRecordsSubscription = RxBus.getInstance().toObservable(UserRtcCallRecordsInfo.class)
                .subscribe(rtcCallRecordsLiveData::postValue);
        RxSubscriptions.add(callRecordsSubscription);
        vipStatusSubscription = RxBus.getInstance().toObservable(ChargeVipStatusInfo.class)
                .subscribe(chargeVipStatusLiveData::postValue);
        RxSubscriptions.add(vipStatusSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        RxSubscriptions.remove(callRecordsSubscription);
        RxSubscriptions.remove(vipStatusSubscription);
    }
}
