/*
 * Drives a one-to-one chat screen by combining the NIM messaging SDK with the app's backend
 * repository, and reports every result to the screen through the SingleLiveEvent fields. Sending
 * text or images first goes to the backend with sendChatMessage; for images, a NIM image message
 * is then built and routed through the panel's proxy, which is this object, into sendMessage. The
 * recipient is taken from nimUserInfo when present, otherwise from imUserInfo, and the send
 * methods stop with an error message when neither is loaded. openChatPanel must run before any
 * method that touches messageListPanel, including the incoming-message observer.
 */
package com.weltalia.one.fsbiz.chat;

import com.weltalia.one.R;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.nim.api.ModuleProxy;
import com.dravano.nim.attachment.GiftAttachment;
import com.dravano.nim.entity.GiftModel;
import com.dravano.nim.entity.LocalExpInfo;
import com.dravano.nim.helper.MessageListPanelEx;
import com.dravano.nim.helper.UserInfoHelper;
import com.dravano.nim.holder.ChatViewHolderBase;
import com.dravano.nim.utils.CommonUtil;
import com.dravano.nim.utils.Container;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.weltalia.one.model.chat.ChargeVipStatusInfo;
import com.weltalia.one.model.chat.TranslationInfo;
import com.weltalia.one.model.gift.GiftInfo;
import com.weltalia.one.model.im.IMChatBody;
import com.weltalia.one.model.im.ImUserInfo;
import com.weltalia.one.model.im.NimUserInfo;
import com.weltalia.one.model.im.UserExtInfo;
import com.weltalia.one.model.user.ProviderChatInfo;
import com.weltalia.one.model.user.UserBalanceInfo;

import app.repository.AppRepository;
import manager.AppManager;
import manager.AccountManager;
import config.AppConstants;
import app.util.JsonUtils;
import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

import network.BaseObserver;
import network.RxSchedulers;

import ui.common.CommonUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bus.ResponseObserver;
import bus.RxBus;
import bus.RxSubscriptions;

public class FsChatViewModel extends BaseViewModel<AppRepository> implements ModuleProxy {
    public final String tag = this.getClass().getSimpleName();
    /**
     * Set only by loadNimUserInfo; every send path prefers it over imUserInfo when
     * ObjectUtils.isNotEmpty accepts it.
     */
    public NimUserInfo nimUserInfo;
    /**
     * Set by loadImUserInfo (whether or not it notifies) and reused by loadChatUser as a cache;
     * its black status is also rewritten locally by updateBlackStatus.
     */
    public ImUserInfo imUserInfo;
    /**
     * Screen-facing events, all written with postValue so the network and SDK callbacks can
     * publish them from any thread.
     */
    public SingleLiveEvent<NimUserInfo> nimUserInfoLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ImUserInfo> imUserInfoLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> sendSuccessLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> collapsePanelLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<List<GiftInfo>> giftListLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Double> balanceLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<URL> svgaUrlLiveData = new SingleLiveEvent<>();
    /**
     * Only ever posted with null, so observers must treat the emission itself as the signal, not
     * its value.
     */
    public SingleLiveEvent<Boolean> giftSentLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> blackStatusLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ProviderChatInfo> providerChatLiveData = new SingleLiveEvent<>();
    public SingleLiveEvent<ChargeVipStatusInfo> vipStatusLiveData = new SingleLiveEvent<>();
    /**
     * Stays null until openChatPanel runs; setListEmptyView, onInputPanelExpand, sendMessage and
     * handleIncomingMessages dereference it without a check.
     */
    public MessageListPanelEx messageListPanel;
    /**
     * Kept so removeRxBus removes the exact subscription created in registerRxBus.
     */
    public Disposable busSubscription;

    public FsChatViewModel(@NonNull Application application, AppRepository model) {
        super(application, model);
    }

