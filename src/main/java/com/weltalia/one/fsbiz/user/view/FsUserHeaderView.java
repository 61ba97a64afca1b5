/*
 * Builds a header panel that inflates its layout into itself and shows a user's avatar, nickname,
 * following and follower counts, VIP and badge icons, and a wrapping list of tags. initViews sets
 * three click listeners. Each one drops repeated clicks and forwards the rest to the ApiCallback
 * in clickListener, reading that field at click time, so setClickListener works before or after
 * the views are wired. Once the constructor has run, setUserCenterInfo and setupLabels fill the
 * views from a UserCenterInfo, in either order.
 */
package com.weltalia.one.fsbiz.user.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ObjectUtils;
import app.util.StringUtils;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dravano.platform.view.RoundImageView;
import com.netease.nim.uikit.R;
import com.weltalia.one.fsbiz.user.adapter.FsLabelAdapter;
import com.weltalia.one.model.user.UserCenterInfo;

import com.bumptech.glide.request.RequestOptions;

import ui.common.ImageLoader;

public class FsUserHeaderView extends FrameLayout {


    public View rootView;
    public ImageView badgeIcon;
    public RoundImageView avatarImage;

    public TextView nicknameText;

    public TextView followingText;

    public TextView followersText;

    public RecyclerView labelList;

    public FsLabelAdapter labelAdapter;

    public ImageView vipIcon;

    /**
     * Null until setClickListener is called; until then clicks reach no callback.
     */
    public ApiCallback clickListener;

    public Context context;

    public FsUserHeaderView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public void initViews(Context context) {
        // With a non-null root, the layout is attached to this view and the call returns this
        // view, so rootView is the header itself and its listener covers the whole header.
        rootView = LayoutInflater.from(context).inflate(R.layout.fs_user_header_view, this);
        avatarImage = (RoundImageView) rootView.findViewById(R.id.iv_avatar);
        nicknameText = rootView.findViewById(R.id.tv_nickname);
        followingText = rootView.findViewById(R.id.tv_following);
        followersText = rootView.findViewById(R.id.tv_followers);
        labelList = rootView.findViewById(R.id.rv_tags);
        vipIcon = rootView.findViewById(R.id.iv_vip);
        badgeIcon = rootView.findViewById(R.id.iv_badge);
        // The edit area forwards to onRootClick, the following area to onSecondClick, and the
        // header as a whole to onFirstClick.
        findViewById(R.id.edit_layout).setOnClickListener(new FsUserHeaderView$EditClickListener(this));
        findViewById(R.id.following_layout).setOnClickListener(new FsUserHeaderView$FollowingClickListener(this));
        rootView.setOnClickListener(new FsUserHeaderView$RootClickListener(this));
    }

    public void setupLabels(Context context, UserCenterInfo mUserCenterInfo) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        labelList.setLayoutManager(flexboxLayoutManager);
        // Each call creates a new adapter, replacing any tags shown before.
        labelAdapter = new FsLabelAdapter(context, R.color.white);
        labelList.setAdapter(labelAdapter);
        if (ObjectUtils.isNotEmpty(mUserCenterInfo.getTagList())) {
            labelAdapter.addData(mUserCenterInfo.getTagList());
        }
    }


    public void setBadgeVisible(boolean visible) {
        badgeIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(ApiCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setUserCenterInfo(UserCenterInfo mUserCenterInfo) {
        if (StringUtils.isNotEmpty(mUserCenterInfo.getFace())) {
            // A URL that fails to load shows the default avatar; with no URL, the launcher icon is
            // loaded instead.
            ImageLoader.loadImageWithOptions(avatarImage, mUserCenterInfo.getFace(), RequestOptions.circleCropTransform().placeholder(R.mipmap.fs_user_ic_def_avatar).error(R.mipmap.fs_user_ic_def_avatar));
        } else {
            Glide.with(context).load(R.mipmap.ic_launcher_login).into(avatarImage);
        }
        if (StringUtils.isNotEmpty(mUserCenterInfo.getNickName())) {
            // Long nicknames are cut to 12 characters
            if (mUserCenterInfo.getNickName().length() > 12) {
                String nick = mUserCenterInfo.getNickName().substring(0, 12);
                nicknameText.setText(nick + "...");
            } else {
                nicknameText.setText(mUserCenterInfo.getNickName());
            }
        }
        followingText.setText(String.valueOf(mUserCenterInfo.getFollowing()));
        followersText.setText(String.valueOf(mUserCenterInfo.getFollowers()));
        // Only status 1 shows the VIP icon; any other value removes it from the layout.
        vipIcon.setVisibility(mUserCenterInfo.getVipInfo().getVipStatus() == 1 ? VISIBLE : GONE);
    }

    public interface ApiCallback {
        void onFirstClick();

        void onSecondClick();

        void onRootClick();

    }
}
