/*
 * Confirm and cancel dialog built from a fixed layout. Each button dismisses the dialog by default
 * through onClick, until a caller replaces that button's listener. The setters must be called
 * after construction, because the views are looked up in initViews.
 */
package ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dravano.platform.R;

import app.util.StringUtils;

/**
 * 确认取消弹窗
 */
public class ConfirmDialog extends Dialog implements OnClickListener {

    public Context context;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView messageView;

    public ConfirmDialog(Context context) {
        // The dialog style is applied here. initViews then runs inside the constructor, so every
        // view field is set before any setter can be called.
        super(context, R.style.SystemDialog);
        this.context = context;
        this.initViews();
    }

    public final void initViews() {
        // The no-title feature must be requested before setContentView; Android rejects window
        // features that are requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(R.layout.common_dialog_confirm_cancel);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        // The window is sized after the content is set, so the dialog spans the full width and is
        // only as tall as its content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        messageView = findViewById(R.id.tv_dialog_msg);
        // 取消按钮
        cancelButton = findViewById(R.id.cancel_tv);
        // Both buttons start with this dialog as their listener, which routes clicks to onClick
        // and dismisses the dialog.
        cancelButton.setOnClickListener(this);
        // 确定按钮
        confirmButton = findViewById(R.id.confirm_tv);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 设置确定消息内容
     *
     * @param message
     */
    public void setConfirmButton(String message, View.OnClickListener listener) {
        // An empty message keeps the text from the layout. A non-null listener replaces the
        // default dismiss handler, so the new listener has to dismiss the dialog itself if that is
        // needed.
        if (!StringUtils.isEmpty(message)) {
            confirmButton.setText(message);
        }
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置取消消息内容
     *
     * @param message
     */
    public void setCancelButton(String message, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(message)) {
            cancelButton.setText(message);
        }
        if (listener != null) {
            cancelButton.setOnClickListener(listener);
        }
    }

    public void setMessageRes(int resId) {
        setMessageText(context.getString(resId));
    }

    public void setMessageText(String text) {
        messageView.setText(text);
    }

    public void setSingleButton(String message, View.OnClickListener listener) {
        if (!StringUtils.isEmpty(message)) {
            confirmButton.setText(message);
        }

        // The cancel button is hidden with GONE, so it takes no space and the confirm button is
        // the only action.
        cancelButton.setVisibility(View.GONE);
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to a plain dismiss; other handling comes only from listeners that callers
        // install.
        if (v.getId() == R.id.cancel_tv) {
            dismiss();

        } else if (v.getId() == R.id.confirm_tv) {
            dismiss();

        }
    }

    public void setAffirmClickListener(View.OnClickListener listener) {
        if (listener != null) {
            confirmButton.setOnClickListener(listener);
        }
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        // The listener is passed on as given, so null removes the cancel button's default dismiss
        // handling.
        cancelButton.setOnClickListener(listener);
    }
}
