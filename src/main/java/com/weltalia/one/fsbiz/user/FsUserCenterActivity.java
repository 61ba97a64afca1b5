/*
 * Shows one user's profile page: the id comes from the launching intent, initView asks the view
 * model to load it, and the loaded SelfUserInfo or error comes back through two observed events
 * that both close the loading dialog. A successful load fills the poster, avatar, nickname and
 * introduction, then creates the video, label and album lists the first time each has content.
 * Album and video taps come back through separate listener classes that call previewAlbum and
 * playVideo. Opening the edit page sets a flag so the next onResume reloads the profile.
 */
package com.weltalia.one.fsbiz.user;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.base.BaseActivity;
import com.dravano.platform.base.BaseApplication;
import com.dravano.platform.entity.ErrorItem;
import com.dravano.platform.view.SpacesItemDecoration;
import com.dravano.platform.view.dragdropview.DiootoBuilder;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.dravano.platform.view.video.VideoActivity;
import com.netease.nim.uikit.R;
import com.weltalia.one.app.FsAppViewModelFactory;
import com.weltalia.one.databinding.FsUserCenterActivityBinding;
import com.weltalia.one.fsbiz.user.adapter.FsLabelAdapter;
import com.weltalia.one.fsbiz.user.adapter.FsPersonAlbumAdapter;
import com.weltalia.one.fsbiz.user.adapter.FsPersonVideoAdapter;
import com.weltalia.one.model.init.InitInfo;
import com.weltalia.one.model.user.SelfUserInfo;
import com.weltalia.one.model.user.VideoInfo;

import aspect.ClickInterval;

import com.bumptech.glide.request.RequestOptions;

import browser.BrowserLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.panpf.sketch.SketchImageView;

import manager.AppManager;

import ui.common.FsNetworkUtils;
import ui.common.ImageLoader;
import ui.common.ScreenSize;

import app.util.ObjectUtils;
import app.util.StringUtils;

public class FsUserCenterActivity extends BaseActivity<FsUserCenterActivityBinding, FsUserCenterViewModel> implements View.OnClickListener {

    /**
     * Read from the userId intent extra, null when that extra is absent, and passed unchanged to
     * every load and tracking call.
     */
    public String userId;
    /**
     * True between opening the edit page and the next onResume, which clears it and reloads once.
     */
    public boolean pendingRefresh;

    public FsPersonAlbumAdapter fsPersonAlbumAdapter;
    public FsLabelAdapter fsLabelAdapter;
    public FsPersonVideoAdapter fsPersonVideoAdapter;

    @Override
    public void initBeforeCreate() {
        userId = getIntent().getStringExtra("userId");
    }

    @Override
    public void initData() {
        viewModel.userInfoEvent.observe(this, this::onUserInfo);
        viewModel.errorEvent.observe(this, this::onError);
    }

    @Override
    public void initImmersiveBar() {
        super.initImmersiveBar();
        FsNetworkUtils.initStatusBar(this, null);
    }

    public void initAlbumRecycler(){
        // Created once per activity: later refreshes reuse the adapter, which also keeps the
        // spacing decoration from being added again, since each addItemDecoration call stacks
        // another one.
        if(fsPersonAlbumAdapter==null){
            binding.albumList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false));

            fsPersonAlbumAdapter = new FsPersonAlbumAdapter();
            fsPersonAlbumAdapter.setOnItemClickListener(new AlbumItemClickListener(this));

            SpacesItemDecoration itemDecoration =new SpacesItemDecoration(ScreenSize.dp2px(this,5f),ScreenSize.dp2px(this,5f));
            binding.albumList.addItemDecoration(itemDecoration);

