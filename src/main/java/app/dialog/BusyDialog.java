/*
 * Shows a modal notice that another user is busy, with that user's name, an optional round avatar
 * and a single confirm button. The constructor inflates the layout and wires the button. showBusy
 * fills in the content before the dialog is shown. Tapping confirm dismisses the dialog and then
 * notifies the DismissListener, if one was set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.R;

import aspect.ClickInterval;

import com.bumptech.glide.request.RequestOptions;

import ui.common.ImageLoader;

import app.util.StringUtils;

public class BusyDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public ImageView iconView;
    public TextView messageView;
    public TextView confirmView;

    public DismissListener listener;

    public BusyDialog(@NonNull Context context) {
        super(context, R.style.SystemDialog);
        this.context = context;
        initViews();
    }

    public void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.weltalia.one.R.layout.fs_chat_dialog_busy);
        // The dialog is neither cancelable nor dismissed by outside touches, so the back key and
        // taps outside do nothing and the confirm button is the only way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The window spans the full screen width, and its height follows the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        iconView = findViewById(com.weltalia.one.R.id.iv_icon);
        messageView = findViewById(com.weltalia.one.R.id.tv_message);
        confirmView = findViewById(com.weltalia.one.R.id.tv_confirm);
        confirmView.setOnClickListener(this);
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public void showBusy(String userName,String iconUrl) {
        if (StringUtils.isEmpty(userName)) {
            userName = "The user";
        }
        // The "UserName" placeholder in the string resource is replaced by the name. An empty name
        // falls back to "The user", so the message never shows a blank name.
        String message = context.getString(R.string.fs_base_busy).replace("UserName", userName);
        messageView.setText(message);
        // With no icon URL, the icon view keeps whatever image it already has.
        if (StringUtils.isEmpty(iconUrl)) return;
        ImageLoader.loadImageWithOptions(iconView,iconUrl,RequestOptions.circleCropTransform());
    }

    // Repeated quick clicks are filtered out by the ClickInterval aspect
    @Override
    @ClickInterval
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the callback sees it already
        // closed.
        dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
