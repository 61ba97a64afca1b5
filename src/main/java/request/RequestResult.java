package request;

/** Type of the result handed to callback.ResultCallback2 (no member is called on it). */
public interface RequestResult {
}
