/*
 * Holds the profile page's data side: loadUserInfo requests one user's SelfUserInfo on the io/main
 * transformer and posts either the result or an ErrorItem to the two events the activity observes.
 * It also keeps the video list the activity rebuilds on each bind, and builds the layout manager
 * for the label list.
 */
package com.weltalia.one.fsbiz.user;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.base.BaseViewModel;
import com.dravano.platform.bus.event.SingleLiveEvent;
import com.dravano.platform.entity.ErrorItem;
import com.weltalia.one.model.user.SelfUserInfo;
import com.weltalia.one.model.user.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import network.BaseObserver;
import network.RxSchedulers;

import app.repository.AppRepository;

public class FsUserCenterViewModel extends BaseViewModel<AppRepository> {
    public SingleLiveEvent<SelfUserInfo> userInfoEvent = new SingleLiveEvent<>();
    public SingleLiveEvent<ErrorItem> errorEvent = new SingleLiveEvent<>();

    /**
     * Owned here but filled and cleared by the activity's bindVideo, then handed to the video
     * adapter.
     */
    public List<VideoInfo> videoList = new ArrayList<>();

    public FsUserCenterViewModel(@NonNull Application application, AppRepository appRepository) {
        super(application, appRepository);
    }

    public FlexboxLayoutManager createFlexLayoutManager(Context context){
        // Labels flow in rows from the start edge and wrap to a new row when one is full, each
        // stretched to its row's height.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        return layoutManager;
    }

    public void loadUserInfo(String userId) {
        model.getSelfUser(userId).compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<SelfUserInfo>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        // Failure code and message are forwarded unchanged; the activity shows the
                        // message as a toast.
                        errorEvent.postValue(new ErrorItem(code, msg));
                    }

                    @Override
                    public void onSuccess(SelfUserInfo userInfo) {
                        userInfoEvent.postValue(userInfo);
                    }
                });
    }
}
