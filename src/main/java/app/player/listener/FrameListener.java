/*
 * Single-method listener that receives a non-null RefreshLayout on each onFrame call.
 */
package app.player.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface FrameListener {
    void onFrame(@NonNull RefreshLayout refreshLayout);
}