            binding.albumList.setAdapter(fsPersonAlbumAdapter);

        }
    }


    public void initLabelRecycler(){
        if(fsLabelAdapter==null){
            binding.labelList.setLayoutManager(viewModel.createFlexLayoutManager(this));
            fsLabelAdapter = new FsLabelAdapter(this,R.color.white);
            binding.labelList.setAdapter(fsLabelAdapter);
        }
    }

    public void bindClickListeners() {
        binding.back.setOnClickListener(this);
        binding.edit.setOnClickListener(this);

    }

    public void initVideoRecycler(){
        if(fsPersonVideoAdapter==null){
            binding.videoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL,false));
            fsPersonVideoAdapter = new FsPersonVideoAdapter();
            fsPersonVideoAdapter.setOnItemClickListener(new VideoItemClickListener(this));
            SpacesItemDecoration itemDecoration =new SpacesItemDecoration(ScreenSize.dp2px(this,5f),ScreenSize.dp2px(this,5f));
            binding.videoList.addItemDecoration(itemDecoration);
            binding.videoList.setAdapter(fsPersonVideoAdapter);
        }
    }


    @Override
    public FsUserCenterViewModel createViewModel() {
        // The app factory is needed because the view model's constructor takes a repository as
        // well as the Application.
        return ViewModelProviders.of(this, FsAppViewModelFactory.getInstance(BaseApplication.getInstance())).get(FsUserCenterViewModel.class);
    }


    @Override
    @ClickInterval
    public void onClick(View v) {

        if(v==binding.back){
            finish();
        }else if(v==binding.edit){
            InitInfo info = AppManager.getInstance().getInitInfo();
            // Each level of the init config is checked because any of them may be missing; with no
            // edit URL the tap does nothing.
            if(ObjectUtils.isNotEmpty(info)
                    && ObjectUtils.isNotEmpty(info.getInitConfig())
                    && ObjectUtils.isNotEmpty(info.getInitConfig().getUserInfoEdit())){
               // Set before leaving so onResume reloads the profile when the user comes back from
               // the edit page.
               pendingRefresh = true;
                BrowserLauncher.open(this, info.getInitConfig().getUserInfoEdit(), null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId",userId);
        // onResume and onPause send the same page code and viewed user id through two different
        // tracking calls, bracketing each time the page is in the foreground.
        trackForwardWithParams("P00023", map);
    }

    @Override
    public void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("toUserId",userId);
        trackWithParams("P00023", map);
        if (pendingRefresh) {
            // Cleared before reloading so one trip to the edit page causes a single reload.
            pendingRefresh = false;
            refreshUserInfo();
        }
    }

    public void refreshUserInfo() {
        // The dialog is closed in onUserInfo or onError, whichever event this load produces.
        showLoading();
        viewModel.loadUserInfo(userId);
    }


    public void previewAlbum(List<String> datas,int startPosition) {
        // A null or empty list opens nothing.
        if(ObjectUtils.isNotEmpty(datas)&& datas.size()>0){

            List<ImageModel> images = new ArrayList<>();
            for(String url : datas){
                ImageModel image = new ImageModel(5,url);
                images.add(image);
            }
                    if(images.size()<=0){
                        return;
                    }
            // The viewer is tied to the album RecyclerView and its item view id, and the tapped
            // index goes in through setOffset.
            new DiootoBuilder(this)
                    .setPosition(0)
                    .setImages(images)
                    .setStartIndex(DiootoConfig.PHOTO)
                    .setFullScreen(true)
                    .setOffset(startPosition,0)
                    .setRecyclerView(binding.albumList, R.id.niv)
                    .setItemListener((view, position) -> loadPreviewImage(images, view, position))
                    .start();

        }
    }

    /**
     * Called back by the viewer with a page index; i must be a valid index into the images list
     * built in previewAlbum.
     */
    public static void loadPreviewImage(List<ImageModel> values, SketchImageView view, int i) {
        view.displayImage(values.get(i).getUrl());
    }

    public void playVideo(String videoUrl){
        VideoActivity.startVideo(this,videoUrl);
    }

    public void bindHeaderImages(SelfUserInfo userInfo) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.fs_person_ic_poster_holder)
                .error(R.mipmap.fs_person_ic_poster_holder);
        // An empty poster falls back to the face image, so the header still shows a picture of the
        // user; both cases share the poster placeholder and error image.
        if(StringUtils.isNotEmpty(userInfo.getPoster())){
            ImageLoader.loadImageWithOptions(binding.poster,userInfo.getPoster(),requestOptions);
        }else{
            ImageLoader.loadImageWithOptions(binding.poster,userInfo.getFace(),requestOptions);
        }

        ImageLoader.loadImageWithOptions(binding.avatar,userInfo.getFace(), new RequestOptions()
                .placeholder(com.netease.nim.uikit.R.mipmap.fs_user_ic_def_avatar)
                .error(com.netease.nim.uikit.R.mipmap.fs_user_ic_def_avatar));
    }

    public void bindUserInfo(SelfUserInfo userInfo) {
        binding.nickname.setText(userInfo.getNickName());

        // An empty introduction leaves whatever text the view already holds.
        if(!StringUtils.isEmpty(userInfo.getSelfIntroduction())){
            binding.introduction.setText( userInfo.getSelfIntroduction());
        }

        bindVideo(userInfo);

        // Labels are bound only when the list has entries; with none, the label list is not
        // touched.
        if(ObjectUtils.isNotEmpty(userInfo.getTagList())){
            initLabelRecycler();
            fsLabelAdapter.setList(userInfo.getTagList());
        }

        // Album entries are image URLs; with none, the list is hidden and the empty-state view is
        // shown instead.
        if(ObjectUtils.isNotEmpty(userInfo.getAlbum())){
            initAlbumRecycler();
            fsPersonAlbumAdapter.setList(userInfo.getAlbum());
            binding.albumList.setVisibility(View.VISIBLE);
            binding.albumEmpty.setVisibility(View.GONE);
        }else{
            binding.albumList.setVisibility(View.GONE);
            binding.albumEmpty.setVisibility(View.VISIBLE);
        }

    }


    public void bindVideo(SelfUserInfo userInfo) {
        // The shared list is cleared and rebuilt on each bind, holding at most one entry made from
        // the user's video face fields.
        viewModel.videoList.clear();
        if(StringUtils.isNotEmpty(userInfo.getVideoFace())){
            VideoInfo face = new VideoInfo();
            face.setVideoFace(userInfo.getVideoFace());
            face.setVideoFaceCover(userInfo.getVideoFaceCover());
            viewModel.videoList.add(face);
        }

        // Example: an empty videoFace leaves the list empty, so the title and list are hidden and
        // no video adapter is created on this call.
        if(ObjectUtils.isNotEmpty(viewModel.videoList)){
            initVideoRecycler();
            binding.videoList.setVisibility(View.VISIBLE);
            binding.videoTitle.setVisibility(View.VISIBLE);
            fsPersonVideoAdapter.setList(viewModel.videoList);
        }else{
            binding.videoTitle.setVisibility(View.GONE);
            binding.videoList.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        // Click listeners are attached before the first load so back and edit respond while the
        // profile is loading.
        bindClickListeners();
        refreshUserInfo();
    }

    private void onUserInfo(SelfUserInfo userInfo) {
        dismissDialog();
        // An empty result still closes the dialog but leaves the page as it was.
        if (ObjectUtils.isEmpty(userInfo)) {
            return;
        }

        bindHeaderImages(userInfo);
        bindUserInfo(userInfo);
    }

    private void onError(ErrorItem errorItem) {
        dismissDialog();
        showToast(errorItem.getErrorMessage());
    }

    @Override
    public int getVariableId() {
        return 25;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.fs_user_center_activity;
    }
}
