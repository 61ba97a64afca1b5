package app.diagnostics;

import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to send transaction events
 *  
 */
public class TransactionEvent extends TelemetryEventBase {
  public TransactionEvent(TelemetryEventBase telemetryEvent, byte status, String aReason, HashMap<String, Object> execInfo) {
    // Copies id and name from the starting event; the type is always 5, matching the payload
    // suffix below.
    super(telemetryEvent.transactionId, telemetryEvent.trName, (byte) 5, execInfo);

    statusCode = status;
    // A null or empty reason is sent as "NA".
    if ((aReason == null) || (aReason.length() == 0))
      reason = "NA";
    else
      reason = aReason;
    // Milliseconds between the starting event and this one, e.g. 1500 - 1000 = 500.
    durationMs = timestamp - telemetryEvent.timestamp;
  } // constructor

  /**
   * Adds the transactions to the JSON object.
   * 
   * @param objEvent
   *         the JSON object
   */
  public void addTransactions(JSONObject objEvent) {
    try {
      // Appends this event's name and id to the existing "transactions" array of objEvent.
      objEvent.getJSONArray("transactions").put(createPayload());
    } // try
    catch (JSONException ex) {
      ex.printStackTrace();
    } // catch
  } // addTransactions()

	public void send() {
		String payloadString = toPayloadString();
		if (payloadString != null) {
			LogSender.send(payloadString);
		}
	}

	/**
	 * 
	 * @return the payload string
	 */
	public String toPayloadString() {
		JSONObject objPayload = buildPayload();
		try {
			objPayload.put("status", StatusNames.nameOf(statusCode));
			objPayload.put("reason", reason);
			objPayload.put("tr_duration", durationMs);
			addTransactions(objPayload);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The type-5 suffix is appended after the JSON text.
		return objPayload.toString() + Config.getPayloadSuffix((byte) 5);
	}

  public byte statusCode = 1; // status code

  public String reason = ""; // reason for error

  public long durationMs = 0; // duration of transaction
} // class TransactionEvent
