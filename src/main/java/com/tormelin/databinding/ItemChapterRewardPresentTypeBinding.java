/*
 * Binds the item_chapter_reward_present_type layout, whose root is a RelativeLayout. It binds six
 * required children found by ID, and a container field that is the root itself rather than a
 * looked-up child. inflate builds the tree and delegates to bind. bind checks the children in a
 * fixed order and throws on the first missing one. A returned holder therefore always has every
 * field set, and container and rootView always refer to the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * rootView and container hold the same instance after bind; rtDiscount is a separate
 * RelativeLayout child.
 */
public final class ItemChapterRewardPresentTypeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView presentDiscount;

    @NonNull
    public final ImageView presentImg;

    @NonNull
    public final TextView presentLeft;

    @NonNull
    public final TextView presentPrice;

    /**
     * Set from the root, not from an ID lookup, so this field can never be the reason bind fails.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RelativeLayout rtDiscount;

    @NonNull
    public final TextView tvPresentName;

    /**
     * Takes container separately from rootView; bind passes the same object for both.
     */
    public ItemChapterRewardPresentTypeBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView presentDiscount,
            @NonNull ImageView presentImg,
            @NonNull TextView presentLeft,
            @NonNull TextView presentPrice,
            @NonNull RelativeLayout container,
            @NonNull RelativeLayout rtDiscount,
            @NonNull TextView tvPresentName
    ) {
        this.rootView = rootView;
        this.presentDiscount = presentDiscount;
        this.presentImg = presentImg;
        this.presentLeft = presentLeft;
        this.presentPrice = presentPrice;
        this.container = container;
        this.rtDiscount = rtDiscount;
        this.tvPresentName = tvPresentName;
    }

    /**
     * Typed root accessor; getRoot returns the identical instance.
     */
    @NonNull
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChapterRewardPresentTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent shapes the root's layout params during inflation; attaching happens only through
     * addView, so a null parent with attachToParent true throws.
     */
    @NonNull
    public static ItemChapterRewardPresentTypeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_chapter_reward_present_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChapterRewardPresentTypeBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Each assignment to id precedes its lookup, so a break leaves id naming the failed child;
        // for example, without R.id.present_left the error names that ID.
        missingId: {
            id = R.id.present_discount;
            TextView presentDiscount = ViewBindings.findChildViewById(rootView, id);
            if (presentDiscount == null) {
                break missingId;
            }

            id = R.id.present_img;
            ImageView presentImg = ViewBindings.findChildViewById(rootView, id);
            if (presentImg == null) {
                break missingId;
            }

            id = R.id.present_left;
            TextView presentLeft = ViewBindings.findChildViewById(rootView, id);
            if (presentLeft == null) {
                break missingId;
            }

            id = R.id.present_price;
            TextView presentPrice = ViewBindings.findChildViewById(rootView, id);
            if (presentPrice == null) {
                break missingId;
            }

            // The root layout doubles as the container view.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.rt_discount;
            RelativeLayout rtDiscount = ViewBindings.findChildViewById(rootView, id);
            if (rtDiscount == null) {
                break missingId;
            }

            id = R.id.tv_present_name;
            TextView tvPresentName = ViewBindings.findChildViewById(rootView, id);
            if (tvPresentName == null) {
                break missingId;
            }

            // Casting rootView again yields the same object already held in container.
            return new ItemChapterRewardPresentTypeBinding((RelativeLayout) rootView, presentDiscount,
                    presentImg, presentLeft, presentPrice, container, rtDiscount, tvPresentName);
        }
        // Maps the failed ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
