/*
 * Header above a chat with one user: it shows name, age, region flag and avatar, opens the person
 * page on avatar tap, and lists the user's album horizontally. setProviderChatInfo fills the views
 * and builds a new album adapter whose AlbumItemClickListener calls onAlbumClick. That method
 * plays a type 2 item directly, or else opens an image viewer over the album starting at the
 * tapped position. albumAdapter stays null until info with a non-empty album is set.
 */
package com.weltalia.one.fsbiz.chat.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.view.SpacesItemDecoration;
import com.dravano.platform.view.dragdropview.DiootoBuilder;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;
import com.dravano.platform.view.video.VideoActivity;
import com.weltalia.one.R;
import com.weltalia.one.databinding.FsChatHeaderViewBinding;
import com.weltalia.one.fsbiz.user.FsPersonActivity;
import com.weltalia.one.fsbiz.user.adapter.FsChatAlbumBannerAdapter;
import com.weltalia.one.model.user.ProviderAlbumInfo;
import com.weltalia.one.model.user.ProviderChatInfo;

import app.util.ObjectUtils;
import app.util.StringUtils;

import ui.common.ImageLoader;
import ui.common.ScreenSize;

import manager.AppManager;

import me.panpf.sketch.SketchImageView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FsChatHeaderView extends FrameLayout {

    public Context context ;

    public FsChatHeaderViewBinding binding ;

    /**
     * Passed to the person page, video player and image viewer; avatar taps do nothing while it is
     * empty.
     */
    public String userId ;

    public FsChatAlbumBannerAdapter albumAdapter ;

    public FsChatHeaderView(@NonNull Context context,String userId) {
        super(context);
        this.context = context ;
        this.userId = userId ;
        initView();
    }

    public final void initView(){
        // Inflated without a parent and then added, so the binding root becomes this frame's
        // child.
        binding   = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fs_chat_header_view,null,false);
        this.addView(binding.getRoot());
        binding.avatarImage.setOnClickListener(i->{
            if (StringUtils.isNotEmpty(userId)){
                FsPersonActivity.open(context,userId);
            }

        });
    }

    public void playVideo(String url, String  userId){
        // The report setting from the app's init config is passed along with the user id.
        VideoActivity.startVideoWithReport(context,url, AppManager.getInstance().getAppData().getInitConfig().getReport(), userId);
    }


    public void onAlbumClick(ProviderAlbumInfo albumInfo, int position) {

        // Type 2 items play straight away and never reach the viewer.
        if (albumInfo.getType() == 2) {
            playVideo(albumInfo.getUrl(),this.userId);
            return;
        }

        List<ProviderAlbumInfo> albumList = albumAdapter.getData();
        if (ObjectUtils.isEmpty(albumList)) {
            return;
        }
        // image model type 3 holds a video cover, type 4 a picture
        List<ImageModel> models = new ArrayList<>();
        // Items of other types are left out, so the viewer list is shorter than the album whenever
        // such items exist.
        for (ProviderAlbumInfo album : albumList) {
            if (album.getType() == 2) {
                models.add(new ImageModel(3, album.getVideoCoverPicture()));
            } else if (album.getType() == 1) {
                models.add(new ImageModel(4, album.getUrl()));
            }
        }

       showImageViewer(models,position);
    }


    public void showImageViewer(List<ImageModel> albumList,int position){
        if (ObjectUtils.isNotEmpty(albumList)) {
            if (albumList.size() > 0) {
                // The viewer gets the album list view and its item image id; the tapped position
                // goes in as the offset, while setPosition stays 0.
                DiootoBuilder builder = new DiootoBuilder(context)
                        .setPosition(0)
                        .setImages(albumList)
                        .setReportUrl(AppManager.getInstance().getAppData().getInitConfig().getReport())
                        .setUserId(userId)
                        .setStartIndex(DiootoConfig.DEFAULT_START_INDEX)
                        .setFullScreen(true)
                        .setOffset(position, 0)
                        .setRecyclerView(binding.listView, R.id.iv_item_image)
                        .setItemListener((view, index) -> {
                            showImagePreview(albumList, view, index);
                        });
                builder.start();
            }
        }
    }


    /**
     * Displays the URL of the model at position, which must be inside the list.
     */
    public static void showImagePreview(List<ImageModel> imageModels, SketchImageView imageView, int position) {
        imageView.displayImage(imageModels.get(position).getUrl());


    }

    public void setProviderChatInfo(ProviderChatInfo providerChatInfo){
        // Null or empty info leaves every view as it was, including rootLayout's visibility.
        if (ObjectUtils.isEmpty(providerChatInfo)){
            return;
        }

        binding.rootLayout.setVisibility(View.VISIBLE);
        // The nickname is cut by StringUtils.truncate with limit 16 and joined to the age with a
        // comma, giving text like "Name,25".
        String name = StringUtils.truncate(providerChatInfo.getNickName(),16);
        binding.nameText.setText(name+","+providerChatInfo.getAge());
        ImageLoader.loadImageWithOptions(binding.badgeImage,providerChatInfo.getRegionFlag(),new RequestOptions().error(R.drawable.fs_bg_error_place) );
        ImageLoader.loadAvatar(binding.avatarImage,providerChatInfo.getFace());
        // With no album, the list keeps its previous visibility and adapter, and albumAdapter is
        // not replaced.
        if (ObjectUtils.isEmpty(providerChatInfo.getAlbum())){
            return;
        }
        binding.listView.setVisibility(VISIBLE);
        binding.listView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        albumAdapter = new FsChatAlbumBannerAdapter(providerChatInfo.getAlbum());
        albumAdapter.setOnItemClickListener(new AlbumItemClickListener(this));
        // Every call sets a new adapter, but the 10dp spacing decoration is added only once, so
        // repeated calls don't stack spacing.
        if (binding.listView.getItemDecorationCount() == 0) {
            binding.listView.addItemDecoration(new SpacesItemDecoration(ScreenSize.dpToPx(context,10), RecyclerView.HORIZONTAL));
        }
        binding.listView.setAdapter(albumAdapter);

    }
}
