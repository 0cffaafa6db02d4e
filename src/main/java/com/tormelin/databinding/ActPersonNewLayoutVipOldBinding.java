/*
 * Turns the older VIP card layout into one object that holds its ConstraintLayout root and five
 * required children: an icon, a title, a subtitle and a go group that contains a text. Callers get
 * it from inflate, which inflates the layout detached and passes the root to bind, or call bind
 * directly on an existing view. bind checks the children one by one and throws on the first one it
 * cannot find, so any binding it returns has all its fields set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActPersonNewLayoutVipOldBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout vipGoGroup;

    @NonNull
    public final TextView vipGoText;

    @NonNull
    public final ImageView vipIcon;

    @NonNull
    public final TextView vipSubTitle;

    @NonNull
    public final TextView vipTitle;

    /**
     * Copies the given references with no validation; a binding built here directly can carry
     * views that bind would have rejected.
     */
    public ActPersonNewLayoutVipOldBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout vipGoGroup, @NonNull TextView vipGoText,
            @NonNull ImageView vipIcon, @NonNull TextView vipSubTitle, @NonNull TextView vipTitle) {
        this.rootView = rootView;
        this.vipGoGroup = vipGoGroup;
        this.vipGoText = vipGoText;
        this.vipIcon = vipIcon;
        this.vipSubTitle = vipSubTitle;
        this.vipTitle = vipTitle;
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
    public static ActPersonNewLayoutVipOldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPersonNewLayoutVipOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and adds the root afterwards; a true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.act_person_new_layout_vip_old, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPersonNewLayoutVipOldBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so the code after the block can name the view that was
        // not found; the order is vip_go_group, vip_go_tv, vip_icon, vip_sub_title, vip_title.
        int id;
        missingId: {
            id = R.id.vip_go_group;
            LinearLayout vipGoGroup = ViewBindings.findChildViewById(rootView, id);
            if (vipGoGroup == null) {
                break missingId;
            }

            // The field vipGoText is filled from the id vip_go_tv, so that is the id the layout
            // must declare for this view.
            id = R.id.vip_go_tv;
            TextView vipGoText = ViewBindings.findChildViewById(rootView, id);
            if (vipGoText == null) {
                break missingId;
            }

            id = R.id.vip_icon;
            ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipIcon == null) {
                break missingId;
            }

            id = R.id.vip_sub_title;
            TextView vipSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipSubTitle == null) {
                break missingId;
            }

            id = R.id.vip_title;
            TextView vipTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipTitle == null) {
                break missingId;
            }

            // All five children were found; the root is cast to ConstraintLayout, which the
            // layout's top element must therefore be.
            return new ActPersonNewLayoutVipOldBinding((ConstraintLayout) rootView, vipGoGroup,
                    vipGoText, vipIcon, vipSubTitle, vipTitle);
        }
        // The exception uses the full resource name of the first missing id, so a message that
        // names vip_icon means vip_go_group and vip_go_tv were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
