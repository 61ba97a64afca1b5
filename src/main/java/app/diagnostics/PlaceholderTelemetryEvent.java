package app.diagnostics;

/**
 * The Class PlaceholderTelemetryEvent. A telemetry event without transaction
 * data.
 */
public class PlaceholderTelemetryEvent extends TelemetryEventBase {
	/**
	 * Instantiates a new placeholder telemetry event.
	 */
	protected PlaceholderTelemetryEvent() {
	    // Transaction id and name stay null and the event type is 0.
	    super(null, null, (byte) 0, null);
  } // constructor
} // class PlaceholderTelemetryEvent