    /**
     * Passes this object as the Container proxy, so sends started inside the panel come back to
     * sendMessage here; the first call builds the panel, and later calls reload it with the new
     * container instead of recreating it.
     */
    public void openChatPanel(FsChatActivity activity, RecyclerView rvMsgListPanel, String contactId) {
        Container container = new Container(activity, contactId, SessionTypeEnum.P2P, this, true);
        if (messageListPanel == null) {
            messageListPanel = new MessageListPanelEx(container, rvMsgListPanel, null, false, false, AccountManager.getInstance().getUserInfo().getVipStatus());
        } else {
            messageListPanel.reload(container, null);
        }

    }

    /**
     * 注册观察者,监听是否有消息进来
     */
    public void observeReceivedMessages(boolean register) {
        // Pass true to start and false to stop; the same incomingMessageObserver instance must be
        // used both times for unregistering to match.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, register);
    }

    /**
     * Held in a field so one stable instance can be unregistered; each batch is forwarded to
     * handleIncomingMessages.
     */
    public Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            handleIncomingMessages(messages);
        }
    };

    /**
     * Needs nimUserInfo with ext info for the request and imUserInfo for the local update; on
     * success the stored status becomes the opposite of the one sent, e.g. sending 1 stores 0 and
     * sending 0 stores 1, and that stored value is what gets posted.
     */
    public void updateBlackStatus(final int status) {
        mModel.setBlackStatus(status, nimUserInfo.getUserExtInfo().getUserId()).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<NullResult>() {
            @Override
            public void onSuccess(NullResult baseResponse) {
                imUserInfo.setBlackStatus(status == 1 ? 0 : 1);
                blackStatusLiveData.postValue(imUserInfo.getBlackStatus());
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                errorLiveData.postValue(new ErrorItem(errorCode, errMsg));
            }

        });
    }


    /**
     * 加载用户余额
     */
    public void loadUserBalance() {
        // Failures are only logged, so balanceLiveData simply never fires when the request fails.
        mModel.getUserBalance().compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<UserBalanceInfo>() {
            @Override
            public void onSuccess(UserBalanceInfo baseResponse) {
                balanceLiveData.postValue(baseResponse.getUserBalance());
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                Logger2.debug(tag, "-->onFailure：code=" + errorCode + ", msg=" + errMsg);
            }
        });
    }

    /**
     * 加载礼物列表
     */
    public void loadGiftList() {
        // Requests a single page: page 1 with up to 100 gifts, filtered by the logged-in user's
        // type sent as a string; gifts beyond the first 100 are not fetched.
        Map params = new ArrayMap();
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        params.put("businessType", "" + AccountManager.getInstance().getLoginInfo().getUserType());
        mModel.getGiftList(params).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<PageListInfo<GiftInfo>>() {
            @Override
            public void onSuccess(PageListInfo<GiftInfo> baseResponse) {
                giftListLiveData.postValue(baseResponse.getList());
            }

            /**
             * 加载错误不提示
             * @param code
             * @param msg
             */
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * loadProviderChatInfo
     * 加载会话信息
     */
    public void loadProviderChatInfo(String providerId) {
        Map params = new ArrayMap();
        params.put("providerId", providerId);
        // The whole response object is posted unchanged; failures go to errorLiveData with the
        // server code and message.
        mModel.getProviderChatInfo(params).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<ProviderChatInfo>() {
            @Override
            public void onSuccess(ProviderChatInfo baseResponse) {
                providerChatLiveData.postValue(baseResponse);
            }

            @Override
            public void onFailure(int code, String msg) {
                errorLiveData.postValue(new ErrorItem(code, msg));
            }
        });
    }

    /**
     * 发送礼物
     *
     * @param giftInfo
     */
    public void sendGift(GiftInfo giftInfo) {
        // The loading dialog opens first, so every exit path below closes it, including the early
        // return when no recipient profile is loaded yet.
        showLoadingDialog();
        Map params = new ArrayMap();
        // Recipient id and source come from nimUserInfo's ext info when present, otherwise from
        // imUserInfo; the quantity is fixed at one.
        if (ObjectUtils.isNotEmpty(nimUserInfo)) {
            params.put("toUserId", nimUserInfo.getUserExtInfo().getUserId());
            params.put("toUserSource", nimUserInfo.getUserExtInfo().getRegSource());
        } else {
            if (ObjectUtils.isEmpty(imUserInfo)) {
                dismissLoadingDialog();
                showErrorMsg(CommonUtils.getString(R.string.fs_user_profile_loading));
                return;
            }
            params.put("toUserId", imUserInfo.getUserId());
            params.put("toUserSource", imUserInfo.getSource());
        }
        params.put("shopId", giftInfo.getShopId());
        params.put("itemId", giftInfo.getId());
        params.put("number", 1);
        mModel.sendGift(params).compose(RxSchedulers.applySchedulers()).subscribe(new ResponseObserver<BaseResponse>() {

            @Override
            public void onError(Throwable throwable) {
                // Transport errors are handled by the parent observer; this override only adds
                // closing the dialog.
                super.onError(throwable);
                dismissLoadingDialog();
            }

            @Override
            public void onEvent(BaseResponse baseResponse) {
                dismissLoadingDialog();
                // The response is checked by hand: only code 200 counts as success, and any other
                // code and message are forwarded to errorLiveData.
                if (baseResponse.getCode() == 200) {
                    giftSentLiveData.postValue(null);
                } else {
                    errorLiveData.postValue(new ErrorItem(baseResponse.getCode(), baseResponse.getMsg()));
                }
            }
        });
    }

    /**
     * 打点
     */
    public void triggerMsgEvent(String eventType, int nodeType) {
        // A node type of -1 means nothing is reported and no request is made; the outcome is only
        // logged.
        if (nodeType == -1) {
            return;
        }
        mModel.triggerMsgEvent(eventType, String.valueOf(nodeType)).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<NullResult>() {
            @Override
            public void onSuccess(NullResult baseResponse) {
                Logger2.debug(tag, "-->triggerMsgEvent onSuccess");
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Logger2.error(tag, "-->triggerMsgEvent onFailure errorCode:" + code + ",errorMsg:" + errorMsg);
            }
        });
    }


    /**
     * 根据ID，获取IM用户信息
     *
     * @param userId
     */
    public void loadImUserInfo(String userId, final boolean sendNotification) {
        // Both outcomes close the loading dialog opened by loadChatUser, and the profile is stored
        // even when sendNotification is false, so a silent preload still fills the cache for the
        // send methods.
        mModel.getImUserInfo(userId).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<ImUserInfo>() {
            @Override
            public void onSuccess(ImUserInfo imUserInfo) {
                dismissLoadingDialog();
                FsChatViewModel.this.imUserInfo = imUserInfo;
                if (sendNotification) {
                    imUserInfoLiveData.postValue(imUserInfo);
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                dismissLoadingDialog();
                Logger2.error(tag, "-->errorCode = " + errorCode + "，errorMsg = " + errMsg);
                errorLiveData.postValue(new ErrorItem(errorCode, errMsg));
            }

        });
    }

    /**
     * 回复消息
     *
     * @param msgId
     * @param body
     * @param msgNode
     * @param holder
     */
    public void replyMessage(String msgId, String body, String msgNode, ChatViewHolderBase holder) {
        mModel.replyMessage(msgId, body, msgNode).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<NullResult>() {
            @Override
            public void onSuccess(NullResult baseResponse) {
                Logger2.debug(tag, "-->onSuccess replyMessage");
                // Marks the reply on the SDK message itself: sets "reply" to "1" in its local
                // extension, keeping any existing keys, saves it through updateIMMessage, then
                // redraws the row.
                if (holder.getMessage() != null) {
                    IMMessage message = holder.getMessage();
                    Map<String, Object> localExtension = message.getLocalExtension();
                    if (localExtension == null) {
                        localExtension = new HashMap<>();
                    }
                    localExtension.put("reply", "1");
                    message.setLocalExtension(localExtension);
                    NIMClient.getService(MsgService.class).updateIMMessage(message);
                    holder.refreshCurrentItem();
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                errorLiveData.postValue(new ErrorItem(errorCode, errMsg));
            }

        });
    }

    /**
     * 发送图片消息
     *
     * @param lPath
     */
    public void sendImageMessage(String lPath) {
        // Two-step send: the backend call uses messageType 1 and a JSON string body, and only
        // after it succeeds is the NIM image message built from the local file and sent.
        IMChatBody body = new IMChatBody("pic");
        Map params = new ArrayMap();
        if (ObjectUtils.isNotEmpty(nimUserInfo)) {
            params.put("toUserImId", nimUserInfo.getContactId());
            params.put("toUserSource", nimUserInfo.getUserExtInfo().getRegSource());
        } else {
            if (ObjectUtils.isNotEmpty(imUserInfo)) {
                params.put("toUserImId", imUserInfo.getImId());
                params.put("toUserSource", imUserInfo.getSource());
            } else {
                // No dialog was opened here, so unlike sendGift the early return only shows the
                // message.
                showErrorMsg(CommonUtils.getString(R.string.fs_user_profile_loading));
                return;
            }
        }
        params.put("source", "message");
        params.put("body", JsonUtils.toJson(body));
        params.put("messageType", 1);
        mModel.sendChatMessage(params).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                // The response is round-tripped through JSON into a Map, and a null result becomes
                // an empty map, so the message always gets a remote extension.
                Map map = JsonUtils.toMap(JsonUtils.toJson(object));
                if (map == null) {
                    map = new HashMap();
                }
                File f1 = new File(lPath);
                String name = f1.getName();
                // The session id follows the same preference as the request parameters:
                // nimUserInfo's contact id, otherwise imUserInfo's IM id.
                IMMessage message = MessageBuilder.createImageMessage(ObjectUtils.isNotEmpty(nimUserInfo) ? nimUserInfo.getContactId() : imUserInfo.getImId(), SessionTypeEnum.P2P, f1, name);
                message.setEnv(AppManager.getInstance().getAppConfig().getInitConfig().getIMEnvDev());
                // The NIM user is looked up only when nimUserInfo is present; otherwise no
                // "source" key is added beyond what the backend returned.
                com.netease.nimlib.sdk.uinfo.model.NimUserInfo user = ObjectUtils.isNotEmpty(nimUserInfo) ? NIMClient.getService(UserService.class).getUserInfo(nimUserInfo.getUserExtInfo().getUserId()) : null;
                if (ObjectUtils.isNotEmpty(user)) {
                    if (StringUtils.isNotEmpty(user.getExtension())) {
                        UserExtInfo userExtInfo = JsonUtils.fromJson(user.getExtension(), UserExtInfo.class);
                        map.put("source", userExtInfo.getRegSource());
                    }
                }
                message.setRemoteExtension(map);
                // The proxy is this view model, as set in openChatPanel, so this ends in
                // sendMessage below, which sends through the SDK and appends the message to the
                // list.
                messageListPanel.container.proxy.sendMessage(message);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                errorLiveData.postValue(new ErrorItem(errorCode, errMsg));
            }

        });
    }

    /**
     * 发送文字消息
     *
     * @param msgData
     */
    public void sendTextMessage(String msgData) {
        // Empty text returns silently, with no error event.
        if (StringUtils.isEmpty(msgData)) {
            return;
        }
        IMChatBody body = new IMChatBody(msgData);
        Map params = new HashMap();
        if (ObjectUtils.isNotEmpty(nimUserInfo)) {
            params.put("toUserImId", nimUserInfo.getContactId());
            params.put("toUserSource", nimUserInfo.getUserExtInfo().getRegSource());
        } else {
            if (ObjectUtils.isNotEmpty(imUserInfo)) {
                params.put("toUserImId", imUserInfo.getImId());
                params.put("toUserSource", imUserInfo.getSource());
            } else {
                showErrorMsg(CommonUtils.getString(R.string.fs_user_profile_loading));
                return;
            }
        }
        // Unlike the image path, the body object is put in directly rather than as a JSON string,
        // and messageType 0 marks text; success only posts sendSuccessLiveData, and no NIM message
        // is built here.
        params.put("body", body);
        params.put("messageType", 0);
        params.put("source", "message");
        mModel.sendChatMessage(params).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object object) {
                sendSuccessLiveData.postValue(true);
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                errorLiveData.postValue(new ErrorItem(errorCode, errMsg));
            }

        });
    }

    public void setListEmptyView(View view) {
        messageListPanel.setListEmptyView(view);
    }

    /**
     * Shows the loading dialog before validating, so the empty-message return must close it
     * itself.
     */
    public void translateMessage(ChatViewHolderBase holder) {
        showLoadingDialog();
        if (ObjectUtils.isEmpty(holder.getMessage())) {
            dismissLoadingDialog();
            return;
        }

        // Uses the profile language, or AppConstants.DEFAULT_LANGUAGE when it is empty or missing.
        String language = AccountManager.getInstance().getUserInfo().getLanguage();
        if (StringUtils.isEmpty(language)) {
            language = AppConstants.DEFAULT_LANGUAGE;
        }

        mModel.translate(language, holder.getMessage().getContent()).compose(RxSchedulers.applySchedulers()).subscribe(new BaseObserver<TranslationInfo>() {
            @Override
            public void onSuccess(TranslationInfo translationInfo) {
                dismissLoadingDialog();
                // A null result or empty text closes the dialog but leaves the message unchanged.
                if (!ObjectUtils.isEmpty(translationInfo) && !StringUtils.isEmpty(translationInfo.getText())) {
                    Map<String, Object> localExtension = holder.getMessage().getLocalExtension();
                    if (localExtension == null) {
                        localExtension = new HashMap<>();
                    }
                    // A new LocalExpInfo carrying only the translation replaces any earlier entry
                    // under "localExpInfo"; other local-extension keys are kept, and the change is
                    // saved and redrawn.
                    LocalExpInfo localExpInfo = new LocalExpInfo();
                    localExpInfo.setTranslationMsg(translationInfo.getText());
                    localExtension.put("localExpInfo", JsonUtils.toJson(localExpInfo));
                    holder.getMessage().setLocalExtension(localExtension);
                    NIMClient.getService(MsgService.class).updateIMMessage(holder.getMessage());
                    holder.refreshCurrentItem();
                }
            }

            @Override
            public void onFailure(int errorCode, String errMsg) {
                // Translation failures are silent apart from closing the dialog.
                dismissLoadingDialog();
            }

        });
    }

    /**
     * Turns off long-press handling in the message panel.
     */
    @Override
    public boolean isLongClickEnabled() {
        return false;
    }


    @Override
    public void onItemFooterClick(IMMessage message) {

    }

    @Override
    public void onReplyMessage(IMMessage message) {

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        busSubscription = RxBus.getDefault().toObservable(ChargeVipStatusInfo.class).subscribe(this::postVipStatus);
        RxSubscriptions.add(busSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(busSubscription);
    }

    private void postVipStatus(ChargeVipStatusInfo vipStatusInfo) {
        vipStatusLiveData.postValue(vipStatusInfo);
    }

    /**
     * Keeps the newest messages in view when the input panel opens.
     */
    @Override
    public void onInputPanelExpand() {
        messageListPanel.doScrollToBottom();
    }

    @Override
    public void shouldCollapseInputPanel() {
        collapsePanelLiveData.postValue(false);
    }

    /**
     * Sends without waiting: false is passed as the resend flag, the callbacks are empty, and the
     * message is added to the list straight away, so a failed send is not reflected here; it
     * always returns true.
     */
    @Override
    public boolean sendMessage(IMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
        messageListPanel.onMsgSend(message);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing posts the same collapse event that shouldCollapseInputPanel posts.
        collapsePanelLiveData.postValue(false);
    }

    /**
     * 获取IM用户资料
     *
     * @param contactId
     */
    public void loadNimUserInfo(String contactId) {
        // A null or empty user is ignored; otherwise name, avatar and contact id are copied, ext
        // info is set only when the SDK extension JSON is non-empty, and the result both replaces
        // nimUserInfo and is posted.
        UserInfoHelper.getUser(contactId, new UserInfoHelper.FetchUserInfoListener() {
            @Override
            public void success(com.netease.nimlib.sdk.uinfo.model.NimUserInfo user) {
                if (ObjectUtils.isEmpty(user)) {
                    return;
                }
                NimUserInfo nimUserInfo = new NimUserInfo(user.getName(), user.getAvatar());
                nimUserInfo.setContactId(contactId);
                if (StringUtils.isNotEmpty(user.getExtension())) {
                    UserExtInfo userExtInfo = JsonUtils.fromJson(user.getExtension(), UserExtInfo.class);
                    nimUserInfo.setUserExtInfo(userExtInfo);
                }
                FsChatViewModel.this.nimUserInfo = nimUserInfo;
                nimUserInfoLiveData.postValue(nimUserInfo);
            }

            @Override
            public void failed(String msg) {
                // On failure nothing is stored or posted, so the send methods can still fall back
                // to imUserInfo.
                Logger2.error(tag, "-->im getUser failed msg：" + msg);
            }
        });
    }

    /**
     * Each message in the batch whose attachment is a GiftAttachment posts its SVGA address as a
     * URL; malformed addresses are printed and skipped, and other messages are ignored.
     */
    public final void handleGiftAttachments(List<IMMessage> items) {
        for (NIMMessage message : items) {
            // The list holds IMMessage, so this cast back from the NIMMessage loop variable always
            // succeeds.
            IMMessage message1 = (IMMessage) message;
            if (message1.getAttachment() != null) {
                MsgAttachment msgAttachment = message1.getAttachment();
                if (msgAttachment instanceof GiftAttachment) {
                    GiftModel giftModel = ((GiftAttachment) msgAttachment).getGiftModel();
                    URL url = null;
                    try {
                        url = new URL(giftModel.getSvgaUrl());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    if (url != null) {
                        svgaUrlLiveData.postValue(url);
                    }
                }
            }
        }
    }

    /**
     * Builds a placeholder image message for the same session, with an empty File path and a fixed
     * display name, stores it locally through the repository, then marks that session as the
     * active chatting account.
     */
    public void insertLoadingMessage(IMMessage message) {
        IMMessage message2 = MessageBuilder.createImageMessage(message.getSessionId(), SessionTypeEnum.P2P, new File(""), "hy_market_loading");
        mModel.insertLocalMessage(message2, message.getSessionId());
        NIMClient.getService(MsgService.class).setChattingAccount(message.getSessionId(), SessionTypeEnum.P2P);
    }

    /**
     * 判断是否需要拉取im用户个人资料
     * imUserInfo 为空时拉取
     */
    public void loadChatUser(String uid) {
        // A cached profile is re-posted without a request; otherwise the dialog opened here is
        // closed by loadImUserInfo on either outcome.
        if (ObjectUtils.isNotEmpty(imUserInfo)) {
            imUserInfoLiveData.postValue(imUserInfo);
            return;
        }
        showLoadingDialog();
        loadImUserInfo(uid, true);

    }

    /**
     * Ignores batches that CommonUtil.isEmpty rejects; otherwise the panel shows the messages
     * first and gift animations are posted afterwards, which needs openChatPanel to have run.
     */
    public final void handleIncomingMessages(List<IMMessage> messages) {

        if (CommonUtil.isEmpty(messages)) {
            return;
        }
        messageListPanel.onIncomingMessage(messages);
        handleGiftAttachments(messages);
    }
}
