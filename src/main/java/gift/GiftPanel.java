/*
 * Builds a bottom dialog holding a gift grid and a bar with the balance and the More, Recharge and
 * Send buttons. fillGrid rebuilds the grid from the gift list and the selected and expanded state;
 * a gift tap or More changes that state and rebuilds. Until More is tapped the grid shows only the
 * first COLUMNS gifts, one row. Callers show, dismiss and update the balance through show, dismiss
 * and setProgress.
 */
package gift;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltalia.one.R;
import com.weltalia.one.model.gift.GiftInfo;

import java.util.List;

/**
 * Bottom gift panel of a chat: the gift grid (the first row until "More" is tapped), the balance,
 * and Recharge / Send buttons. Send hands the selected gift (null when none) to the callback.
 */
public class GiftPanel {
    public interface GiftPanelCallback {
        void onRecharge();

        void onGiftSelected(GiftInfo giftInfo);

        void onMoreGift();
    }

    /**
     * Sets both the grid width and how many gifts the collapsed grid shows.
     */
    private static final int COLUMNS = 4;
    public final Activity activity;
    public final String toUserId;
    /**
     * Kept as given, not copied, so later changes to the list show up on the next rebuild.
     */
    private final List<GiftInfo> gifts;
    private final GiftPanelCallback callback;
    private final Dialog dialog;
    private final GridLayout grid;
    private final TextView balanceView;
    /**
     * Compared by reference in fillGrid and null until a tap, so Send can hand the callback null.
     */
    private GiftInfo selected;
    /**
     * Only set to true, so once expanded the grid stays full for this panel's life.
     */
    private boolean expanded;

    public GiftPanel(Activity activity, String toUserId, List<GiftInfo> gifts, GiftPanelCallback callback) {
        this.activity = activity;
        this.toUserId = toUserId;
        this.gifts = gifts;
        this.callback = callback;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#212121"));
        grid = new GridLayout(activity);
        grid.setColumnCount(COLUMNS);
        root.addView(grid);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        balanceView = new TextView(activity);
        balanceView.setTextColor(Color.parseColor("#FFC107"));
        bar.addView(balanceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // More expands the grid, rebuilds it, and only then tells the callback.
        bar.addView(button(R.string.fs_gift_more, v -> {
            expanded = true;
            fillGrid();
            callback.onMoreGift();
        }));
        bar.addView(button(R.string.fs_gift_recharge, v -> callback.onRecharge()));
        bar.addView(button(R.string.fs_gift_send, v -> callback.onGiftSelected(selected)));
        root.addView(bar);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Fills the collapsed grid so the panel has content on its first show.
        fillGrid();
    }

    private Button button(int text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void fillGrid() {
        grid.removeAllViews();
        // Example: with 10 gifts this shows 4 collapsed and 10 expanded, and 2 gifts show 2 either
        // way. A null list shows none.
        int count = gifts == null ? 0 : (expanded ? gifts.size() : Math.min(COLUMNS, gifts.size()));
        for (int i = 0; i < count; i++) {
            GiftInfo gift = gifts.get(i);
            TextView item = new TextView(activity);
            item.setGravity(Gravity.CENTER);
            // Raw pixels, not dp, so the spacing looks smaller on denser screens.
            item.setPadding(16, 16, 16, 16);
            item.setText(gift.getName() + "\n" + gift.getPrice());
            item.setTextColor(gift == selected ? Color.parseColor("#FFC107") : Color.WHITE);
            // A tap stores the gift and rebuilds the whole grid, so the highlight moves to the new
            // selection.
            item.setOnClickListener(v -> {
                selected = gift;
                fillGrid();
            });
            grid.addView(item);
        }
    }

    public void setProgress(Double balance) {
        // A null balance clears the text. Otherwise it shows Double's string form, for example
        // 12.5.
        balanceView.setText(balance == null ? "" : String.valueOf(balance));
    }

    public void show() {
        // Skips showing while the activity finishes, since attaching a dialog to a dying window
        // would fail.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
