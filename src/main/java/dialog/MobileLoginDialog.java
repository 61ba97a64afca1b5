/*
 * Dialog built in code with account and password fields and a submit button. The button passes
 * both entries to the listener.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltalia.one.R;

/**
 * Account login: an account and a password field; the button hands both to the submit listener.
 */
public class MobileLoginDialog extends Dialog {

    public interface OnSubmitListener {
        void onSubmit(String account, String password);
    }

    private final EditText accountInput;
    private final EditText passwordInput;
    private OnSubmitListener submitListener;

    /**
     * The fields are created here and kept as finals, so the click handler reads their text at
     * click time.
     */
    public MobileLoginDialog(Context context) {
        super(context);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        accountInput = new EditText(context);
        accountInput.setHint(R.string.fs_login_account_hint);
        layout.addView(accountInput);
        passwordInput = new EditText(context);
        passwordInput.setHint(R.string.fs_login_password_hint);
        // Input is masked as a password, but no length or format is checked before submit.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(passwordInput);
        Button submit = new Button(context);
        submit.setText(R.string.fs_login_submit);
        // The listener is read when the button is clicked, so it can be set after construction.
        // With no listener the click does nothing.
        submit.setOnClickListener(v -> {
            if (submitListener != null) {
                // Only the account is trimmed; the password is passed exactly as typed, spaces
                // included.
                submitListener.onSubmit(accountInput.getText().toString().trim(), passwordInput.getText().toString());
            }
        });
        layout.addView(submit);
        setContentView(layout);
    }

    /**
     * Replaces any earlier listener; null turns submit into a no-op.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }
}
