/*
 * Declares the backend calls as an RxJava interface. Every method returns an Observable that emits
 * a BaseResponse envelope around that call's model. Calls with no payload use NullResult, and
 * paged lists use PageListInfo. Inputs arrive either as separate arguments or as a single
 * parameter map. The interface keeps no state, so any order between calls is left to the callers.
 */
package app.api;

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

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 后台接口
 */
public interface ApiService {
    Observable<BaseResponse<LoginInfo>> login();

    /**
     * All sign-in inputs travel in one call: a numeric type plus code, phone number, country
     * number and third-party id. It yields the same LoginInfo model as login and register.
     */
    Observable<BaseResponse<LoginInfo>> loginByCode(int type, String code,
                                                  String phoneNo, String countryNo,
                                                  String thirdId);

    /**
     * Returns NullResult, so the caller learns the outcome only from the BaseResponse envelope.
     */
    Observable<BaseResponse<NullResult>> logout();

    Observable<BaseResponse<AppUpgradeInfo>> checkUpgrade();

    Observable<BaseResponse<MainInfo>> getMainInfo();

    /**
     * Takes a string-to-string map and returns a plain List of DictionaryInfo, with no page or
     * limit.
     */
    Observable<BaseResponse<List<DictionaryInfo>>> getDictionary(Map<String, String> params);

    Observable<BaseResponse<UserInfo>> getUserInfo();

    Observable<BaseResponse<UserCenterInfo>> getUserCenter();

    Observable<BaseResponse<UserFunctionInfo>> getUserFunction(String userNo);

    Observable<BaseResponse<SelfUserInfo>> getSelfUser(String friendNo);

    Observable<BaseResponse<NullResult>> updateAvatar(int type, String url);

    /**
     * Longitude and latitude are sent as strings, so any number formatting happens before the
     * call.
     */
    Observable<BaseResponse<NullResult>> updateLocation(String longitude,
                                                      String latitude,
                                                      String countryNo);

    /**
     * Paged by page and limit into a PageListInfo; getFansList and getVideoRecords take the same
     * pair of ints.
     */
    Observable<BaseResponse<PageListInfo<FollowInfo>>> getFollowList(int page,
                                                                   int limit);

    Observable<BaseResponse<NullResult>> blockUser(String userNo);

    Observable<BaseResponse<NullResult>> unblockUser(String userNo);

    Observable<BaseResponse<PageListInfo<FansInfo>>> getFansList(int page,
                                                               int limit);

    Observable<BaseResponse<NullResult>> followUser(String toUserNo);

    /**
     * This map carries the Body annotation, as do the maps of getGiftList and sendGift. The
     * other map-based calls do not.
     */
    Observable<BaseResponse<Object>> uploadLog(@retrofit2.http.Body Map<String, Object> params);

    Observable<BaseResponse<NullResult>> bindPhone(String phoneNo,
                                                 String verifyCode,
                                                 String countryNo);

    Observable<BaseResponse<NullResult>> updatePassword(String oldPass,
                                                      String newPass);

    /**
     * Takes one ThirdInfo object rather than separate fields, unlike the string-argument bindPhone
     * above.
     */
    Observable<BaseResponse<NullResult>> bindThirdAccount(ThirdInfo params);

    Observable<BaseResponse<ImUserInfo>> getImUser(String userNo);

    Observable<BaseResponse<RtmLoginInfo>> loginRtm();

    /**
     * Returns a list of SettingNewInfo for a source; saveSetting then stores one choice as a
     * settingId and selectId pair.
     */
    Observable<BaseResponse<List<SettingNewInfo>>> getSettings(String source);

    Observable<BaseResponse<NullResult>> saveSetting(String settingId,
                                                   String selectId);

    Observable<BaseResponse<NullResult>> submitFeedback(String content,
                                                      String contact);

    Observable<BaseResponse<FilterInfo>> getFilters();

    /**
     * The discover, short-video, popular and like lists take a map with Object values and return
     * PageListInfo, with no separate page or limit argument.
     */
    Observable<BaseResponse<PageListInfo<DiscoverInfo>>> getDiscoverList(Map<String, Object> params);

    Observable<BaseResponse<DiscoverMenuInfo>> getDiscoverMenu(Map<String, String> params);

