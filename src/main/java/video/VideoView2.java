package video;

/** A video view, as app.player.listener.VideoPlayerListener names it; nothing in the app shows one. */
public interface VideoView2 {
}
