/*
 * Binds the item_daily_coin_bundle layout to typed fields: a ConstraintLayout root holding one
 * ImageView and five TextViews. Either inflate overload builds the view tree and passes it to
 * bind. bind looks up each child id in a fixed order and creates the binding only when all of them
 * are found. Otherwise it throws an exception that names the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemDailyCoinBundleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bg;

    @NonNull
    public final TextView buy;

    @NonNull
    public final TextView coins;

    @NonNull
    public final TextView getDaily;

    @NonNull
    public final TextView getOnce;

    @NonNull
    public final TextView rightTopText;

    public ItemDailyCoinBundleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bg, @NonNull TextView buy, @NonNull TextView coins,
            @NonNull TextView getDaily, @NonNull TextView getOnce,
            @NonNull TextView rightTopText) {
        this.rootView = rootView;
        this.bg = bg;
        this.buy = buy;
        this.coins = coins;
        this.getDaily = getDaily;
        this.getOnce = getOnce;
        this.rightTopText = rightTopText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDailyCoinBundleBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDailyCoinBundleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets parent supply layout params for the root without attaching it;
        // attaching is done explicitly below. If attachToParent is true while parent is null,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_daily_coin_bundle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDailyCoinBundleBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after an early break it names the missing
        // view. For example, if buy is absent the lookups stop there and buy is reported, even if
        // later ids are missing too.
        int id;
        missingId: {
            id = R.id.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.buy;
            TextView buy = ViewBindings.findChildViewById(rootView, id);
            if (buy == null) {
                break missingId;
            }

            id = R.id.coins;
            TextView coins = ViewBindings.findChildViewById(rootView, id);
            if (coins == null) {
                break missingId;
            }

            id = R.id.get_daily;
            TextView getDaily = ViewBindings.findChildViewById(rootView, id);
            if (getDaily == null) {
                break missingId;
            }

            id = R.id.get_once;
            TextView getOnce = ViewBindings.findChildViewById(rootView, id);
            if (getOnce == null) {
                break missingId;
            }

            id = R.id.right_top_text;
            TextView rightTopText = ViewBindings.findChildViewById(rootView, id);
            if (rightTopText == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemDailyCoinBundleBinding((ConstraintLayout) rootView, bg, buy, coins,
                    getDaily, getOnce, rightTopText);
        }
        // Reached only through a break. A resource name has the form package:type/entry, so a
        // missing buy view is reported with a name ending in id/buy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