    Observable<BaseResponse<PageListInfo<ShortVideoInfo>>> getShortVideos(Map<String, Object> params);

    Observable<BaseResponse<PageListInfo<PopularInfo>>> getPopularList(Map<String, Object> params);

    Observable<BaseResponse<PageListInfo<LikeInfo>>> getLikeList(Map<String, Object> params);

    Observable<BaseResponse<ProviderChatInfo>> getProviderChat(Map<String, String> params);

    Observable<BaseResponse<ProviderInfo>> getProviderInfo(Map<String, String> params);

    Observable<BaseResponse<ShortProviderInfo>> getShortProvider(String toUserNo);

    /**
     * The score travels as a String, not a number.
     */
    Observable<BaseResponse<NullResult>> rateUser(String toUserNo,
                                                String score);

    Observable<BaseResponse<NullResult>> reportUser(String toUserNo,
                                                  String content);

    Observable<BaseResponse<ChannelUserInfo>> getChannelUser(String userNo);

    /**
     * CallInviter.createChannel calls a method with this name and argument order on AppRepository.
     * It then sets bizSource and toUserSource on the returned TalkChannelInfo.
     */
    Observable<BaseResponse<TalkChannelInfo>> createChannel(String mediaType,
                                                          String bizSource,
                                                          String toUserNo,
                                                          String toUserSource,
                                                          String bizTraceId);

    /**
     * Keyed by orderId; CallInviter.answerCall passes the channel's id to a call of this name, and
     * AnswerCallback copies the RTC fields out of the result.
     */
    Observable<BaseResponse<AnswerCallInfo>> getAnswerCall(String orderId);

    Observable<BaseResponse<NullResult>> reportCall(String orderId,
                                                  String reason,
                                                  String feedback,
                                                  String toUserNo,
                                                  String bizSource);

    Observable<BaseResponse<TranslationInfo>> translateText(String content,
                                                          String language);

    /**
     * Returns gifts as a PageListInfo even though, like sendGift, it takes its whole input as one
     * map.
     */
    Observable<BaseResponse<PageListInfo<GiftInfo>>> getGiftList(@retrofit2.http.Body Map<String, Object> params);

    Observable<BaseResponse<NullResult>> sendGift(@retrofit2.http.Body Map<String, Object> params);

    Observable<BaseResponse<UserBalanceInfo>> getBalance();

    Observable<BaseResponse<ChargeStatusInfo>> getChargeStatus(String orderNo);

    /**
     * startMatch returns MatchInfo and getMatchState looks up by code. cancelMatch returns the
     * same MatchQueueInfo model as getMatchQueue.
     */
    Observable<BaseResponse<MatchInfo>> startMatch();

    Observable<BaseResponse<MatchStateInfo>> getMatchState(String code);

    Observable<BaseResponse<MatchQueueInfo>> cancelMatch();

    Observable<BaseResponse<MatchQueueInfo>> getMatchQueue();

    Observable<BaseResponse<PageListInfo<VideoRecordInfo>>> getVideoRecords(int page, int limit);

    /**
     * Takes a mediaType and a limit but no page, and returns a plain List rather than
     * PageListInfo.
     */
    Observable<BaseResponse<List<SpeedHeadInfo>>> getSpeedHeads(String mediaType,
                                                   int limit);


    /**
     * Returns LoginInfo, the same model as login, so a registration result has the same shape as a
     * sign-in.
     */
    Observable<BaseResponse<LoginInfo>> register(RegisterInfo params);

    /**
     * Has the same argument shape as reportUser, a target userNo and one string, but names that
     * string reason.
     */
    Observable<BaseResponse<NullResult>> submitReport(String toUserNo,
                                                  String reason);

    /**
     * Takes only an int, while updateStatus below also names the imId.
     */
    Observable<BaseResponse<NullResult>> setOnlineState(int onlineState);

    Observable<BaseResponse<InitInfo>> getInitInfo(
            Map<String, String> params
    );

    Observable<BaseResponse<NullResult>> updateStatus(
            String imId,
            int onlineStatus
    );

    Observable<BaseResponse<NullResult>> deleteMessage(
            String msgId
    );

    Observable<BaseResponse<NullResult>> updateProfile(String id, String reason);
}
