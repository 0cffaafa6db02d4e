/*
 * Binds the item_form_category_tag layout under a LinearLayout root. The root holds three divider
 * Views and four tag TextViews. bind resolves the dividers first and then the tags, and it builds
 * the binding only when all seven are found. A missing child raises a NullPointerException that
 * names the first id not found. Both inflate overloads end in bind, so an inflated binding is
 * always fully populated.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemFormCategoryTagBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final TextView tag1;

    @NonNull
    public final TextView tag2;

    @NonNull
    public final TextView tag3;

    @NonNull
    public final TextView tag4;

    /**
     * Stores the views as given. divider1..divider3 and tag1..tag4 are easy to misorder because
     * they share types, and the compiler would not catch it.
     */
    public ItemFormCategoryTagBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
            @NonNull View divider2, @NonNull View divider3, @NonNull TextView tag1,
            @NonNull TextView tag2, @NonNull TextView tag3, @NonNull TextView tag4) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.tag1 = tag1;
        this.tag2 = tag2;
        this.tag3 = tag3;
        this.tag4 = tag4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFormCategoryTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root receives no container layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFormCategoryTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching; attachment happens below only when asked. A
        // null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_form_category_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFormCategoryTagBinding bind(@NonNull View rootView) {
        // Holds whichever id is being looked up, so after a break it identifies the missing view;
        // if divider2 is absent, divider2 is reported even when tag4 is missing too.
        int id;
        missingId: {
            id = R.id.divider1;
            // Dividers are typed as plain View, so any view type carrying these ids is accepted.
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.tag1;
            // A non-TextView carrying a tag id throws ClassCastException here instead of taking
            // the missing-id path.
            TextView tag1 = ViewBindings.findChildViewById(rootView, id);
            if (tag1 == null) {
                break missingId;
            }

            id = R.id.tag2;
            TextView tag2 = ViewBindings.findChildViewById(rootView, id);
            if (tag2 == null) {
                break missingId;
            }

            id = R.id.tag3;
            TextView tag3 = ViewBindings.findChildViewById(rootView, id);
            if (tag3 == null) {
                break missingId;
            }

            id = R.id.tag4;
            TextView tag4 = ViewBindings.findChildViewById(rootView, id);
            if (tag4 == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ItemFormCategoryTagBinding((LinearLayout) rootView, divider1, divider2,
                    divider3, tag1, tag2, tag3, tag4);
        }
        // Only reachable by a break, after all lookups up to the failing one have run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
