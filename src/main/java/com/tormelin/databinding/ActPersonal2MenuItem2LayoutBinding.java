/*
 * Turns the second-style personal menu item layout into one object that holds an icon, a red-point
 * image and a title under a LinearLayout root. The root is exposed a second time as the container
 * field. inflate creates the hierarchy detached, optionally attaches it, and passes it to bind.
 * bind resolves the children by id and throws on the first one that is absent.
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

public final class ActPersonal2MenuItem2LayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    /**
     * Holds the same object as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView redPoint;

    @NonNull
    public final TextView title;

    public ActPersonal2MenuItem2LayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull ImageView redPoint,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.container = container;
        this.redPoint = redPoint;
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
    public static ActPersonal2MenuItem2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActPersonal2MenuItem2LayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that bind receives the item's own root;
        // attachToParent set to true requires a non-null parent.
        View root = inflater.inflate(R.layout.act_personal2_menu_item2_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActPersonal2MenuItem2LayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A missing icon throws at once, before the root is cast.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The root layout itself also serves as the container view.
            LinearLayout container = (LinearLayout) rootView;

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

            return new ActPersonal2MenuItem2LayoutBinding((LinearLayout) rootView, icon, container,
                    redPoint, title);
        }
        // id still holds the id whose lookup returned null; for example, a missing red_point
        // produces a message with the resource name of red_point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
