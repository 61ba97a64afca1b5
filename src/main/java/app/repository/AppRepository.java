/*
 * Gives the app one object that serves both the HTTP API and the instant-messaging calls by
 * forwarding each request to one of two injected services. Each @Override method other than
 * insertLocalMessage and getRecentContacts passes its arguments unchanged to api and returns the
 * ApiCall it gets back. Those two go to nimService and return the SDK's InvocationFuture. The
 * shared object is created once through initInstance and read back through getInstance, which
 * yields null until then, so startup must call initInstance first. A trailing set of extra methods
 * offers other names for existing requests by calling this class's own overrides.
 */
package app.repository;

import androidx.annotation.NonNull;

import activity.BaseRepository;

import app.api.ApiService;
import app.api.ImService;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListInfo;
import com.dravano.platform.entity.ThirdInfo;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.weltalia.one.model.chat.AnswerCallInfo;
import com.weltalia.one.model.chat.ChargeStatusInfo;
import com.weltalia.one.model.chat.TalkChannelInfo;
import com.weltalia.one.model.chat.TranslationInfo;
import com.weltalia.one.model.discover.DiscoverInfo;
import com.weltalia.one.model.discover.DiscoverMenuInfo;
import com.weltalia.one.model.discover.FilterInfo;
import com.weltalia.one.model.discover.LikeInfo;
import com.weltalia.one.model.discover.PopularInfo;
import com.weltalia.one.model.discover.ShortProviderInfo;
import com.weltalia.one.model.discover.ShortVideoInfo;
import com.weltalia.one.model.gift.GiftInfo;
import com.weltalia.one.model.im.ImUserInfo;
import com.weltalia.one.model.im.VideoRecordInfo;
import com.weltalia.one.model.init.AppUpgradeInfo;
import com.weltalia.one.model.init.InitInfo;
import com.weltalia.one.model.login.DictionaryInfo;
import com.weltalia.one.model.login.LoginInfo;
import com.weltalia.one.model.login.RegisterInfo;
import com.weltalia.one.model.login.RtmLoginInfo;
import com.weltalia.one.model.login.UserInfo;
import com.weltalia.one.model.main.MainInfo;
import com.weltalia.one.model.match.MatchInfo;
import com.weltalia.one.model.match.MatchQueueInfo;
import com.weltalia.one.model.match.MatchStateInfo;
import com.weltalia.one.model.match.SpeedHeadInfo;
import com.weltalia.one.model.user.ChannelUserInfo;
import com.weltalia.one.model.user.FansInfo;
import com.weltalia.one.model.user.FollowInfo;
import com.weltalia.one.model.user.ProviderChatInfo;
import com.weltalia.one.model.user.ProviderInfo;
import com.weltalia.one.model.user.SelfUserInfo;
import com.weltalia.one.model.user.SettingNewInfo;
import com.weltalia.one.model.user.UserBalanceInfo;
import com.weltalia.one.model.user.UserCenterInfo;
import com.weltalia.one.model.user.UserFunctionInfo;

import app.net.ApiCall;
import app.service.ApiServiceImpl;

import java.util.List;
import java.util.Map;

public class AppRepository extends BaseRepository implements ApiService, ImService {
    /**
     * Receives every overridden call except insertLocalMessage and getRecentContacts.
     */
    public final ApiServiceImpl api;
    /**
     * Target of insertLocalMessage and getRecentContacts only; no other method here uses it.
     */
    public final ImService nimService;
    /**
     * Null until initInstance succeeds; volatile so that a thread reading it outside the lock sees
     * a fully constructed repository rather than a partly written one.
     */
    public static volatile AppRepository instance;

    /**
     * The NonNull marks are annotations for tooling and perform no runtime check, so null
     * arguments are stored as given and fail only when a call is forwarded. An object built here
     * directly is separate from the shared instance.
     */
    public AppRepository(@NonNull ApiServiceImpl api, @NonNull ImService nimService) {
        this.api = api;
        this.nimService = nimService;
    }

