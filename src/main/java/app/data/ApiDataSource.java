/*
 * Declares the app's server calls as a Retrofit service interface. Every method is a POST to a
 * path under api/v1/ and returns an ApiCall around a BaseResponse whose data type is the method's
 * result type. Each method either takes no parameters or takes one map as its @Body, with String
 * or Object values. Callers build the map keys themselves, since nothing here fixes which keys a
 * path expects.
 */
package app.data;

import com.dravano.platform.entity.BaseResponse;
import com.dravano.platform.entity.NullResult;
import com.dravano.platform.entity.PageListInfo;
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

import java.util.List;
import java.util.Map;

import app.net.ApiCall;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * ApiCall is not Retrofit's own Call type, so the Retrofit instance that creates this interface
 * needs a call adapter that produces it. The paths have no leading slash, so Retrofit resolves
 * them under the base URL's path: a base URL ending in /gateway/ turns login into
 * /gateway/api/v1/login.
 */
public interface ApiDataSource {
    /**
     * Object-valued maps can mix text, numbers and other values in one body; the String-valued
     * maps taken by getDictionary, getInitInfo and similar methods accept text only.
     */
    @POST("api/v1/bindPhone")
    ApiCall<BaseResponse<NullResult>> bindPhone(@Body Map<String, Object> params);

    @POST("api/v1/bindThirdAccount")
    ApiCall<BaseResponse<NullResult>> bindThirdAccount(@Body Map<String, Object> params);

    @POST("api/v1/blockUser")
    ApiCall<BaseResponse<NullResult>> blockUser(@Body Map<String, Object> params);

    @POST("api/v1/cancelMatch")
    ApiCall<BaseResponse<MatchQueueInfo>> cancelMatch();

    @POST("api/v1/checkUpgrade")
    ApiCall<BaseResponse<AppUpgradeInfo>> checkUpgrade();

    @POST("api/v1/createChannel")
    ApiCall<BaseResponse<TalkChannelInfo>> createChannel(@Body Map<String, Object> params);

    @POST("api/v1/deleteMessage")
    ApiCall<BaseResponse<NullResult>> deleteMessage(@Body Map<String, Object> params);

    @POST("api/v1/followUser")
    ApiCall<BaseResponse<NullResult>> followUser(@Body Map<String, Object> params);

    @POST("api/v1/getAnswerCall")
    ApiCall<BaseResponse<AnswerCallInfo>> getAnswerCall(@Body Map<String, Object> params);

    @POST("api/v1/getBalance")
    ApiCall<BaseResponse<UserBalanceInfo>> getBalance();

    @POST("api/v1/getChannelUser")
    ApiCall<BaseResponse<ChannelUserInfo>> getChannelUser(@Body Map<String, Object> params);

    @POST("api/v1/getChargeStatus")
    ApiCall<BaseResponse<ChargeStatusInfo>> getChargeStatus(@Body Map<String, Object> params);

    @POST("api/v1/getDictionary")
    ApiCall<BaseResponse<List<DictionaryInfo>>> getDictionary(@Body Map<String, String> params);

    /**
     * Paged results are wrapped in PageListInfo of the item type, as they are for getFansList,
     * getFollowList, getGiftList, getLikeList, getPopularList, getShortVideos and getVideoRecords.
     */
    @POST("api/v1/getDiscoverList")
    ApiCall<BaseResponse<PageListInfo<DiscoverInfo>>> getDiscoverList(@Body Map<String, Object> params);

    @POST("api/v1/getDiscoverMenu")
    ApiCall<BaseResponse<DiscoverMenuInfo>> getDiscoverMenu(@Body Map<String, String> params);

    @POST("api/v1/getFansList")
    ApiCall<BaseResponse<PageListInfo<FansInfo>>> getFansList(@Body Map<String, Object> params);

    @POST("api/v1/getFilters")
    ApiCall<BaseResponse<FilterInfo>> getFilters(@Body Map<String, Object> params);

    @POST("api/v1/getFollowList")
    ApiCall<BaseResponse<PageListInfo<FollowInfo>>> getFollowList(@Body Map<String, Object> params);

    @POST("api/v1/getGiftList")
    ApiCall<BaseResponse<PageListInfo<GiftInfo>>> getGiftList(@Body Map<String, Object> params);

    @POST("api/v1/getImUser")
    ApiCall<BaseResponse<ImUserInfo>> getImUser(@Body Map<String, Object> params);

    @POST("api/v1/getInitInfo")
    ApiCall<BaseResponse<InitInfo>> getInitInfo(@Body Map<String, String> params);

    @POST("api/v1/getLikeList")
    ApiCall<BaseResponse<PageListInfo<LikeInfo>>> getLikeList(@Body Map<String, Object> params);

    /**
     * Like getBalance, getMatchQueue, getUserCenter and getUserInfo, this call takes no
     * parameters, so the request carries no per-call fields.
     */
    @POST("api/v1/getMainInfo")
    ApiCall<BaseResponse<MainInfo>> getMainInfo();

    @POST("api/v1/getMatchQueue")
    ApiCall<BaseResponse<MatchQueueInfo>> getMatchQueue();

    @POST("api/v1/getMatchState")
    ApiCall<BaseResponse<MatchStateInfo>> getMatchState(@Body Map<String, Object> params);

    @POST("api/v1/getPopularList")
    ApiCall<BaseResponse<PageListInfo<PopularInfo>>> getPopularList(@Body Map<String, Object> params);

    @POST("api/v1/getProviderChat")
    ApiCall<BaseResponse<ProviderChatInfo>> getProviderChat(@Body Map<String, String> params);

    @POST("api/v1/getProviderInfo")
    ApiCall<BaseResponse<ProviderInfo>> getProviderInfo(@Body Map<String, String> params);

