/*
 * Loads one provider's details by user id and keeps them in providerInfoEvent, which the follow,
 * block and trigger methods read. toggleFollow and updateBlackStatus each send a repository
 * request. On success they flip the matching field on the held object in place and post a status
 * code on followStatusEvent, using the codes documented on that field. providerInfoEvent itself is
 * not posted again. triggerEvents fires two further requests whose outcomes are only logged, while
 * failures of loadProvider and the two toggles go to errorEvent.
 */
package com.weltalia.one.fsbiz.user;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.repository.AppRepository;

import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.entity.NullResult;
import com.weltalia.one.R;
import com.weltalia.one.model.user.ProviderInfo;
import com.weltalia.one.model.user.ProviderMediaInfo;

import app.util.Logger2;
import app.util.ObjectUtils;

import network.BaseObserver;
import network.RxSchedulers;

import ui.common.CommonUtils;

import java.util.List;
import java.util.Map;

public class FsPersonViewModel extends BaseViewModel<AppRepository> {
    /**
     * Log tag for the triggerMsgEvent and triggerVideoEvent results.
     */
    public static final String TAG = "FsPersonViewModel";
    /**
     * 主播详情
     */
    public SingleLiveEvent<ProviderInfo> providerInfoEvent = new SingleLiveEvent<>();
    /**
     * 关注状态
     * 1 关注
     * 0 未关注
     * 2 已拉黑
     * 3 已取消拉黑
     */
    public SingleLiveEvent<Integer> followStatusEvent = new SingleLiveEvent<>();
    /**
     * 异常
     */
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    public FsPersonViewModel(@NonNull Application application, AppRepository repository) {
        super(application, repository);
    }

    /**
     * 获取相册中第一个类型为2的媒体地址
     */
    public String getAlbumCoverUrl(ProviderInfo providerInfo) {
        // Returns the url of the first media entry with type 2; for types 1, 2, 2 that is the
        // second entry. A null or empty album, or one with no type 2, gives an empty string rather
        // than null.
        List<ProviderMediaInfo> albumList = providerInfo.getProviderAlbumList();
        if (ObjectUtils.isNotEmpty(albumList)) {
            for (ProviderMediaInfo info : albumList) {
                if (info.getType() == 2) {
                    return info.getUrl();
                }
            }
        }
        return "";
    }

    public void triggerEvents() {
        // Does nothing until loadProvider has posted a provider, whose user id both requests use.
        if (ObjectUtils.isEmpty(providerInfoEvent.getValue())) {
            return;
        }
        // 触发消息
        triggerMsgEvent();
        // 触发视频
        triggerVideoEvent();
    }

    public void toggleFollow() {
        if (ObjectUtils.isEmpty(providerInfoEvent.getValue())) {
            // With no provider loaded, only the toast is shown and no request is made.
            showToast(CommonUtils.getString(R.string.fs_login_state));
            return;
        }
        showLoading();
        // Sends the follow status held before the change; the local value is flipped only after
        // the request succeeds.
        repository.updateStatus(providerInfoEvent.getValue().getUserId(), providerInfoEvent.getValue().getFollowStatus())
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        // A status of 1 becomes 0 and any other value becomes 1. The new value is
                        // posted, so a followed provider (1) posts 0 and an unfollowed one (0)
                        // posts 1.
                        providerInfoEvent.getValue().setFollowStatus(providerInfoEvent.getValue().getFollowStatus() == 1 ? 0 : 1);
                        if (providerInfoEvent.getValue().getFollowStatus() == 1) {
                            followStatusEvent.postValue(1);
                        } else {
                            followStatusEvent.postValue(0);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        errorEvent.postValue(new ErrorItem(code, message));
                    }
                });
    }

    public void updateBlackStatus(int black, String providerUserId) {
        repository.updateAvatar(black, providerUserId).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<NullResult>() {
            @Override
            public void onSuccess(NullResult nullResult) {
                // A black of 1 sets blackStatus to 0 and posts 3; any other black sets it to 1 and
                // posts 2.
                providerInfoEvent.getValue().setBlackStatus(black == 1 ? 0 : 1);
                if (providerInfoEvent.getValue().getBlackStatus() == 1) {
                    followStatusEvent.postValue(2);
                } else {
                    followStatusEvent.postValue(3);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                errorEvent.postValue(new ErrorItem(code, message));
            }
        });
    }

    /**
     * 获取主播信息
     * @param providerUserId 主播用户ID
     */
    public void loadProvider(String providerUserId) {
        Map<String, String> params = new ArrayMap<>();
        // The provider id is sent under the key toUserId.
        params.put("toUserId", providerUserId);
        repository.getProviderInfo(params).compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<ProviderInfo>() {
            @Override
            public void onSuccess(ProviderInfo providerInfo) {
                providerInfoEvent.postValue(providerInfo);
            }

            @Override
            public void onFailure(int code, String message) {
                errorEvent.postValue(new ErrorItem(code, message));
            }
        });
    }

    public void triggerMsgEvent() {
        // Sends the provider's user id with "0". Success and failure are only logged and nothing
        // is posted, so callers get no result.
        repository.saveSetting(providerInfoEvent.getValue().getUserId(), String.valueOf(0))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        Logger2.i(TAG, "-->triggerMsgEvent onSuccess");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Logger2.w(TAG, "-->triggerMsgEvent onFailure, code:" + code + ", msg:"+ message);
                    }
                });
    }

    /**
     * 触发视频
     */
    public void triggerVideoEvent() {
        // Same pattern as triggerMsgEvent, but through repository.submitFeedback.
        repository.submitFeedback(providerInfoEvent.getValue().getUserId(), String.valueOf(0))
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    public void onSuccess(NullResult nullResult) {
                        Logger2.i(TAG, "-->triggerVideoEvent onSuccess");
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        Logger2.w(TAG, "-->triggerVideoEvent onFailure, code:" + code + ", msg:"+ message);
                    }
                });
    }
}
