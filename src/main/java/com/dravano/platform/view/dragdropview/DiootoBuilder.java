/*
 * Collects the settings for a full-screen image viewer into a DiootoConfig, records where each
 * source thumbnail sits on screen, and launches ImageActivity with that config. Each setter writes
 * into the config and returns the builder so calls can be chained, and the short-named methods
 * only forward to those setters. Callbacks and listeners are kept in static fields on this class
 * and on ImageActivity instead of in the config, so every builder shares them until
 * ImageActivity.close clears them. Call setPosition with a header size before setRecyclerView,
 * because the header size used there is read from the config, and call start last.
 */
package com.dravano.platform.view.dragdropview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravano.platform.view.dragdropview.config.ContentViewOriginModel;
import com.dravano.platform.view.dragdropview.config.DiootoConfig;
import com.dravano.platform.view.dragdropview.config.ImageModel;

import java.util.ArrayList;
import java.util.List;

import callback.DefaultImageBindCallback;
import callback.DefaultPageCallback;
import callback.ImageBindCallback;
import callback.PageCallback;

import dimen.DimenUtils;

import me.panpf.sketch.SketchImageView;

public class DiootoBuilder {
    public Context context;
    public DiootoConfig config;

    public DiootoBuilder(Context context) {
        this.context = context;
        config = new DiootoConfig();
    }

    /**
     * Pads the list with nulls so that it lines up with item positions: the visible views cover
     * firstVisiblePos to lastVisiblePos, and nulls fill the positions before and after them. For
     * example, size 10 with positions 3 to 6 visible and 4 views gives 3 leading and 3 trailing
     * nulls, 10 entries in all. A zero or negative padding adds nothing.
     */
    public final void addPlaceholders(List<View> views, int size, int firstVisiblePos, int lastVisiblePos) {
        //如果第一个可见位置 > 0，则在前面补上空占位
        int headPadding = firstVisiblePos - 0;
        if (headPadding > 0) {
            for (int i = headPadding; i > 0; --i) {
                // Each null goes in at index 0, which keeps the views that are already in the list
                // after the padding.
                views.add(0, null);
            }
        }

        //如果最后一个可见位置 < size - 1，则在后面补上空占位
        int footerPadding = size - 1 - lastVisiblePos;
        if (footerPadding > 0) {
            for (int i = footerPadding; i > 0; --i) {
                views.add(null);
            }
        }
    }

    /**
     * Unwraps ContextThemeWrapper layers recursively until it reaches an AppCompatActivity; any
     * other kind of context yields null.
     */
    public AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Uses the AppCompatActivity's window when one is found, and otherwise the window of any
     * Activity reached through ContextWrapper layers.
     */
    public Window getWindow2(Context context) {

        if(getAppCompatActivity(context)!=null){
            return getAppCompatActivity(context).getWindow();
        }else{
            return getActivity(context).getWindow();
        }
    }

    public DiootoBuilder setFullScreen(boolean isFullScreen) {
        config.setFullScreen(isFullScreen);
        return this;
    }

    public DiootoBuilder setPosition(int position) {
        config.setPosition(position);
        return this;
    }

    /**
     * The listener goes into a static field, so it replaces the listener set by any other builder
     * and stays until ImageActivity.close resets it.
     */
    public DiootoBuilder setItemListener(OnItemIndexListener itemListener) {
        DiootoBuilder.itemListener = itemListener;
        return this;
    }

    /**
     * The stored offset has the height offset already taken off: offset 200 with heightOffset 50
     * stores an offset of 150 and a height offset of 50.
     */
    public DiootoBuilder setOffset(int offset, int heightOffset) {
        config.setHeightOffset(heightOffset);
        config.setOffset(offset - heightOffset);
        return this;
    }

    public DiootoBuilder setReportUrl(String reportUrl) {
        config.setReportUrl(reportUrl);
        return this;
    }

    public DiootoBuilder setUserId(String userId) {
        config.setUserId(userId);
        return this;
    }


    /**
     * The callback is stored statically on ImageActivity, where the viewer reads it; the
     * comparison only skips assigning the same instance again.
     */
    public DiootoBuilder setPageCallback(PageCallback pageCallback) {
        if (com.dravano.platform.view.dragdropview.ImageActivity.pageCallback != pageCallback) {
            com.dravano.platform.view.dragdropview.ImageActivity.pageCallback = pageCallback;
        }
        return this;
    }

    /**
     * Unlike getAppCompatActivity, this unwraps any ContextWrapper, so it also finds plain
     * Activities.
     */
    public Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return ((Activity) context);
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * 设置图片绑定回调
     */
    public DiootoBuilder setImageBindCallback(ImageBindCallback imageBindCallback) {
        if (com.dravano.platform.view.dragdropview.ImageActivity.imageBindCallback != imageBindCallback) {
            com.dravano.platform.view.dragdropview.ImageActivity.imageBindCallback = imageBindCallback;
        }
        return this;
    }

    /**
     * When the viewer is not set to full screen, the caller's window is adjusted before launch. If
     * that window already has FLAG_FULLSCREEN, the config records this and the window is left as
     * it is. Otherwise FLAG_FULLSCREEN is cleared, and on API 23 and above the window draws its
     * own system bar backgrounds, while on API 19 to 22 the status bar is made translucent.
     */
    public DiootoBuilder start() {
        if (!config.isFullScreen()) {
            Window window = getWindow2(context);
            // A bit mask test, so any other window flags that are set don't change the result.
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                config.setWindowFullScreen(true);
            }

            if (!config.isWindowFullScreen()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= 23) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        // Defaults are filled in only where a callback is missing, so callbacks set earlier
        // through the setters are kept.
        if (com.dravano.platform.view.dragdropview.ImageActivity.pageCallback == null) {
            setPageCallback(new DefaultPageCallback());
        }
        if (com.dravano.platform.view.dragdropview.ImageActivity.imageBindCallback == null) {
            setImageBindCallback(new DefaultImageBindCallback());
        }
        com.dravano.platform.view.dragdropview.ImageActivity.start(getActivity(context), config);

        return this;
    }

