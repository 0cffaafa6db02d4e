/*
 * Binds the item_coin_bundle_590_once_free_card layout to its ConstraintLayout root and three
 * required children: an image, a label and a number text. inflate creates the tree and passes the
 * root to bind. bind finds each child by ID and throws with the resource name of the first one
 * that is absent. Callers receive a holder with all four views in final fields.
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

/**
 * Every field is assigned once in the constructor and never changes.
 */
public final class ItemCoinBundle590OnceFreeCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView freeCardImg;

    @NonNull
    public final TextView freeCardLabel;

    @NonNull
    public final TextView freeCardNumTv;

    /**
     * Assigns the views as given; bind is the path that ensures each was found.
     */
    public ItemCoinBundle590OnceFreeCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView freeCardImg,
            @NonNull TextView freeCardLabel,
            @NonNull TextView freeCardNumTv
    ) {
        this.rootView = rootView;
        this.freeCardImg = freeCardImg;
        this.freeCardLabel = freeCardLabel;
        this.freeCardNumTv = freeCardNumTv;
    }

    /**
     * Returns the root as ConstraintLayout; getRoot returns the same object as View.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCoinBundle590OnceFreeCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params, but attachment happens only through addView, which
     * requires a non-null parent.
     */
    @NonNull
    public static ItemCoinBundle590OnceFreeCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_coin_bundle_590_once_free_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCoinBundle590OnceFreeCardBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // id is updated before each lookup, so if free_card_label is missing, id equals
        // R.id.free_card_label when the break lands after this block.
        missingId: {
            id = R.id.free_card_img;
            ImageView freeCardImg = ViewBindings.findChildViewById(rootView, id);
            if (freeCardImg == null) {
                break missingId;
            }

            id = R.id.free_card_label;
            TextView freeCardLabel = ViewBindings.findChildViewById(rootView, id);
            if (freeCardLabel == null) {
                break missingId;
            }

            id = R.id.free_card_num_tv;
            TextView freeCardNumTv = ViewBindings.findChildViewById(rootView, id);
            if (freeCardNumTv == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a ConstraintLayout.
            return new ItemCoinBundle590OnceFreeCardBinding((ConstraintLayout) rootView,
                    freeCardImg, freeCardLabel, freeCardNumTv);
        }
        // Resolves the failed ID to a resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
