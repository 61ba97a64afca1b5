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

import hb.e_2;

import java.util.List;
import java.util.Map;

/**
 * 后台接口
 */
public interface ApiService {
    /**
     * Every call wraps its payload in a BaseResponse. Calls whose reply carries no data use
     * NullResult as the payload type.
     */
    e_2<BaseResponse<LoginInfo>> login();

    /**
     * Shares the LoginInfo payload with login() and register(), so all three can be handled by the
     * same success path.
     */
    e_2<BaseResponse<LoginInfo>> loginByCode(int type, String code,
                                                  String phoneNo, String countryNo,
                                                  String thirdId);

    e_2<BaseResponse<NullResult>> logout();

    e_2<BaseResponse<AppUpgradeInfo>> checkUpgrade();

    e_2<BaseResponse<MainInfo>> getMainInfo();

    /**
     * Map-based calls pass their request fields as a map. Some maps are declared with String
     * values and others with Object values, and callers must build the declared type.
     */
    e_2<BaseResponse<List<DictionaryInfo>>> getDictionary(Map<String, String> params);

    e_2<BaseResponse<UserInfo>> getUserInfo();

    e_2<BaseResponse<UserCenterInfo>> getUserCenter();

    e_2<BaseResponse<UserFunctionInfo>> getUserFunction(String userNo);

    e_2<BaseResponse<SelfUserInfo>> getSelfUser(String friendNo);

    e_2<BaseResponse<NullResult>> updateAvatar(int type, String url);

    /**
     * Coordinates go out as strings, not numbers, together with a country number.
     */
    e_2<BaseResponse<NullResult>> updateLocation(String longitude,
                                                      String latitude,
                                                      String countryNo);

    /**
     * Paged lists take page and limit and return a PageListInfo. getFansList and getVideoRecords
     * follow the same shape.
     */
    e_2<BaseResponse<PageListInfo<FollowInfo>>> getFollowList(int page,
                                                                   int limit);

    e_2<BaseResponse<NullResult>> blockUser(String userNo);

    e_2<BaseResponse<NullResult>> unblockUser(String userNo);

    e_2<BaseResponse<PageListInfo<FansInfo>>> getFansList(int page,
                                                               int limit);

    e_2<BaseResponse<NullResult>> followUser(String toUserNo);

    /**
     * This map carries the te.a_2 annotation, as do the maps of getGiftList and sendGift. The
     * other map-based calls do not.
     */
    e_2<BaseResponse<Object>> uploadLog(@te.a_2 Map<String, Object> params);

    e_2<BaseResponse<NullResult>> bindPhone(String phoneNo,
                                                 String verifyCode,
                                                 String countryNo);

    e_2<BaseResponse<NullResult>> updatePassword(String oldPass,
                                                      String newPass);

    e_2<BaseResponse<NullResult>> bindThirdAccount(ThirdInfo params);

    e_2<BaseResponse<ImUserInfo>> getImUser(String userNo);

    e_2<BaseResponse<RtmLoginInfo>> loginRtm();

    e_2<BaseResponse<List<SettingNewInfo>>> getSettings(String source);

    e_2<BaseResponse<NullResult>> saveSetting(String settingId,
                                                   String selectId);

    e_2<BaseResponse<NullResult>> submitFeedback(String content,
                                                      String contact);

    e_2<BaseResponse<FilterInfo>> getFilters();

    e_2<BaseResponse<PageListInfo<DiscoverInfo>>> getDiscoverList(Map<String, Object> params);

    e_2<BaseResponse<DiscoverMenuInfo>> getDiscoverMenu(Map<String, String> params);

    e_2<BaseResponse<PageListInfo<ShortVideoInfo>>> getShortVideos(Map<String, Object> params);

    e_2<BaseResponse<PageListInfo<PopularInfo>>> getPopularList(Map<String, Object> params);

    e_2<BaseResponse<PageListInfo<LikeInfo>>> getLikeList(Map<String, Object> params);

    e_2<BaseResponse<ProviderChatInfo>> getProviderChat(Map<String, String> params);

    e_2<BaseResponse<ProviderInfo>> getProviderInfo(Map<String, String> params);

    e_2<BaseResponse<ShortProviderInfo>> getShortProvider(String toUserNo);

    /**
     * The score is passed as a String, not a number.
     */
    e_2<BaseResponse<NullResult>> rateUser(String toUserNo,
                                                String score);

    e_2<BaseResponse<NullResult>> reportUser(String toUserNo,
                                                  String content);

    e_2<BaseResponse<ChannelUserInfo>> getChannelUser(String userNo);

    /**
     * CallInviter sets bizSource and toUserSource again on the returned channel before it sends
     * the invitation.
     */
    e_2<BaseResponse<TalkChannelInfo>> createChannel(String mediaType,
                                                          String bizSource,
                                                          String toUserNo,
                                                          String toUserSource,
                                                          String bizTraceId);

    /**
     * CallInviter.answerCall passes the channel's getId() here, not its getOrderId(), although the
     * parameter is named orderId.
     */
    e_2<BaseResponse<AnswerCallInfo>> getAnswerCall(String orderId);

    e_2<BaseResponse<NullResult>> reportCall(String orderId,
                                                  String reason,
                                                  String feedback,
                                                  String toUserNo,
                                                  String bizSource);

    e_2<BaseResponse<TranslationInfo>> translateText(String content,
                                                          String language);

    e_2<BaseResponse<PageListInfo<GiftInfo>>> getGiftList(@te.a_2 Map<String, Object> params);

    e_2<BaseResponse<NullResult>> sendGift(@te.a_2 Map<String, Object> params);

    e_2<BaseResponse<UserBalanceInfo>> getBalance();

    e_2<BaseResponse<ChargeStatusInfo>> getChargeStatus(String orderNo);

    e_2<BaseResponse<MatchInfo>> startMatch();

    e_2<BaseResponse<MatchStateInfo>> getMatchState(String code);

    /**
     * Cancelling returns MatchQueueInfo, the same payload getMatchQueue returns.
     */
    e_2<BaseResponse<MatchQueueInfo>> cancelMatch();

    e_2<BaseResponse<MatchQueueInfo>> getMatchQueue();

    e_2<BaseResponse<PageListInfo<VideoRecordInfo>>> getVideoRecords(int page, int limit);

    e_2<BaseResponse<List<SpeedHeadInfo>>> getSpeedHeads(String mediaType,
                                                   int limit);


    e_2<BaseResponse<LoginInfo>> register(RegisterInfo params);

    /**
     * Separate from reportUser and reportCall. This one takes a reason, while reportUser takes
     * content.
     */
    e_2<BaseResponse<NullResult>> submitReport(String toUserNo,
                                                  String reason);

    /**
     * Sends only an int state. updateStatus sends an IM id together with its status.
     */
    e_2<BaseResponse<NullResult>> setOnlineState(int onlineState);

    e_2<BaseResponse<InitInfo>> getInitInfo(
            Map<String, String> params
    );

    e_2<BaseResponse<NullResult>> updateStatus(
            String imId,
            int onlineStatus
    );

    e_2<BaseResponse<NullResult>> deleteMessage(
            String msgId
    );
}
