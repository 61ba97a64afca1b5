/*
 * Dialog built in code: one text line followed by a button. The button has no text or action until
 * setButton is called.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltalia.one.R;

/**
 * Asks the user to accept the user agreement and privacy policy before logging in; the button
 * runs the given listener.
 */
public class AgreementDialog extends Dialog {

    private final Button button;

    public AgreementDialog(Context context) {
        super(context);
        // 20 dp converted to pixels and truncated; at a density of 2.0 this gives 40 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        // The four strings are joined with no separator, so any spacing has to be part of the
        // strings themselves.
        message.setText(context.getString(R.string.fs_login_agree_to) + context.getString(R.string.fs_login_user_agreement)
                + context.getString(R.string.fs_login_and) + context.getString(R.string.fs_login_privacy_policy));
        layout.addView(message);
        button = new Button(context);
        layout.addView(button);
        setContentView(layout);
    }

    /**
     * Can be called again; each call replaces the text and the listener of the same button.
     */
    public void setButton(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
