/*
 * Shows a bottom dialog with report and cancel actions: report calls the listener and then
 * dismisses, and cancel only dismisses. The window sits at the bottom start corner and is as wide
 * as ScreenSize.width.
 */
package com.dravano.platform.view.dragdropview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dravano.platform.R;

import ui.common.ScreenSize;

public class ReportDialog extends Dialog {

    public interface ReportListener {
        public void onReport();
    }

    public ReportDialog(@NonNull Context context, ReportListener listener) {
        super(context, R.style.ActionSheetDialogStyle2);

        setContentView(R.layout.more_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ScreenSize.width;
            window.setAttributes(lp);
        }
        findViewById(R.id.report_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so in ImageActivity the browser opens before
                // the dismiss listener enables the button again.
                listener.onReport();
                dismiss();
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(v -> onCancelClick(v));

    }

    private void onCancelClick(View view) {
        dismiss();
    }

}
