// Stand-in for Agora RTC 3.x custom video source (io.agora.rtc.mediaio.IVideoSource): started while its engine is in a channel.
package io.agora.rtc.mediaio;

public interface IVideoSource {
    boolean onStart();

    void onStop();
}