    /**
     * getSelfUser takes an Object map while getUserInfo takes none, and they return different
     * types, SelfUserInfo and UserInfo.
     */
    @POST("api/v1/getSelfUser")
    ApiCall<BaseResponse<SelfUserInfo>> getSelfUser(@Body Map<String, Object> params);

    /**
     * Returns a bare List, as getDictionary and getSpeedHeads do, while saveSetting sends settings
     * back one map at a time.
     */
    @POST("api/v1/getSettings")
    ApiCall<BaseResponse<List<SettingNewInfo>>> getSettings(@Body Map<String, Object> params);

    /**
     * getShortProvider takes a String map, while getShortVideos just below takes an Object map.
     */
    @POST("api/v1/getShortProvider")
    ApiCall<BaseResponse<ShortProviderInfo>> getShortProvider(@Body Map<String, String> params);

    @POST("api/v1/getShortVideos")
    ApiCall<BaseResponse<PageListInfo<ShortVideoInfo>>> getShortVideos(@Body Map<String, Object> params);

    @POST("api/v1/getSpeedHeads")
    ApiCall<BaseResponse<List<SpeedHeadInfo>>> getSpeedHeads(@Body Map<String, Object> params);

    @POST("api/v1/getUserCenter")
    ApiCall<BaseResponse<UserCenterInfo>> getUserCenter();

    @POST("api/v1/getUserFunction")
    ApiCall<BaseResponse<UserFunctionInfo>> getUserFunction(@Body Map<String, String> params);

    @POST("api/v1/getUserInfo")
    ApiCall<BaseResponse<UserInfo>> getUserInfo();

    @POST("api/v1/getVideoRecords")
    ApiCall<BaseResponse<PageListInfo<VideoRecordInfo>>> getVideoRecords(@Body Map<String, Object> params);

    /**
     * login sends no body, while loginByCode and register send a map; all three yield LoginInfo,
     * so one result handler can serve them.
     */
    @POST("api/v1/login")
    ApiCall<BaseResponse<LoginInfo>> login();

    @POST("api/v1/loginByCode")
    ApiCall<BaseResponse<LoginInfo>> loginByCode(@Body Map<String, Object> params);

    @POST("api/v1/loginRtm")
    ApiCall<BaseResponse<RtmLoginInfo>> loginRtm();

    @POST("api/v1/logout")
    ApiCall<BaseResponse<NullResult>> logout();

    @POST("api/v1/rateUser")
    ApiCall<BaseResponse<NullResult>> rateUser(@Body Map<String, Object> params);

    @POST("api/v1/register")
    ApiCall<BaseResponse<LoginInfo>> register(@Body Map<String, Object> params);

    @POST("api/v1/reportCall")
    ApiCall<BaseResponse<NullResult>> reportCall(@Body Map<String, Object> params);

    @POST("api/v1/reportUser")
    ApiCall<BaseResponse<NullResult>> reportUser(@Body Map<String, Object> params);

    @POST("api/v1/saveSetting")
    ApiCall<BaseResponse<NullResult>> saveSetting(@Body Map<String, Object> params);

    @POST("api/v1/sendGift")
    ApiCall<BaseResponse<NullResult>> sendGift(@Body Map<String, Object> params);

    @POST("api/v1/setOnlineState")
    ApiCall<BaseResponse<NullResult>> setOnlineState(@Body Map<String, Object> params);

    /**
     * Returns MatchInfo, a different type from the MatchQueueInfo of cancelMatch and
     * getMatchQueue, so its result cannot be handled as a queue result.
     */
    @POST("api/v1/startMatch")
    ApiCall<BaseResponse<MatchInfo>> startMatch();

    @POST("api/v1/submitReport")
    ApiCall<BaseResponse<NullResult>> submitReport(@Body Map<String, Object> params);

    @POST("api/v1/submitFeedback")
    ApiCall<BaseResponse<NullResult>> submitFeedback(@Body Map<String, Object> params);

    /**
     * Takes a String-valued map, so every field it sends must already be text.
     */
    @POST("api/v1/translateText")
    ApiCall<BaseResponse<TranslationInfo>> translateText(@Body Map<String, String> params);

    @POST("api/v1/unblockUser")
    ApiCall<BaseResponse<NullResult>> unblockUser(@Body Map<String, Object> params);

    /**
     * updateAvatarOff and updateAvatarOn take String-valued maps, whereas updateStatusOff and
     * updateStatusOn take Object-valued ones.
     */
    @POST("api/v1/updateAvatarOff")
    ApiCall<BaseResponse<NullResult>> updateAvatarOff(@Body Map<String, String> params);

    @POST("api/v1/updateAvatarOn")
    ApiCall<BaseResponse<NullResult>> updateAvatarOn(@Body Map<String, String> params);

    @POST("api/v1/updateLocation")
    ApiCall<BaseResponse<NullResult>> updateLocation(@Body Map<String, Object> params);

    @POST("api/v1/updatePassword")
    ApiCall<BaseResponse<NullResult>> updatePassword(@Body Map<String, Object> params);

    @POST("api/v1/updateProfile")
    ApiCall<BaseResponse<NullResult>> updateProfile(@Body Map<String, Object> params);

    @POST("api/v1/updateStatusOff")
    ApiCall<BaseResponse<NullResult>> updateStatusOff(@Body Map<String, Object> params);

    @POST("api/v1/updateStatusOn")
    ApiCall<BaseResponse<NullResult>> updateStatusOn(@Body Map<String, Object> params);

    /**
     * The result type is Object, so the data arrives as whatever untyped value the converter
     * yields, and callers must check its type before use.
     */
    @POST("api/v1/uploadLog")
    ApiCall<BaseResponse<Object>> uploadLog(@Body Map<String, Object> params);
}
