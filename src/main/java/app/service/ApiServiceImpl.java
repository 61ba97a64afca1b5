/*
 * Builds request parameter maps for the server API and hands each one to the ApiDataSource method
 * of the same name, returning the ApiCall it gives back unchanged. Methods with plain arguments
 * pack them under fixed key names. A few add constants, drop empty values or choose between two
 * data source calls. Methods that already receive a map, or take no arguments, pass straight
 * through. The class keeps no state besides the data source, so calls may come in any order, and
 * getInstance supplies one shared instance bound to whichever data source its first caller passes.
 */
package app.service;

import androidx.collection.ArrayMap;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListInfo;
import com.dravano.platform.entity.ThirdInfo;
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

import app.api.ApiService;
import app.util.StringUtils;

import app.net.ApiCall;

import app.data.ApiDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServiceImpl implements ApiService {
    /**
     * getInstance writes this inside its synchronized block, and volatile makes the fully built
     * instance visible to threads that read it without taking the lock.
     */
    public static volatile ApiServiceImpl instance;
    /**
     * Every request method in this class delegates to this object, so replacing it redirects all
     * later calls.
     */
    public ApiDataSource dataSource;

    public ApiServiceImpl(ApiDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check stops two threads that both passed the outer check from each creating one. After
     * the first creation the dataSource argument is ignored, so a later call with a different
     * source still returns the object bound to the first source.
     */
    public static ApiServiceImpl getInstance(ApiDataSource dataSource) {
        if (instance == null) {
            synchronized (ApiServiceImpl.class) {
                if (instance == null) {
                    instance = new ApiServiceImpl(dataSource);
                }
            }
        }
        return instance;
    }

    /**
     * Wraps the target id under the single key "id"; followUser, unblockUser, getChargeStatus and
     * getAnswerCall build the same one-key map.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> blockUser(String id) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return dataSource.blockUser(map);
    }

    /**
     * Copies the RegisterInfo getters into the map and renames two of them: getAccount goes under
     * "userName" and getPwd under "passWord". A getter that returns null becomes a null value
     * under its key rather than a missing key, since HashMap accepts null values.
     */
    @Override
    public ApiCall<BaseResponse<LoginInfo>> register(RegisterInfo info) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginWay", info.getLoginWay());
        map.put("thirdToken", info.getThirdToken());
        map.put("face", info.getFace());
        map.put("nickName", info.getNickName());
        map.put("resetStatus", info.getResetStatus());
        map.put("name", info.getName());
        map.put("userName", info.getAccount());
        map.put("passWord", info.getPwd());
        return dataSource.register(map);
    }

    @Override
    public ApiCall<BaseResponse<ChargeStatusInfo>> getChargeStatus(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return dataSource.getChargeStatus(map);
    }

    /**
     * Needs no parameters, so it forwards directly; getMainInfo, getBalance, login, logout and the
     * other no-argument methods do the same.
     */
    @Override
    public ApiCall<BaseResponse<UserCenterInfo>> getUserCenter() {
        return dataSource.getUserCenter();
    }

    /**
     * Passes the caller's map through untouched, so the caller supplies every key. The same holds
     * for the other map-taking methods such as getGiftList, sendGift, getLikeList and
     * getShortVideos.
     */
    @Override
    public ApiCall<BaseResponse<PageListInfo<DiscoverInfo>>> getDiscoverList(Map<String, Object> map) {
        return dataSource.getDiscoverList(map);
    }

    /**
     * The agoraId argument is sent under the key "toAgoraId".
     */
    @Override
    public ApiCall<BaseResponse<ChannelUserInfo>> getChannelUser(String agoraId) {
        Map<String, Object> map = new HashMap<>();
        map.put("toAgoraId", agoraId);
        return dataSource.getChannelUser(map);
    }

    /**
     * Builds a String-valued map, which is the type this data source call receives. translateText
     * and getShortProvider do the same, while most other methods use Object values.
     */
    @Override
    public ApiCall<BaseResponse<UserFunctionInfo>> getUserFunction(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        return dataSource.getUserFunction(map);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> reportUser(String language, String secondLanguage) {
        Map<String, Object> map = new HashMap<>();
        map.put("language", language);
        map.put("secondLanguage", secondLanguage);
        return dataSource.reportUser(map);
    }

    /**
     * The paging values go in as boxed Integers under "pageNum" and "pageSize". No range check is
     * made, so a zero or negative page is passed on as given; getFansList and getVideoRecords
     * behave the same.
     */
    @Override
    public ApiCall<BaseResponse<PageListInfo<FollowInfo>>> getFollowList(int pageNum, int pageSize) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return dataSource.getFollowList(map);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> followUser(String id) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return dataSource.followUser(map);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> unblockUser(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return dataSource.unblockUser(map);
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<FansInfo>>> getFansList(int pageNum, int pageSize) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return dataSource.getFansList(map);
    }

    @Override
    public ApiCall<BaseResponse<SelfUserInfo>> getSelfUser(String toUserId) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("toUserId", toUserId);
        return dataSource.getSelfUser(map);
    }

    /**
     * count is boxed as an Integer beside dictType, and the number of heads requested is not
     * bounded here.
     */
    @Override
    public ApiCall<BaseResponse<List<SpeedHeadInfo>>> getSpeedHeads(String dictType, int count) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("dictType", dictType);
        map.put("count", count);
        return dataSource.getSpeedHeads(map);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> updateProfile(String id, String reason) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("reason", reason);
        return dataSource.updateProfile(map);
    }

    /**
     * Each identifier is added only when StringUtils.isNotEmpty accepts it, so rejected ones are
     * left out of the map instead of being sent empty. For example, a ThirdInfo with only getAdid
     * set yields the one-entry map {adid=...}. If all four are rejected, an empty map is still
     * forwarded.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> bindThirdAccount(ThirdInfo info) {
        Map<String, Object> map = new HashMap<>();
        if (StringUtils.isNotEmpty(info.getFirebaseToken())) {
            map.put("firebaseToken", info.getFirebaseToken());
        }
        if (StringUtils.isNotEmpty(info.getAppsFlyerId())) {
            map.put("appsFlyerId", info.getAppsFlyerId());
        }
        if (StringUtils.isNotEmpty(info.getAdid())) {
            map.put("adid", info.getAdid());
        }
        if (StringUtils.isNotEmpty(info.getKochavaId())) {
            map.put("kochavaId", info.getKochavaId());
        }
        return dataSource.bindThirdAccount(map);
    }

    @Override
    public ApiCall<BaseResponse<ImUserInfo>> getImUser(String toUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("toUserId", toUserId);
        return dataSource.getImUser(map);
    }

    @Override
    public ApiCall<BaseResponse<MainInfo>> getMainInfo() {
        return dataSource.getMainInfo();
    }

    @Override
    public ApiCall<BaseResponse<List<SettingNewInfo>>> getSettings(String code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("code", code);
        return dataSource.getSettings(map);
    }

    /**
     * Builds the same providerUserId/eventCode map as submitFeedback; only the data source method
     * called differs, so the two are not interchangeable.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> saveSetting(String providerUserId, String eventCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("providerUserId", providerUserId);
        map.put("eventCode", eventCode);
        return dataSource.saveSetting(map);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> submitFeedback(String providerUserId, String eventCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("providerUserId", providerUserId);
        map.put("eventCode", eventCode);
        return dataSource.submitFeedback(map);
    }

    @Override
    public ApiCall<BaseResponse<AnswerCallInfo>> getAnswerCall(String id) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return dataSource.getAnswerCall(map);
    }

    @Override
    public ApiCall<BaseResponse<MatchQueueInfo>> getMatchQueue() {
        return dataSource.getMatchQueue();
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<VideoRecordInfo>>> getVideoRecords(int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return dataSource.getVideoRecords(map);
    }

    @Override
    public ApiCall<BaseResponse<MatchStateInfo>> getMatchState(String type) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        return dataSource.getMatchState(map);
    }

    /**
     * targetLanguage and text are passed exactly as given, and empty text is not filtered out
     * here.
     */
    @Override
    public ApiCall<BaseResponse<TranslationInfo>> translateText(String targetLanguage, String text) {
        Map<String, String> map = new HashMap<>();
        map.put("targetLanguage", targetLanguage);
        map.put("text", text);
        return dataSource.translateText(map);
    }

    @Override
    public ApiCall<BaseResponse<UserBalanceInfo>> getBalance() {
        return dataSource.getBalance();
    }

    /**
     * All five call-event fields are always put, even null ones, so the map always has exactly
     * these five keys.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> reportCall(String channelId, String channelName, String eventType, String reason, String source) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("channelId", channelId);
        map.put("channelName", channelName);
        map.put("eventType", eventType);
        map.put("reason", reason);
        map.put("source", source);
        return dataSource.reportCall(map);
    }

    @Override
    public ApiCall<BaseResponse<RtmLoginInfo>> loginRtm() {
        return dataSource.loginRtm();
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> updatePassword(String zza, String orderNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("zza", zza);
        map.put("orderNo", orderNo);
        return dataSource.updatePassword(map);
    }

    @Override
    public ApiCall<BaseResponse<LoginInfo>> login() {
        return dataSource.login();
    }

    @Override
    public ApiCall<BaseResponse<ProviderInfo>> getProviderInfo(Map<String, String> map) {
        return dataSource.getProviderInfo(map);
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<GiftInfo>>> getGiftList(Map<String, Object> map) {
        return dataSource.getGiftList(map);
    }

    /**
     * Chooses the endpoint from status: exactly 1 calls updateStatusOn, and any other value, for
     * example 0 or 2, calls updateStatusOff. The map carries only toUserId in both cases.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> updateStatus(String toUserId, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("toUserId", toUserId);
        if (status == 1) {
            return dataSource.updateStatusOn(map);
        } else {
            return dataSource.updateStatusOff(map);
        }
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> sendGift(Map<String, Object> map) {
        return dataSource.sendGift(map);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> deleteMessage(String appProcess) {
        Map<String, Object> map = new HashMap<>();
        map.put("appProcess", appProcess);
        return dataSource.deleteMessage(map);
    }

    @Override
    public ApiCall<BaseResponse<Object>> uploadLog(Map<String, Object> map) {
        return dataSource.uploadLog(map);
    }

    @Override
    public ApiCall<BaseResponse<ProviderChatInfo>> getProviderChat(Map<String, String> map) {
        return dataSource.getProviderChat(map);
    }

    /**
     * The four leading fields are always put. source is added only when StringUtils.isNotEmpty
     * accepts it, so otherwise the key is absent rather than empty.
     */
    @Override
    public ApiCall<BaseResponse<TalkChannelInfo>> createChannel(String type, String bizSource, String toUserId, String toUserSource, String source) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("type", type);
        map.put("bizSource", bizSource);
        map.put("toUserId", toUserId);
        map.put("toUserSource", toUserSource);
        if (StringUtils.isNotEmpty(source)) {
            map.put("source", source);
        }
        return dataSource.createChannel(map);
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<LikeInfo>>> getLikeList(Map<String, Object> map) {
        return dataSource.getLikeList(map);
    }

    @Override
    public ApiCall<BaseResponse<DiscoverMenuInfo>> getDiscoverMenu(Map<String, String> map) {
        return dataSource.getDiscoverMenu(map);
    }

    /**
     * bindWay is stored as a boxed Integer while the other four values are strings, and all five
     * keys are put even when their values are null.
     */
    @Override
    public ApiCall<BaseResponse<LoginInfo>> loginByCode(int bindWay, String thirdToken, String face, String nickName, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("bindWay", bindWay);
        map.put("thirdToken", thirdToken);
        map.put("face", face);
        map.put("nickName", nickName);
        map.put("name", name);
        return dataSource.loginByCode(map);
    }

    @Override
    public ApiCall<BaseResponse<UserInfo>> getUserInfo() {
        return dataSource.getUserInfo();
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> logout() {
        return dataSource.logout();
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<PopularInfo>>> getPopularList(Map<String, Object> map) {
        return dataSource.getPopularList(map);
    }

    @Override
    public ApiCall<BaseResponse<InitInfo>> getInitInfo(Map<String, String> map) {
        return dataSource.getInitInfo(map);
    }

    @Override
    public ApiCall<BaseResponse<List<DictionaryInfo>>> getDictionary(Map<String, String> map) {
        return dataSource.getDictionary(map);
    }

    @Override
    public ApiCall<BaseResponse<ShortProviderInfo>> getShortProvider(String providerId) {
        Map<String, String> map = new HashMap<>();
        map.put("providerId", providerId);
        return dataSource.getShortProvider(map);
    }

    /**
     * The dictTypes value is a fixed two-element list, ["tag_language", "tag_region"], built fresh
     * on every call, so callers cannot ask for other filter types through this method.
     */
    @Override
    public ApiCall<BaseResponse<FilterInfo>> getFilters() {
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add("tag_language");
        list.add("tag_region");
        map.put("dictTypes", list);
        return dataSource.getFilters(map);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> updateLocation(String id, String refuseType, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("refuseType", refuseType);
        map.put("type", type);
        return dataSource.updateLocation(map);
    }

    /**
     * Same switch as updateStatus, but with the flag as the first argument: flag 1 calls
     * updateAvatarOn and every other flag calls updateAvatarOff. Both receive a String map holding
     * only toUserId.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> updateAvatar(int flag, String toUserId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("toUserId", toUserId);
        if (flag == 1) {
            return dataSource.updateAvatarOn(map);
        } else {
            return dataSource.updateAvatarOff(map);
        }
    }

    @Override
    public ApiCall<BaseResponse<PageListInfo<ShortVideoInfo>>> getShortVideos(Map<String, Object> map) {
        return dataSource.getShortVideos(map);
    }

    /**
     * Builds the same id/reason map as updateProfile but hands it to a different data source
     * method.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> rateUser(String id, String reason) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("reason", reason);
        return dataSource.rateUser(map);
    }

    @Override
    public ApiCall<BaseResponse<MatchQueueInfo>> cancelMatch() {
        return dataSource.cancelMatch();
    }

    /**
     * dataType and key are constants and only state varies. For example, setOnlineState(0)
     * produces {dataType=1, key=translate_status, value=0}, with value held as an Integer.
     */
    @Override
    public ApiCall<BaseResponse<NullResult>> setOnlineState(int state) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("dataType", 1);
        map.put("key", "translate_status");
        map.put("value", state);
        return dataSource.setOnlineState(map);
    }

    @Override
    public ApiCall<BaseResponse<AppUpgradeInfo>> checkUpgrade() {
        return dataSource.checkUpgrade();
    }

    @Override
    public ApiCall<BaseResponse<MatchInfo>> startMatch() {
        return dataSource.startMatch();
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> bindPhone(String recordDetailId, String replyId, String content) {
        Map<String, Object> map = new HashMap<>();
        map.put("recordDetailId", recordDetailId);
        map.put("replyId", replyId);
        map.put("content", content);
        return dataSource.bindPhone(map);
    }

    @Override
    public ApiCall<BaseResponse<NullResult>> submitReport(String eventType, String nodeType) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventType", eventType);
        map.put("nodeType", nodeType);
        return dataSource.submitReport(map);
    }
}
