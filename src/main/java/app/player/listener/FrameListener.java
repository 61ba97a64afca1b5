package app.player.listener;

import androidx.annotation.NonNull;

import video.RefreshLayout;

public interface FrameListener {
    void onFrame(@NonNull RefreshLayout refreshLayout);
}
