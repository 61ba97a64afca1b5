package com.weltalia.one.fsbiz.main;

import android.graphics.Color;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravano.nim.drop.DropFake;
import com.opensource.svgaplayer.SVGAImageView;
import com.weltalia.one.R;
import com.weltalia.one.model.common.MenuInfo;

import ui.common.ImageLoader;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.net.URL;
import java.util.List;

public class FsMenuAdapter extends BaseQuickAdapter<MenuInfo, BaseViewHolder> {

    public FsMenuAdapter(List<MenuInfo> infos) {
        super(R.layout.a_item_bottom_menu, infos);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MenuInfo item) {
        helper.setText(R.id.item_title, item.getTitle());
        if (item.isSelect()) {
            ImageLoader.loadImage((ImageView) helper.getView(R.id.item_image), item.getIconActive());
            helper.setTextColor(R.id.item_title, Color.parseColor(item.getSelectColor()));
            SVGAImageView svgaImageView = helper.getView(R.id.svga_image_view);
            // A null link ends the bind here.
            if(item.getLink()==null){
                return;
            }
            try {
                SVGAParser parser = new SVGAParser(getContext());
                parser.parse(new URL(item.getLink()), new SVGAParser.ParseCompletion() {
                    @RequiresApi(api = Build.VERSION_CODES.P)
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                        svgaImageView.setVideoItem(videoItem);
                        // The animation plays once, starting from frame 0.
                        svgaImageView.setLoops(1);
                        svgaImageView.stepToFrame(0, true);
                    }

                    @Override
                    public void onError() {

                    }
                });
                // HTTP cache for the downloaded animation files
                int maxCacheSize = 128 * 1024 * 1024;
                HttpResponseCache.install(
                        new File(ContextCompat.getExternalFilesDirs(getContext(), Environment.DIRECTORY_PICTURES)[0].getAbsolutePath(), "svga"),
                        maxCacheSize
                );
            } catch (Exception e) {
                // Errors from the URL constructor or the cache install land here. The player
                // callback below is still set.
                e.printStackTrace();
            }
            svgaImageView.setCallback(new SVGACallback() {
                public void onStart() {

                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onRepeat() {

                }



                @Override
                public void onPause() {

                }
            });
        } else {
            helper.setTextColor(R.id.item_title, Color.parseColor(item.getNormalColor()));
            ImageLoader.loadImage((ImageView) helper.getView(R.id.item_image), item.getIcon());
        }
        // Counts of 0 or less hide the badge. 1 to 99 show the number, and 100 or more show "99+".
        helper.setVisible(R.id.tv_msg_count, item.getMsgCount() > 0);
        if (item.getMsgCount() > 0) {
            DropFake badgeView = helper.getView(R.id.tv_msg_count);
            if (item.getMsgCount() <= 99) {
                badgeView.setText(String.valueOf(item.getMsgCount()));
            } else {
                badgeView.setText("99+");
            }
        }
    }
}
