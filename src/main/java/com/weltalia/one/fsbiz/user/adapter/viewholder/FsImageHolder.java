/*
 * Holds a list item whose entire view is an image.
 */
package com.weltalia.one.fsbiz.user.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FsImageHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public FsImageHolder(@NonNull View itemView) {
        super(itemView);
        // The item view must itself be an ImageView, or this cast throws ClassCastException.
        image = (ImageView) itemView;
    }
}
