/*
 * Binds the item_coin_bundle_590_once_gift layout to its ConstraintLayout root and three required
 * children: two text views and an image. inflate builds the tree and calls bind. bind looks the
 * children up in a fixed order and throws on the first one missing. A returned binding always
 * holds all four views.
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
 * All four fields are final and assigned once in the constructor.
 */
public final class ItemCoinBundle590OnceGiftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView actGift;

    @NonNull
    public final TextView actOldGift;

    @NonNull
    public final ImageView giftImg;

    public ItemCoinBundle590OnceGiftBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView actGift,
            @NonNull TextView actOldGift,
            @NonNull ImageView giftImg
    ) {
        this.rootView = rootView;
        this.actGift = actGift;
        this.actOldGift = actOldGift;
        this.giftImg = giftImg;
    }

    /**
     * Same instance as getRoot, typed as ConstraintLayout.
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
    public static ItemCoinBundle590OnceGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation; addView attaches the root when
     * requested and needs a non-null parent.
     */
    @NonNull
    public static ItemCoinBundle590OnceGiftBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_coin_bundle_590_once_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCoinBundle590OnceGiftBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Because id is set before each lookup, a break leaves it naming the failed view; a layout
        // without R.id.gift_img fails only after both text views were found.
        missingId: {
            id = R.id.act_gift;
            TextView actGift = ViewBindings.findChildViewById(rootView, id);
            if (actGift == null) {
                break missingId;
            }

            id = R.id.act_old_gift;
            TextView actOldGift = ViewBindings.findChildViewById(rootView, id);
            if (actOldGift == null) {
                break missingId;
            }

            id = R.id.gift_img;
            ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
            if (giftImg == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a root of any other layout type.
            return new ItemCoinBundle590OnceGiftBinding((ConstraintLayout) rootView, actGift,
                    actOldGift, giftImg);
        }
        // Converts the failed ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
