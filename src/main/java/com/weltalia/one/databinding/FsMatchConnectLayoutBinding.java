/*
 * Binds a ConstraintLayout root together with its image, avatar, text and layout children. bind is
 * the entry point. It looks up sixteen children of the given root by id and stops at the first one
 * that is absent. If all are found, it passes them to the constructor, which stores the references
 * in public final fields under its own names. A missing child ends in a NullPointerException whose
 * message names that child's resource.
 */
package com.weltalia.one.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravano.platform.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class FsMatchConnectLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView providerFlag;

    @NonNull
    public final RoundImageView providerAvatar;

    @NonNull
    public final ImageView userFlag;

    @NonNull
    public final RoundImageView userAvatar;

    @NonNull
    public final TextView userName;

    @NonNull
    public final LinearLayout userInfoLayout;

    @NonNull
    public final LinearLayout providerInfoLayout;

    @NonNull
    public final ConstraintLayout matchedLayout;

    @NonNull
    public final TextView connectingText;

    @NonNull
    public final TextView userRegion;

    @NonNull
    public final TextView providerName;

    @NonNull
    public final TextView providerRegion;

    /**
     * Parameters arrive in the order bind looks them up, and each field takes a parameter of a
     * different name. For example, providerFlag holds rhtImage, userAvatar holds statusImgTwo and
     * userName holds statusTitle. Any change to the argument list must keep these pairings.
     */
    public FsMatchConnectLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull SVGAImageView johItem, @NonNull ImageView rhtImage,
            @NonNull RoundImageView rhtImg, @NonNull ImageView statusImg,
            @NonNull RoundImageView statusImgTwo, @NonNull TextView statusTitle,
            @NonNull LinearLayout lltLeft, @NonNull LinearLayout lltLeftTwo,
            @NonNull LinearLayout lltRight, @NonNull LinearLayout lltRightTwo,
            @NonNull ConstraintLayout statusLayOut, @NonNull TextView statusLayTitle,
            @NonNull TextView statusTitleAge, @NonNull TextView statusTitleCity,
            @NonNull TextView statusTitleState, @NonNull RelativeLayout imgLayout,
            @NonNull RelativeLayout imgLayoutTwo) {
        this.rootView = rootView;
        this.providerFlag = rhtImage;
        this.providerAvatar = rhtImg;
        this.userFlag = statusImg;
        this.userAvatar = statusImgTwo;
        this.userName = statusTitle;
        this.userInfoLayout = lltLeft;
        this.providerInfoLayout = lltRight;
        // matchedLayout receives statusLayOut, which bind sets to the root itself, so it refers to
        // the same object as rootView.
        this.matchedLayout = statusLayOut;
        this.connectingText = statusLayTitle;
        this.userRegion = statusTitleAge;
        this.providerName = statusTitleCity;
        this.providerRegion = statusTitleState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects a root that is a ConstraintLayout. If the root is of another type and its first ten
     * lookups succeed, the cast fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public static FsMatchConnectLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // The labelled block lets any failed lookup jump straight to the error path, with id still
        // holding the id that failed; reaching the return means every lookup succeeded.
        missingId: {
            id = 2131362296;
            // findChildViewById searches the views below the root, not the root itself, so each
            // child may sit at any depth beneath it.
            SVGAImageView johItem = ViewBindings.findChildViewById(rootView, id);
            if (johItem == null) {
                break missingId;
            }

            id = 2131362315;
            ImageView rhtImage = ViewBindings.findChildViewById(rootView, id);
            if (rhtImage == null) {
                break missingId;
            }

            id = 2131362316;
            RoundImageView rhtImg = ViewBindings.findChildViewById(rootView, id);
            if (rhtImg == null) {
                break missingId;
            }

            id = 2131362327;
            ImageView statusImg = ViewBindings.findChildViewById(rootView, id);
            if (statusImg == null) {
                break missingId;
            }

            id = 2131362328;
            RoundImageView statusImgTwo = ViewBindings.findChildViewById(rootView, id);
            if (statusImgTwo == null) {
                break missingId;
            }

            id = 2131362329;
            TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusTitle == null) {
                break missingId;
            }

            id = 2131362373;
            LinearLayout lltLeft = ViewBindings.findChildViewById(rootView, id);
            if (lltLeft == null) {
                break missingId;
            }

            id = 2131362374;
            LinearLayout lltLeftTwo = ViewBindings.findChildViewById(rootView, id);
            if (lltLeftTwo == null) {
                break missingId;
            }

            id = 2131362377;
            LinearLayout lltRight = ViewBindings.findChildViewById(rootView, id);
            if (lltRight == null) {
                break missingId;
            }

            id = 2131362378;
            LinearLayout lltRightTwo = ViewBindings.findChildViewById(rootView, id);
            if (lltRightTwo == null) {
                break missingId;
            }

            // statusLayOut needs no lookup because the root serves as this view; this cast is
            // where a root of the wrong type fails.
            ConstraintLayout statusLayOut = (ConstraintLayout) rootView;

            id = 2131362415;
            TextView statusLayTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusLayTitle == null) {
                break missingId;
            }

            id = 2131362907;
            TextView statusTitleAge = ViewBindings.findChildViewById(rootView, id);
            if (statusTitleAge == null) {
                break missingId;
            }

            id = 2131362908;
            TextView statusTitleCity = ViewBindings.findChildViewById(rootView, id);
            if (statusTitleCity == null) {
                break missingId;
            }

            id = 2131362917;
            TextView statusTitleState = ViewBindings.findChildViewById(rootView, id);
            if (statusTitleState == null) {
                break missingId;
            }

            id = 2131362979;
            RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
            if (imgLayout == null) {
                break missingId;
            }

            id = 2131362983;
            RelativeLayout imgLayoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (imgLayoutTwo == null) {
                break missingId;
            }

            return new FsMatchConnectLayoutBinding((ConstraintLayout) rootView, johItem, rhtImage,
                    rhtImg, statusImg, statusImgTwo, statusTitle, lltLeft, lltLeftTwo, lltRight,
                    lltRightTwo, statusLayOut, statusLayTitle, statusTitleAge, statusTitleCity,
                    statusTitleState, imgLayout, imgLayoutTwo);
        }
        // getResourceName turns the failing id into a resource name for the message. For example,
        // if the fourth lookup returns null, id still holds 2131362327 and that resource's name is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
