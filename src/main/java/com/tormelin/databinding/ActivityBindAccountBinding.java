/*
 * Binds the account-binding screen to typed fields for its list, logo, navigation bar and two text
 * views. The inflate overloads expand the layout and pass its root to bind. bind resolves five ids
 * in order and either builds the immutable instance or throws, naming the first id it could not
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityBindAccountBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView items;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final TextView txtMessage;

    @NonNull
    public final TextView txtWelcome;

    public ActivityBindAccountBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView items,
            @NonNull ImageView logo, @NonNull NavigationBar navigationBar, @NonNull TextView txtMessage,
            @NonNull TextView txtWelcome) {
        this.rootView = rootView;
        this.items = items;
        this.logo = logo;
        this.navigationBar = navigationBar;
        this.txtMessage = txtMessage;
        this.txtWelcome = txtWelcome;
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
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attaching, so during inflation parent only
     * supplies LayoutParams and the explicit addView does the attaching. parent must be non-null
     * when attachToParent is true.
     */
    @NonNull
    public static ActivityBindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_bind_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first records its id in the shared local, so a break leaves id naming the view
     * that was absent. For example, with items and logo present but no navigation_bar, id ends as
     * R.id.navigation_bar and the message cites navigation_bar.
     */
    @NonNull
    public static ActivityBindAccountBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.items;
            RecyclerView items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.navigation_bar;
            NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.txt_message;
            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            id = R.id.txt_welcome;
            TextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
            if (txtWelcome == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException, not with the missing-view
            // error.
            return new ActivityBindAccountBinding((ConstraintLayout) rootView, items, logo, navigationBar,
                    txtMessage, txtWelcome);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