    /**
     * Only reads the field and never creates the repository, so callers that run before
     * initInstance get null.
     */
    public static AppRepository getInstance() {
        return instance;
    }

    public static AppRepository initInstance(ApiServiceImpl api, ImService nimService) {
        // The first check skips the lock once the instance exists, and the second check inside the
        // lock stops two threads that both saw null from each building one. Arguments to any call
        // after the first are ignored: the earlier instance is returned even if api or nimService
        // differ.
        if (instance == null) {
            synchronized (AppRepository.class) {
                if (instance == null) {
                    instance = new AppRepository(api, nimService);
                }
            }
        }
        return instance;
    }

    /**
     * Like each forwarding override below, this returns api's ApiCall untouched; this class adds
     * no caching, retry, threading or error mapping, so success and failure show only through that
     * call's BaseResponse.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> blockUser(String channelId) {
        return api.blockUser(channelId);
    }

    @Override
    public ApiCall<BaseResponse<LoginInfo>> register(RegisterInfo data) {
        return api.register(data);
    }

    @Override
    public ApiCall<BaseResponse<ChargeStatusInfo>> getChargeStatus(String imAccount) {
        return api.getChargeStatus(imAccount);
    }

    @Override
    public ApiCall<BaseResponse<UserCenterInfo>> getUserCenter() {
        return api.getUserCenter();
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<DiscoverInfo>>> getDiscoverList(Map<String, Object> options) {
        // The options map is handed to api as the same object, with no copy or key check here; an
        // empty map is forwarded as is.
        return api.getDiscoverList(options);
    }

    @Override
    public ApiCall<BaseResponse<ChannelUserInfo>> getChannelUser(String channelId) {
        return api.getChannelUser(channelId);
    }

    @Override
    public ApiCall<BaseResponse<UserFunctionInfo>> getUserFunction(String imAccount) {
        return api.getUserFunction(imAccount);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> reportUser(String contentType, String userId) {
        return api.reportUser(contentType, userId);
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<FollowInfo>>> getFollowList(int page, int rows) {
        // page and rows pass through unchecked, so zero or negative values reach api unchanged;
        // the same holds for getFansList and getVideoRecords.
        return api.getFollowList(page, rows);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> followUser(String id) {
        return api.followUser(id);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> unblockUser(String fid) {
        return api.unblockUser(fid);
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<FansInfo>>> getFansList(int page, int rows) {
        return api.getFansList(page, rows);
    }

    @Override
    public ApiCall<BaseResponse<SelfUserInfo>> getSelfUser(String imAccount) {
        return api.getSelfUser(imAccount);
    }

    @Override
    public ApiCall<BaseResponse<List<SpeedHeadInfo>>> getSpeedHeads(String speedId, int speedVal) {
        return api.getSpeedHeads(speedId, speedVal);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> updateProfile(String field, String value) {
        return api.updateProfile(field, value);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> bindThirdAccount(ThirdInfo data) {
        return api.bindThirdAccount(data);
    }

    @Override
    public ApiCall<BaseResponse<ImUserInfo>> getImUser(String owner) {
        return api.getImUser(owner);
    }

    @Override
    public ApiCall<BaseResponse<MainInfo>> getMainInfo() {
        return api.getMainInfo();
    }

    @Override
    public ApiCall<BaseResponse<List<SettingNewInfo>>> getSettings(String groupId) {
        return api.getSettings(groupId);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> saveSetting(String type, String value) {
        return api.saveSetting(type, value);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> submitFeedback(String desc, String img) {
        return api.submitFeedback(desc, img);
    }

    @Override
    public ApiCall<BaseResponse<AnswerCallInfo>> getAnswerCall(String toID) {
        return api.getAnswerCall(toID);
    }

    @Override
    public ApiCall<BaseResponse<MatchQueueInfo>> getMatchQueue() {
        return api.getMatchQueue();
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<VideoRecordInfo>>> getVideoRecords(int page, int rows) {
        return api.getVideoRecords(page, rows);
    }

    @Override
    public ApiCall<BaseResponse<MatchStateInfo>> getMatchState(String cacheKey) {
        return api.getMatchState(cacheKey);
    }

    @Override
    public ApiCall<BaseResponse<TranslationInfo>> translateText(String id, String content) {
        return api.translateText(id, content);
    }

    @Override
    public ApiCall<BaseResponse<UserBalanceInfo>> getBalance() {
        return api.getBalance();
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> reportCall(String type_id, String callId, String reason, String time, String img) {
        // The five strings keep their order when forwarded; time and img are plain strings here,
        // with no formatting or encoding done.
        return api.reportCall(type_id, callId, reason, time, img);
    }

    @Override
    public ApiCall<BaseResponse<RtmLoginInfo>> loginRtm() {
        return api.loginRtm();
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> updatePassword(String passwordOld, String password) {
        return api.updatePassword(passwordOld, password);
    }

    @Override
    public ApiCall<BaseResponse<LoginInfo>> login() {
        return api.login();
    }

    @Override
    public ApiCall<BaseResponse<ProviderInfo>> getProviderInfo(Map<String, String> options) {
        // options is a Map of String to String here, while list queries such as getGiftList take a
        // Map of String to Object; the declared type limits what values callers can put in.
        return api.getProviderInfo(options);
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<GiftInfo>>> getGiftList(Map<String, Object> options) {
        return api.getGiftList(options);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> updateStatus(String importance, int totalCount) {
        return api.updateStatus(importance, totalCount);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> sendGift(Map<String, Object> options) {
        return api.sendGift(options);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> deleteMessage(String id) {
        return api.deleteMessage(id);
    }

    @Override
    public ApiCall<BaseResponse<Object>> uploadLog(Map<String, Object> options) {
        // Unlike the other calls, the response body is typed Object, so callers get no typed
        // payload and must cast any result.
        return api.uploadLog(options);
    }

    @Override
    public ApiCall<BaseResponse<ProviderChatInfo>> getProviderChat(Map<String, String> options) {
        return api.getProviderChat(options);
    }

    @Override
    public ApiCall<BaseResponse<TalkChannelInfo>> createChannel(String to, String toUser, String device, String imAccount, String extra) {
        // Arguments keep their positions: to, toUser, device, imAccount and extra map one to one
        // onto api.createChannel.
        return api.createChannel(to, toUser, device, imAccount, extra);
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<LikeInfo>>> getLikeList(Map<String, Object> options) {
        return api.getLikeList(options);
    }

    @Override
    public ApiCall<BaseResponse<DiscoverMenuInfo>> getDiscoverMenu(Map<String, String> options) {
        return api.getDiscoverMenu(options);
    }

    @Override
    public ApiCall<BaseResponse<LoginInfo>> loginByCode(int type, String code, String phone, String countryCode, String agreement) {
        // type is the only numeric argument; the four strings, including agreement, pass through
        // in the same order with no check that they are non-empty.
        return api.loginByCode(type, code, phone, countryCode, agreement);
    }

    @Override
    public InvocationFuture<Void> insertLocalMessage(IMMessage data, String fromAccount) {
        // One of two methods routed to nimService instead of api; it returns the SDK's
        // InvocationFuture, whose result arrives through a callback set on that future rather than
        // through an ApiCall.
        return nimService.insertLocalMessage(data, fromAccount);
    }

    @Override
    public ApiCall<BaseResponse<UserInfo>> getUserInfo() {
        return api.getUserInfo();
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> logout() {
        return api.logout();
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<PopularInfo>>> getPopularList(Map<String, Object> options) {
        return api.getPopularList(options);
    }

    @Override
    public ApiCall<BaseResponse<InitInfo>> getInitInfo(Map<String, String> options) {
        return api.getInitInfo(options);
    }

    @Override
    public ApiCall<BaseResponse<List<DictionaryInfo>>> getDictionary(Map<String, String> options) {
        return api.getDictionary(options);
    }

    @Override
    public ApiCall<BaseResponse<ShortProviderInfo>> getShortProvider(String imAccount) {
        return api.getShortProvider(imAccount);
    }

    @Override
    public ApiCall<BaseResponse<FilterInfo>> getFilters() {
        return api.getFilters();
    }

    /**
     * lat and lng travel as strings, so no numeric parsing or range check happens here.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> updateLocation(String lat, String lng, String address) {
        return api.updateLocation(lat, lng, address);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> updateAvatar(int id, String img) {
        return api.updateAvatar(id, img);
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<ShortVideoInfo>>> getShortVideos(Map<String, Object> options) {
        return api.getShortVideos(options);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> rateUser(String channelId, String myRate) {
        return api.rateUser(channelId, myRate);
    }

    @Override
    public ApiCall<BaseResponse<MatchQueueInfo>> cancelMatch() {
        // Returns MatchQueueInfo, the same payload type as getMatchQueue, rather than NullResult.
        return api.cancelMatch();
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> setOnlineState(int is_online) {
        // is_online is forwarded as the raw int; no range check is made here.
        return api.setOnlineState(is_online);
    }

    @Override
    public ApiCall<BaseResponse<AppUpgradeInfo>> checkUpgrade() {
        return api.checkUpgrade();
    }

    @Override
    public InvocationFuture<List<RecentContact>> getRecentContacts() {
        // The second nimService-routed method; the recent contacts come back through the
        // InvocationFuture, not a BaseResponse.
        return nimService.getRecentContacts();
    }

    @Override
    public ApiCall<BaseResponse<MatchInfo>> startMatch() {
        return api.startMatch();
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> bindPhone(String countryCode, String mobile, String code) {
        return api.bindPhone(countryCode, mobile, code);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> submitReport(String eventType, String nodeType) {
        return api.submitReport(eventType, nodeType);
    }

    public ApiCall<BaseResponse<NullResult>> triggerMsgEvent(String eventType, String nodeType) {
        // This and the alias methods below call this class's own overrides rather than api
        // directly, so a subclass that overrides the target method changes the alias too.
        return submitReport(eventType, nodeType);
    }

    public ApiCall<BaseResponse<MainInfo>> getMainMenuList() {
        // Another name for getMainInfo; both yield the same MainInfo request.
        return getMainInfo();
    }

    public ApiCall<BaseResponse<RtmLoginInfo>> getRtmToken() {
        // Same request as loginRtm, under a token-oriented name.
        return loginRtm();
    }

    public ApiCall<BaseResponse<NullResult>> rejectCall(String id, String reason) {
        return updateProfile(id, reason);
    }

    public ApiCall<BaseResponse<NullResult>> rejectMarketCall(String id, String refuseType, String type) {
        return updateLocation(id, refuseType, type);
    }

    public ApiCall<BaseResponse<NullResult>> setBlackStatus(int status, String userId) {
        return updateAvatar(status, userId);
    }

    public ApiCall<BaseResponse<UserBalanceInfo>> getUserBalance() {
        // Same request as getBalance.
        return getBalance();
    }

    public ApiCall<BaseResponse<ProviderChatInfo>> getProviderChatInfo(Map<String, String> options) {
        // Forwards the options map unchanged to getProviderChat.
        return getProviderChat(options);
    }

    public ApiCall<BaseResponse<ImUserInfo>> getImUserInfo(String userId) {
        // userId becomes the owner argument of getImUser.
        return getImUser(userId);
    }

    public ApiCall<BaseResponse<NullResult>> replyMessage(String recordDetailId, String replyId, String content) {
        return bindPhone(recordDetailId, replyId, content);
    }

    public ApiCall<BaseResponse<Object>> sendChatMessage(Map<String, Object> params) {
        return uploadLog(params);
    }

    public ApiCall<BaseResponse<TranslationInfo>> translate(String targetLanguage, String text) {
        // targetLanguage goes in the id position and text in the content position of
        // translateText.
        return translateText(targetLanguage, text);
    }
}
