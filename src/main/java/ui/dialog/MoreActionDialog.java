/*
 * Shows a bottom sheet with a block/unblock button and a report button, and passes the user's
 * choice to an ActionCallback. The constructor sets up the window and makes one listener per
 * button. Each listener calls the callback first and then dismisses the dialog.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.netease.nim.uikit.R;

import aspect.ClickInterval;
import ui.common.ScreenSize;

public class MoreActionDialog extends Dialog {

    /**
     * The caller implements this; onAction receives the same action value that was passed to the
     * constructor.
     */
    public interface ActionCallback {
        void onAction(int action);

        void onReport();
    }

    public MoreActionDialog(@NonNull Context context, int action, ActionCallback callback) {
        super(context, R.style.ActionSheetDialogStyle2);
        setContentView(R.layout.view_more_dialog);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // The window is pinned to the bottom-start corner with no offset and stretched to the
            // screen width from ScreenSize.
            dialogWindow.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.x = 0;// x 小于0 左移，大于0 右移
            layoutParams.y = 0;// y 小于0 上移，大于0 下移
            layoutParams.width = ScreenSize.width;

            dialogWindow.setAttributes(layoutParams);
        }
        TextView separateBtn = (TextView) findViewById(R.id.separate_tv);
        // Only an action of exactly 1 shows the unblock label; any other value, including 0, shows
        // block.
        separateBtn.setText(context.getResources().getString(action == 1 ? R.string.unblock : R.string.block));
        // The listener keeps the action value, so the callback later gets back whatever the caller
        // passed in.
        separateBtn.setOnClickListener(new ActionClickListener(this, callback, action));

        findViewById(R.id.report_tv).setOnClickListener(new ReportClickListener(this, callback));
    }

    private static class ActionClickListener implements View.OnClickListener {
        private final MoreActionDialog dialog;
        private final ActionCallback callback;
        private final int action;

        public ActionClickListener(MoreActionDialog dialog, ActionCallback callback, int action) {
            this.dialog = dialog;
            this.callback = callback;
            this.action = action;
        }

        // 快速重复点击由 @ClickInterval 切面拦截
        @Override
        @ClickInterval
        public void onClick(View view) {
            // The callback runs before dismiss, so it still runs while the dialog is showing.
            callback.onAction(action);
            dialog.dismiss();
        }
    }

    private static class ReportClickListener implements View.OnClickListener {
        private final MoreActionDialog dialog;
        private final ActionCallback callback;

        public ReportClickListener(MoreActionDialog dialog, ActionCallback callback) {
            this.dialog = dialog;
            this.callback = callback;
        }

        // 快速重复点击由 @ClickInterval 切面拦截
        @Override
        @ClickInterval
        public void onClick(View view) {
            // Like the action button, reporting also closes the dialog once the callback returns.
            callback.onReport();
            dialog.dismiss();
        }
    }
}
