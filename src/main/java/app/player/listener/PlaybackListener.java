package app.player.listener;

/** A super-type of VideoPlayerListener; it declares no call of its own. */
public interface PlaybackListener {
}
