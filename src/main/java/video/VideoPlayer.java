package video;

/** A video player, as app.player.listener.VideoPlayerListener names it; nothing in the app plays through it. */
public interface VideoPlayer {
}
