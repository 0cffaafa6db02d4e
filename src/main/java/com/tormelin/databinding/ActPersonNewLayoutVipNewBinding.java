/*
 * Turns the new VIP card layout into one object that holds its ConstraintLayout root and ten
 * required child views. The children include a countdown widget, coin icons, several text fields
 * and an italic button label. Both inflate overloads inflate the layout detached, optionally add
 * it to a parent, and hand the root to bind. bind either fills every field or throws. Callers
 * therefore get a binding whose fields are all non-null and can read or update the card through
 * them.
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
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class ActPersonNewLayoutVipNewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so this lookup only requires a view with the id bg_txt_go, whatever
     * its class.
     */
    @NonNull
    public final View bgTxtGo;

    @NonNull
    public final CustomCountDowView countDown;

    @NonNull
    public final ImageView iconArrow;

    @NonNull
    public final ImageView iconCoins;

    @NonNull
    public final TextView txtCoins;

    @NonNull
    public final TextView txtCoinsOrigin;

    @NonNull
    public final TextViewAdapterItalic txtGo;

    @NonNull
    public final TextView txtMsg;

    @NonNull
    public final TextView txtPercent;

    @NonNull
    public final TextView txtTotal;

    /**
     * Assigns the eleven references in argument order without checking them; bind is the only path
     * in this class that checks each one first.
     */
    public ActPersonNewLayoutVipNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bgTxtGo, @NonNull CustomCountDowView countDown,
            @NonNull ImageView iconArrow, @NonNull ImageView iconCoins, @NonNull TextView txtCoins,
            @NonNull TextView txtCoinsOrigin, @NonNull TextViewAdapterItalic txtGo,
            @NonNull TextView txtMsg, @NonNull TextView txtPercent, @NonNull TextView txtTotal) {
        this.rootView = rootView;
        this.bgTxtGo = bgTxtGo;
        this.countDown = countDown;
        this.iconArrow = iconArrow;
        this.iconCoins = iconCoins;
        this.txtCoins = txtCoins;
        this.txtCoinsOrigin = txtCoinsOrigin;
        this.txtGo = txtGo;
        this.txtMsg = txtMsg;
        this.txtPercent = txtPercent;
        this.txtTotal = txtTotal;
    }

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
    public static ActPersonNewLayoutVipNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPersonNewLayoutVipNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, so the returned view is its own root;
        // attachToParent set to true needs a non-null parent because addView is called on it.
        View root = inflater.inflate(R.layout.act_person_new_layout_vip_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPersonNewLayoutVipNewBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order from bg_txt_go to txt_total, and the first one that returns
        // null breaks out. If icon_arrow and txt_msg are both missing, only icon_arrow is
        // reported, because id still holds R.id.icon_arrow when the block is left.
        int id;
        missingId: {
            id = R.id.bg_txt_go;
            View bgTxtGo = ViewBindings.findChildViewById(rootView, id);
            if (bgTxtGo == null) {
                break missingId;
            }

            id = R.id.count_down;
            // findChildViewById is generic, so the view found is cast to the declared type on
            // assignment. A count_down view of another class fails here rather than producing a
            // null.
            CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
            if (countDown == null) {
                break missingId;
            }

            id = R.id.icon_arrow;
            ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
            if (iconArrow == null) {
                break missingId;
            }

            id = R.id.icon_coins;
            ImageView iconCoins = ViewBindings.findChildViewById(rootView, id);
            if (iconCoins == null) {
                break missingId;
            }

            id = R.id.txt_coins;
            TextView txtCoins = ViewBindings.findChildViewById(rootView, id);
            if (txtCoins == null) {
                break missingId;
            }

            id = R.id.txt_coins_origin;
            TextView txtCoinsOrigin = ViewBindings.findChildViewById(rootView, id);
            if (txtCoinsOrigin == null) {
                break missingId;
            }

            id = R.id.txt_go;
            TextViewAdapterItalic txtGo = ViewBindings.findChildViewById(rootView, id);
            if (txtGo == null) {
                break missingId;
            }

            id = R.id.txt_msg;
            TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtMsg == null) {
                break missingId;
            }

            id = R.id.txt_percent;
            TextView txtPercent = ViewBindings.findChildViewById(rootView, id);
            if (txtPercent == null) {
                break missingId;
            }

            id = R.id.txt_total;
            TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
            if (txtTotal == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here, so the layout's top element must be one
            // for bind to succeed.
            return new ActPersonNewLayoutVipNewBinding((ConstraintLayout) rootView, bgTxtGo,
                    countDown, iconArrow, iconCoins, txtCoins, txtCoinsOrigin, txtGo, txtMsg,
                    txtPercent, txtTotal);
        }
        // getResourceName turns the numeric id back into its full resource name, which makes the
        // exception text point to the exact view id missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
