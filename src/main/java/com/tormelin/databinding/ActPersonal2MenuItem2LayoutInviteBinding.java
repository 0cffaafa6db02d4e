/*
 * Turns the invite variant of the personal menu item layout into one object that holds an icon, a
 * red-point text, a subtitle and a title under a LinearLayout root. As in the plain item2 binding,
 * the root is also exposed as container. The inflate overloads inflate the layout detached, add it
 * to the parent on request, and delegate to bind. bind looks up the four children in order and
 * throws on the first one that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActPersonal2MenuItem2LayoutInviteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout container;

    /**
     * Typed as a TextView here, unlike the ImageView red point in the plain item2 binding, so the
     * red_point view in this layout must be a TextView.
     */
    @NonNull
    public final TextView redPoint;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    /**
     * Stores the references unchecked; when this is called from bind, container and rootView are
     * the same view.
     */
    public ActPersonal2MenuItem2LayoutInviteBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView redPoint,
            @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.redPoint = redPoint;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActPersonal2MenuItem2LayoutInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPersonal2MenuItem2LayoutInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the item's own root as the returned view; attachToParent set to
        // true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.act_personal2_menu_item2_layout_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPersonal2MenuItem2LayoutInviteBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order is icon, then the root cast, then red_point, sub_title and title; the
            // first failure decides which exception is thrown.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root layout itself also serves as the container view.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.red_point;
            TextView redPoint = ViewBindings.findChildViewById(rootView, id);
            if (redPoint == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ActPersonal2MenuItem2LayoutInviteBinding((LinearLayout) rootView, icon,
                    container, redPoint, subTitle, title);
        }
        // For example, if sub_title is absent but the earlier views exist, id holds R.id.sub_title
        // and its resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
