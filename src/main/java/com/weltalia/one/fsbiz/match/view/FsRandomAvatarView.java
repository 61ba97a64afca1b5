/*
 * Builds one circular avatar ImageView with a randomized size and position inside a FrameLayout.
 * The url constructor stores the image url and a row index, then calls addRandomAvatar. That
 * method picks a size, a vertical band from the row index and a horizontal offset from the screen
 * width, mirrors the offset in right-to-left locales, and loads the url. Each call appends one
 * more child.
 */
package com.weltalia.one.fsbiz.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import app.util.ObjectUtils;

import com.weltalia.one.R;

import ui.common.ImageLoader;
import ui.common.ScreenSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class FsRandomAvatarView extends FrameLayout {

    public String imageUrl;

    public int position;

    public void addRandomAvatar(@NonNull Context context) {
        if (ObjectUtils.isEmpty(imageUrl)) {
            return;
        }

        List<View> viewList = new ArrayList<>();
        // raw is 0..21, so the side is 41..62 dp; for example, raw 10 gives a 52 dp square.
        int raw = new Random().nextInt(22);
        ImageView imageView = new ImageView(context);
        imageView.setPadding(ScreenSize.dp2px(context, 2), ScreenSize.dp2px(context, 2),
                ScreenSize.dp2px(context, 2), ScreenSize.dp2px(context, 2));
        imageView.setBackgroundResource(R.drawable.white_border_circle);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenSize.dp2px(context, 62 - raw),
                ScreenSize.dp2px(context, 62 - raw));
        int topMargin;
        int left;
        // Each position maps to a band of ten top margins: 0 gives 30..39, 1 gives 110..119, 2
        // gives 190..199, and any other value gives 260..269.
        switch (position) {
            case 0:
                topMargin = new Random().nextInt(10) + 30;
                break;
            case 1:
                topMargin = new Random().nextInt(10) + 110;
                break;
            case 2:
                topMargin = new Random().nextInt(10) + 190;
                break;
            default:
                topMargin = new Random().nextInt(10) + 260;
                break;
        }

        // The offset is random below a fifth of the width on a 1440-wide screen and below a
        // quarter otherwise, e.g. 0..269 for 1080; dp2px later treats it as dp.
        if (ScreenSize.getScreenWidth() == 1440) {
            left = new Random().nextInt(ScreenSize.getScreenWidth() / 5);
        } else if (ScreenSize.getScreenWidth() == 1080) {
            left = new Random().nextInt(ScreenSize.getScreenWidth() / 4);
        } else {
            left = new Random().nextInt(ScreenSize.getScreenWidth() / 4);
        }


        // Small offsets move right by 62, so left is at least 62; an offset of 30 becomes 92.
        if (left < 62) {
            left += 62;
        }

        boolean isRtl = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
        // In right-to-left locales the offset becomes a right margin, so the placement mirrors.
        if (isRtl) {
            params.setMargins(0, ScreenSize.dp2px(context, topMargin), ScreenSize.dp2px(context, left), 0);
        } else {
            params.setMargins(ScreenSize.dp2px(context, left), ScreenSize.dp2px(context, topMargin), 0, 0);
        }
        imageView.setLayoutParams(params);
        ImageLoader.loadAvatar(imageView, imageUrl);
        viewList.add(imageView);

        if (viewList.size() > 0) {
            for (int i = 0; i < viewList.size(); i++) {
                addView(viewList.get(i));
            }
        }
    }

    public FsRandomAvatarView(@NonNull Context context, String url, int pos) {
        super(context);
        // Both fields must be set before addRandomAvatar, which reads them.
        imageUrl = url;
        position = pos;
        addRandomAvatar(context);
    }

    public FsRandomAvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addRandomAvatar(context);
    }

}
