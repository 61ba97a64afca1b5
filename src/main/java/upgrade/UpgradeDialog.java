/*
 * Setters store the options, and show reads them once to build and display an AlertDialog. Any
 * setter called after show doesn't change the dialog already on screen. Both buttons lead either
 * to a browser intent for the link or to the skip listener.
 */
package upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.weltalia.one.R;

/**
 * Offers a new version: "update" opens the download link. A forced update can't be skipped or
 * cancelled; otherwise "skip" closes the dialog and runs the skip listener.
 */
public class UpgradeDialog {

    public interface OnSkipListener {
        void onSkip();
    }

    private final Activity activity;
    private boolean forceUpdate;
    private String updateDesc;
    private String downloadLink;
    private OnSkipListener skipListener;

    public UpgradeDialog(Activity activity) {
        this.activity = activity;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setOnSkipListener(OnSkipListener listener) {
        this.skipListener = listener;
    }

    public void show() {
        // Not cancelable, so the back key and outside touches don't dismiss it in either mode.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.fs_upgrade_title)
                .setMessage(updateDesc)
                .setCancelable(false)
                .setPositiveButton(R.string.fs_upgrade_now, (dialog, which) -> openDownloadLink());
        // A forced update gets no skip button at all.
        if (!forceUpdate) {
            // The builder's button listener runs, and then the dialog closes.
            builder.setNegativeButton(R.string.fs_upgrade_skip, (dialog, which) -> {
                if (skipListener != null) {
                    skipListener.onSkip();
                }
            });
        }
        AlertDialog alertDialog = builder.show();
        if (forceUpdate) {
            // Replacing the listener after show stops the dialog from closing on "update", so a
            // forced dialog stays on screen. Without this, the builder's listener would dismiss
            // it.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> openDownloadLink());
        }
    }

    private void openDownloadLink() {
        // A null or empty link does nothing; a forced dialog stays open.
        if (downloadLink != null && !downloadLink.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink)));
        }
    }
}
