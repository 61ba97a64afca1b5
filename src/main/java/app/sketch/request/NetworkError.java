package app.sketch.request;

/** Type of the error an app.net.NetworkException carries (no member is called on it). */
public interface NetworkError {
}
