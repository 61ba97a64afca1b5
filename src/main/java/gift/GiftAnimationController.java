/*
 * Plays queued SVGA gift animations from the activity's urlList one at a time and renders the
 * order message with a countdown and diamond icon. It also slides the gift view out after a delay.
 * The views must be supplied through the setters before playNextGift, showCountdown or
 * animateGiftOut run. The queue, countdownSeconds, orderData and handler all live on the activity,
 * so this controller and the activity share that state. playNextGift only reads the head of the
 * queue, and playerListener's onFinished removes it and starts the next one.
 */
package gift;

import com.weltalia.one.R;

import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.net.URL;

import androidx.annotation.RequiresApi;

import com.opensource.svgaplayer.SVGAImageView;
import com.weltalia.one.fsbiz.chat.FsChatVideoActivity;

import app.util.Logger2;
import app.util.ObjectUtils;
import app.util.StringUtils;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class GiftAnimationController {

    public static final String TAG = "b";
    public FsChatVideoActivity activity;
    public SVGAImageView svgaView;
    public View giftView;

    public TextView countdownView;

    public GiftAnimationController(FsChatVideoActivity activity) {
        this.activity = activity;
    }

    public SVGACallback playerListener = new SVGACallback() {

        @Override
        public void onStep(int i, double progress) {
        }

        @Override
        public void onPause() {

        }

        @Override
        public void onRepeat() {

        }

        // For the queue [a, b], finishing a leaves [b] and plays b; once the queue is empty,
        // playback stops.
        @Override
        public void onFinished() {
            if (activity.urlList.size() > 0) {
                activity.urlList.remove(0);
            }
            if (activity.urlList.size() > 0) {
                playNextGift();
            }
        }
    };

    /**
     * Plays the head of urlList without removing it, because onFinished does the removal. Returns
     * early if svgaView.isAnimating() is true or the queue is empty.
     */
    public void playNextGift() {
        // Only one animation runs at a time; URLs queued meanwhile are picked up when onFinished
        // calls back here.
        if (svgaView.isAnimating()) {
            Logger2.debug(TAG, "---->curr gift is Animation");
            return;
        }

        if (ObjectUtils.isEmpty(activity.urlList)) {
            Logger2.debug(TAG, "---->curr gift size is 0");
            return;
        }

        // The view becomes visible before parsing finishes, since the parse completes
        // asynchronously.
        svgaView.setVisibility(View.VISIBLE);
        SVGAParser parser = new SVGAParser(activity);
        URL url = activity.urlList.get(0);
        parser.parse(url, new SVGAParser.ParseCompletion() {
            @RequiresApi(api = Build.VERSION_CODES.P)
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Parsing may complete after the activity started finishing, so views are not
                // touched then.
                if (activity.isFinishing()) {
                    return;
                }

                if (ObjectUtils.isEmpty(svgaView)) {
                    return;
                }
                SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                svgaView.setImageDrawable(svgaDrawable);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                // One failed parse drops every pending gift, not only the failing one, and nothing
                // is retried.
                activity.urlList.clear();
                Logger2.info(TAG, "---->SVGAParser onError");
            }
        });
    }

    /**
     * Builds the order message with the countdown number in it and a diamond icon in place of its
     * marker; an empty message resets countdownSeconds to 0 and leaves the view unchanged.
     */
    public void showCountdown() {
        String countdown;
        String msg;

        msg = activity.orderData.getMsg();

        if (StringUtils.isEmpty(msg)) {
            activity.countdownSeconds = 0;
            return;
        }

        countdown = String.valueOf(activity.countdownSeconds);

        // The marker's index is taken before replacement, and text before it does not change, so
        // index is where the digits start in the replaced message.
        int index = msg.indexOf("#countdown#");

        msg = msg.replace("#countdown#", countdown);
        ImageSpan imageSpan = new ImageSpan(activity, R.mipmap.fs_user_ic_diamond_yellow);
        SpannableString spannableString = new SpannableString(msg);

        int diamond = msg.indexOf("#diamond#");
        // Without a #diamond# marker the method returns before setting any text, so the view keeps
        // its previous text.
        if (diamond == -1) {
            return;
        }
        // The span covers 9 characters, the length of #diamond#, so the image is drawn in place of
        // the marker.
        spannableString.setSpan(imageSpan, diamond, diamond + 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        if (index != -1) {
            // Colours the digits plus one following character, clamped to the message end; with 30
            // seconds at index 5 this covers characters 5 to 7.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3570")), index, Math.min(index + countdown.length() + 1, msg.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        countdownView.setText(spannableString);
    }

    public void setCountdownView(TextView countdownView) {
        this.countdownView = countdownView;
    }

    public void scheduleReduceCard() {
        if (ObjectUtils.isEmpty(activity.orderData)) {
            return;
        }
        // The delay is given in seconds, and the cast makes the multiplication happen in long; a
        // value of 5 posts the slide-out 5000 ms later on the activity's handler.
        activity.handler.postDelayed(this::onDelayElapsed, (long) activity.orderData.getReduceCardTime() * 1000);
    }

    private void onDelayElapsed() {
        animateGiftOut();
    }

    public void setGiftView(View giftView) {
        this.giftView = giftView;
    }

    public void setSvgaView(SVGAImageView svgaView) {
        this.svgaView = svgaView;
    }

    /**
     * Fades from opaque to transparent while moving up by its own height over 1000 ms, then hides
     * the view with GONE when the animation ends.
     */
    public void animateGiftOut() {
        giftView.setVisibility(View.VISIBLE);
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animSet.addAnimation(alphaAnimation);
        animSet.addAnimation(translateAnimation);
        animSet.setDuration(1000);
        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        giftView.startAnimation(animSet);
    }


}
