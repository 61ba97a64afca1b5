package app.diagnostics;

import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class TelemetryEventBase.
 */
public abstract class TelemetryEventBase extends ReportEvent {
  
	/**
	 * Instantiates a new telemetry event.
	 * 
	 * @param tId
	 *          the transaction id
	 * @param pName
	 *          the transaction name
	 * @param eType
	 *          the event type
	 * @param execInfo
	 *          the execution info
	 */
	public TelemetryEventBase(String tId, String pName, byte eType, HashMap<String, Object> execInfo) {
		// The superclass constructor runs first and sets the event type and execution info before
		// the transaction fields are assigned.
		super(eType, execInfo);
		transactionId = tId;
		trName = pName;
	} // constructor

	/**
	 * Builds the payload.
	 * 
	 * @return the JSON object
	 */
	public JSONObject buildPayload() {
		// Starts from the base payload and adds the transaction name and id on top of it.
		return fillPayload(createBasePayload());
	} // buildPayload()

	/**
	 * Fill payload.
	 * 
	 * @param objPayload
	 *          the JSON object to fill
	 * @return the JSON object
	 */
	public JSONObject fillPayload(JSONObject objPayload) {
		// A JSON error is printed and swallowed, so the object is still returned, possibly without
		// these keys.
		try {
			objPayload.put("tr_name", trName);
			objPayload.put("transaction_id", transactionId);
		} // try
		catch (JSONException ex) {
			ex.printStackTrace();
		} // catch

		return objPayload;
	} // fillPayload()

	public JSONObject createPayload() {
		// Holds only tr_name and transaction_id, without the base payload fields.
		return fillPayload(new JSONObject());
	}

	public String trName = ""; // event name
	public String transactionId = "";
} // class TelemetryEventBase
