/*
 * A viewer page. onCreate copies the arguments into fields. onCreateView builds a DragDiootoView
 * around a zoomable SketchImageView, hands the image to whichever static loader is set, and plays
 * the entry animation only for the page the activity reports as current. The drag view's finish
 * callback closes the host, through ImageActivity.close when the host is an ImageActivity and by
 * finish otherwise.
 */
package com.dravano.platform.view.dragdropview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravano.platform.view.dragdropview.config.ContentViewOriginModel;

import me.panpf.sketch.SketchImageView;

/**
 * One page of ImageActivity: a zoomable image inside a DragDiootoView. The image is loaded by
 * DiootoBuilder's item listener when one is set, else by ImageActivity's ImageBindCallback.
 */
public class ImageFragment extends Fragment {
    public String url;
    public int position;
    public int type;
    public boolean shouldShowAnimation;
    public ContentViewOriginModel originModel;
    public DragDiootoView dragDiootoView;
    public SketchImageView imageView;

    /**
     * Values travel in the arguments bundle, so they come back when the fragment is recreated;
     * originModel must be Parcelable.
     */
    public static ImageFragment newInstance(String url, int position, int type, boolean shouldShowAnimation, ContentViewOriginModel originModel) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        args.putInt("type", type);
        args.putBoolean("shouldShowAnimation", shouldShowAnimation);
        args.putParcelable("originModel", originModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the fragment was created without newInstance's bundle.
        Bundle args = requireArguments();
        url = args.getString("url");
        position = args.getInt("position");
        type = args.getInt("type");
        shouldShowAnimation = args.getBoolean("shouldShowAnimation");
        // A missing origin reads as null, and the drag view then fades instead of growing from a
        // rect.
        originModel = args.getParcelable("originModel");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // New views are built on every onCreateView call, replacing the fields each time.
        dragDiootoView = new DragDiootoView(inflater.getContext());
        dragDiootoView.putData(originModel);
        imageView = new SketchImageView(inflater.getContext());
        imageView.setZoomEnabled(true);
        dragDiootoView.addContentChildView(imageView);
        dragDiootoView.setOnFinishListener(() -> {
            if (getActivity() instanceof ImageActivity) {
                ((ImageActivity) getActivity()).close();
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        });
        if (DiootoBuilder.itemListener != null) {
            DiootoBuilder.itemListener.onItemIndex(imageView, position);
        } else if (ImageActivity.imageBindCallback != null) {
            ImageActivity.imageBindCallback.onBind(imageView, url, position);
        }
        // Runs after the image loader, always with null as its third argument.
        if (DiootoBuilder.bindListener != null) {
            DiootoBuilder.bindListener.onImageBind(dragDiootoView, imageView, null);
        }
        // Neighbouring pages that are created alongside the current one fail the current-page
        // check, so they appear without the entry animation.
        boolean animate = shouldShowAnimation && getActivity() instanceof ImageActivity
                && ((ImageActivity) getActivity()).isCurrentPage(position);
        if (animate) {
            ((ImageActivity) getActivity()).clearInitial();
        }
        // With animate false, the page jumps straight to full screen.
        dragDiootoView.show(animate);
        return dragDiootoView;
    }

    public DragDiootoView getDragDiootoView() {
        return dragDiootoView;
    }

    /** Back closes the viewer the same way a long drag does. */
    public void handleBack() {
        // Before the view exists the host is finished directly. Otherwise backToMin runs, and it
        // is ignored while an animation is still playing.
        if (dragDiootoView != null) {
            dragDiootoView.backToMin();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
