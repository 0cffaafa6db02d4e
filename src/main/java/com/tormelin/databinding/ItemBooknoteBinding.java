/*
 * Binds the item_booknote layout, whose root is a LinearLayout, to seven required child views,
 * among them a nested LinearLayout named layoutCheck. inflate creates the tree and delegates to
 * bind, while bind alone does the lookups. The lookups run in a fixed order and stop at the first
 * missing view, so a layout missing several IDs reports only the earliest in that order. A
 * successful bind yields a holder whose fields stay fixed for its lifetime.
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

/**
 * The root and layoutCheck are both LinearLayouts but distinct objects: rootView is the inflated
 * root, while layoutCheck is a child found by R.id.layout_check.
 */
public final class ItemBooknoteBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView check;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout layoutCheck;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView percent;

    @NonNull
    public final TextView time;

    /**
     * Plain field assignment with no checks; bind supplies views it has already verified as
     * non-null.
     */
    public ItemBooknoteBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView check,
            @NonNull TextView content,
            @NonNull ImageView image,
            @NonNull LinearLayout layoutCheck,
            @NonNull TextView name,
            @NonNull TextView percent,
            @NonNull TextView time
    ) {
        this.rootView = rootView;
        this.check = check;
        this.content = content;
        this.image = image;
        this.layoutCheck = layoutCheck;
        this.name = name;
        this.percent = percent;
        this.time = time;
    }

    /**
     * Typed accessor for the root; getRoot returns the same instance as a plain View.
     */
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
    public static ItemBooknoteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent here gives the root layout params that match that parent; addView runs only
     * when attachToParent is true and needs a non-null parent.
     */
    @NonNull
    public static ItemBooknoteBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_booknote, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBooknoteBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // The label lets every failed lookup jump straight to the error path below; id records
        // which lookup failed, so if image is missing the message names R.id.image.
        missingId: {
            id = R.id.check;
            TextView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.layout_check;
            LinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheck == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.percent;
            TextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // Runs only after all seven children were found; the root cast throws
            // ClassCastException if the bound view is not a LinearLayout.
            return new ItemBooknoteBinding((LinearLayout) rootView, check, content, image,
                    layoutCheck, name, percent, time);
        }
        // Converts the failed ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
