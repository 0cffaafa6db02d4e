/*
 * Turns the first-style personal menu item layout into one object that holds an icon, a red-point
 * image and a title under a RelativeLayout root. The inflate overloads create the hierarchy
 * detached, add it to a parent only when asked, and pass the root to bind. bind resolves the three
 * children by id and throws naming the first one missing, so a returned binding never holds a null
 * field.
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

public final class ActPersonal2MenuItemLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView redPoint;

    @NonNull
    public final TextView title;

    /**
     * Keeps the views as given; bind is the path that ensures each one was found.
     */
    public ActPersonal2MenuItemLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView icon, @NonNull ImageView redPoint, @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.redPoint = redPoint;
        this.title = title;
    }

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
    public static ActPersonal2MenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPersonal2MenuItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the item's own root for bind; attachToParent
        // set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.act_personal2_menu_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPersonal2MenuItemLayoutBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so if icon is found but red_point is not, the exception
        // names red_point.
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.red_point;
            ImageView redPoint = ViewBindings.findChildViewById(rootView, id);
            if (redPoint == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout here, so the layout's top element must be one for
            // bind to succeed.
            return new ActPersonal2MenuItemLayoutBinding((RelativeLayout) rootView, icon, redPoint,
                    title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
