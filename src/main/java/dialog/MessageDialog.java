/*
 * Shows content as an alert with one confirm button, calling the listener on the press if one is
 * set.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.weltalia.one.R;

/**
 * A message with one confirm button; the click listener runs when it is pressed.
 */
public class MessageDialog {
    public interface OnClickListener {
        void onClick();
    }

    private final Context context;
    private String content;
    private OnClickListener listener;

    /**
     * Stores only the context; nothing is shown until show is called.
     */
    public MessageDialog(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a new alert from the current content and listener, so setters take effect
     * on the next show.
     */
    public void show() {
        // Not cancelable, so back and outside taps do nothing and only the confirm button closes
        // the alert.
        new AlertDialog.Builder(context).setMessage(content).setCancelable(false)
                .setPositiveButton(R.string.fs_dialog_confirm, (d, which) -> {
                    if (listener != null) {
                        listener.onClick();
                    }
                }).show();
    }
}
