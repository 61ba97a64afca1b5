/*
 * Wraps GiftPanel for the call room. Its Recharge and Send callbacks are forwarded to the room's
 * listener as onRefreshBalance and onGiftSend, and More does nothing extra.
 */
package gift;

import android.app.Activity;

import com.weltalia.one.model.gift.GiftInfo;

import java.util.List;

/**
 * The gift panel as the video call room uses it, with the room's listener.
 */
public class GiftDialog extends GiftPanel {
    public interface Listener {
        void onRefreshBalance();

        void onGiftPanelShown();

        void onGiftSend(GiftInfo gift);
    }

    private final Listener listener;

    public GiftDialog(Activity activity, String toUserId, List<GiftInfo> gifts, Listener listener) {
        // The callback uses the constructor parameter, because the field cannot be read before
        // super returns.
        super(activity, toUserId, gifts, new GiftPanelCallback() {
            @Override
            public void onRecharge() {
                listener.onRefreshBalance();
            }

            @Override
            public void onGiftSelected(GiftInfo giftInfo) {
                // Send forwards the panel's current selection, which is null if no gift was
                // tapped.
                listener.onGiftSend(giftInfo);
            }

            @Override
            public void onMoreGift() {
            }
        });
        this.listener = listener;
    }

    public void showPanel() {
        show();
        // Runs even when show skipped a finishing activity.
        listener.onGiftPanelShown();
    }

    public void close() {
        dismiss();
    }

    public void updateBalance(Double balance) {
        setProgress(balance);
    }
}