    public DiootoBuilder setStartIndex(int position) {
        config.setStartIndex(position);
        return this;
    }

    public DiootoBuilder setImages(List<ImageModel> testDataList) {
        config.setImages(testDataList);
        return this;
    }

    public DiootoBuilder setOriginView(final View view) {
        return setOriginViews(new View[]{view});
    }

    /**
     * Builds one origin entry for each item that is not a header. Views are found by childResId
     * inside the children that are laid out now, and positions outside the visible range become
     * null placeholders, which later get zero bounds.
     */
    public DiootoBuilder setRecyclerView(final RecyclerView recyclerView, @IdRes int childResId) {
        List<View> viewList = new ArrayList<>();
        for (int index = 0; index < recyclerView.getChildCount(); index++) {
            View item = recyclerView.getChildAt(index);
            View view = item.findViewById(childResId);
            // A child without a view of childResId adds nothing to the list.
            if (view != null) {
                viewList.add(view);
            }
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Header rows are taken off so that size and positions count only image items; for
        // example, 12 items with 2 headers gives a size of 10.
        int size = layoutManager.getItemCount() - config.getHeaderSize();


        int firstVisiblePos = 0;
        int lastVisiblePos = 0;
        // With any other kind of layout manager, both positions stay 0.
        if (layoutManager instanceof GridLayoutManager) {
            firstVisiblePos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePos = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // The visible positions are shifted by the header size as well: with 2 headers and adapter
        // rows 2 to 5 visible, placeholders are worked out around image positions 0 to 3.
        addPlaceholders(viewList, size, firstVisiblePos - config.getHeaderSize(), lastVisiblePos - config.getHeaderSize());

        View[] views = new View[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            views[i] = viewList.get(i);
        }

        return setOriginViews(views);
    }

    /**
     * Turns each view into screen bounds stored in the config, with one entry per array slot, in
     * order. A null entry gets all-zero bounds.
     */
    public DiootoBuilder setOriginViews(final View[] views) {
        List<ContentViewOriginModel> originModels = new ArrayList<>();
        for (View view : views) {
            ContentViewOriginModel originModel = new ContentViewOriginModel();
            if (view == null) {
                originModel.left = 0;
                originModel.top = 0;
                originModel.width = 0;
                originModel.height = 0;
            } else {

                int[] p = new int[2];
                view.getLocationOnScreen(p);
                originModel.left = p[0];
                // The status bar height comes from the view's own window and is taken off the top,
                // so a view at screen y 300 with a 60 px status bar gets a top of 240.
                int y = DimenUtils.getStatusBarHeight(getWindow2(view.getContext()));
                originModel.top = p[1] - y;
                originModel.width = view.getWidth();
                originModel.height = view.getHeight();
            }

            originModels.add(originModel);
        }

        config.setContentViewOriginModels(originModels);
        return this;
    }

    public DiootoBuilder setIndicator(int visibility) {
        config.setIndicatorVisibility(visibility);
        return this;
    }

    public DiootoBuilder setType(int type) {
        config.setType(type);
        return this;
    }

    public DiootoBuilder type(int type) {
        return setType(type);
    }

    public DiootoBuilder mode(int mode) {
        config.setMode(mode);
        return this;
    }

    public DiootoBuilder setImmersive(boolean immersive) {
        config.setImmersive(immersive);
        return this;
    }

    public DiootoBuilder immersive(boolean immersive) {
        return setImmersive(immersive);
    }

    /**
     * The header size stored here is the one setRecyclerView subtracts from positions and counts.
     */
    public DiootoBuilder setPosition(int position, int headerSize) {
        config.setPosition(position);
        config.setHeaderSize(headerSize);
        return this;
    }

    public DiootoBuilder position(int position, int headerSize) {
        return setPosition(position, headerSize);
    }

    public DiootoBuilder images(List<ImageModel> images) {
        return setImages(images);
    }

    public DiootoBuilder reportUrl(String reportUrl) {
        return setReportUrl(reportUrl);
    }

    public DiootoBuilder userId(String userId) {
        return setUserId(userId);
    }

    public DiootoBuilder setViews(View view) {
        return setOriginView(view);
    }

    public DiootoBuilder views(RecyclerView recyclerView, @IdRes int childResId) {
        return setRecyclerView(recyclerView, childResId);
    }

    public DiootoBuilder setOnLoadPhoto(OnItemIndexListener itemListener) {
        return setItemListener(itemListener);
    }

    public DiootoBuilder onLoadImage(OnItemIndexListener itemListener) {
        return setItemListener(itemListener);
    }

    /**
     * Static fields shared by all builders and read by the viewer; ImageActivity.close sets each
     * of them back to null.
     */
    public static OnItemIndexListener itemListener;
    public static OnImageBindListener bindListener;
    public static ViewProvider viewProvider;
    public static OnDragCloseListener closeListener;

    public interface OnItemIndexListener {
        void onItemIndex(SketchImageView iv, int selectedPosition);
    }

    public interface ViewProvider {
        View provideView();
    }

    public interface OnImageBindListener {
        void onImageBind(DragDiootoView ddv, SketchImageView imageView, View maskView);
    }

    public interface OnDragCloseListener {
        void onDragClose(DragDiootoView view);
    }

}
