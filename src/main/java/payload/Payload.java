package payload;

/** Type of the tracking payload a PayloadDispatcher sends (no member is called on it). */
public interface Payload {
}
