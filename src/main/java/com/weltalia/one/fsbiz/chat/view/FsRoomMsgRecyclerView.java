/*
 * RecyclerView for room messages that reports zero bottom fading-edge strength; the top, left and
 * right edges keep the inherited strength.
 */
package com.weltalia.one.fsbiz.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FsRoomMsgRecyclerView extends RecyclerView {
    public FsRoomMsgRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FsRoomMsgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FsRoomMsgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return super.getLeftFadingEdgeStrength();
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return super.getRightFadingEdgeStrength();
    }

    /**
     * Zero strength draws no fade along the bottom, so content touching that edge is never faded
     * even when fading edges are enabled.
     */
    @Override
    public float getBottomFadingEdgeStrength() {
        return 0.0F;
    }

    @Override
    public float getTopFadingEdgeStrength() {
        return super.getTopFadingEdgeStrength();
    }
}
