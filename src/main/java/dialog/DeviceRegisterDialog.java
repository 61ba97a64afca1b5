package dialog;

import android.content.Context;

/**
 * Tells that this device is already registered (login errors 6100/6102); its button runs the
 * click listener.
 */
public class DeviceRegisterDialog extends MessageDialog {

    public DeviceRegisterDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        setContent(message);
    }

    public void setMessageText(String message) {
        setContent(message);
    }
}
