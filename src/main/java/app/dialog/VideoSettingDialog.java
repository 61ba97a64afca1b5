/*
 * Shows a bottom sheet of video call settings with switches for camera flip, microphone and
 * translation, plus two close controls. The constructor inflates the data-bound layout, places the
 * window at the bottom-left at full screen width, and attaches this object as the click and
 * checked-change handler. User actions are forwarded to the SettingListener. setListener must be
 * called before the user touches any control, because the handlers call the listener without a
 * null check.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.netease.nim.uikit.R;
import com.weltalia.one.databinding.FsChatVideoDialogSettingBinding;

import analytics.Analytics;

import aspect.ClickInterval;

import ui.common.ScreenSize;

public class VideoSettingDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public Context context;
    public SettingListener listener;
    public FsChatVideoDialogSettingBinding binding;

    public VideoSettingDialog(@NonNull Context context) {
        // Unlike BusyDialog, this dialog can be cancelled with the back key or by touching outside
        // it.
        super(context, R.style.ActionSheetDialogStyle2);
        this.context = context;
        initBinding();
        bindListeners();
    }

    public void initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), com.weltalia.one.R.layout.fs_chat_video_dialog_setting, null, false);
        setContentView(binding.getRoot());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.START | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // The width comes from ScreenSize.width rather than MATCH_PARENT, so it depends on
            // that value having been set beforehand.
            lp.width = ScreenSize.width;
            window.setAttributes(lp);
        }
    }

    public void bindListeners() {
        binding.closeIcon.setOnClickListener(this);
        binding.closeArea.setOnClickListener(this);
        binding.flipCameraSwitch.setOnCheckedChangeListener(this);
        binding.microphoneSwitch.setOnCheckedChangeListener(this);
        binding.translateSwitch.setOnCheckedChangeListener(this);
    }

    public void setListener(SettingListener listener) {
        this.listener = listener;
    }

    /**
     * Each switch is matched by identity against the binding's views, and any other button is
     * ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == binding.flipCameraSwitch) {
            // The isPressed check passes only changes made by the user's touch. A setChecked call
            // from code does not reach the listener, so the UI can be synced from state without
            // echoing events back.
            if (binding.flipCameraSwitch.isPressed()) {
                listener.onFlipCameraChanged(isChecked);
            }
        } else if (buttonView == binding.microphoneSwitch) {
            if (binding.microphoneSwitch.isPressed()) {
                listener.onMicrophoneChanged(isChecked);
            }
        } else if (buttonView == binding.translateSwitch) {
            if (binding.translateSwitch.isPressed()) {
                listener.onTranslateChanged(isChecked);
            }
        }
    }

    // Repeated quick clicks are filtered out by the ClickInterval aspect
    @Override
    @ClickInterval
    public void onClick(View v) {
        // The close icon records an analytics click and dismisses the dialog itself.
        if (v == binding.closeIcon) {
            Analytics.getInstance().track("E00033", "click", null);
            dismiss();
        } else if (v == binding.closeArea) {
            // The close area does not dismiss the dialog; it leaves closing to the listener's
            // onClose.
            listener.onClose();
        }
    }

    public interface SettingListener {
        void onClose();
        void onFlipCameraChanged(boolean isChecked);
        void onMicrophoneChanged(boolean isChecked);
        void onTranslateChanged(boolean isChecked);
    }
}
