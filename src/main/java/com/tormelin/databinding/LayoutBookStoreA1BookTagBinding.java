/*
 * Binds layout_book_store_a1_book_tag to typed fields for its ConstraintLayout root, an icon
 * ImageView and a name TextView. inflate builds the tree and calls bind. bind returns a binding
 * only if both children are found; otherwise it throws a NullPointerException naming the missing
 * id.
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

public final class LayoutBookStoreA1BookTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    public LayoutBookStoreA1BookTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView icon, @NonNull TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreA1BookTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA1BookTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; attaching happens in addView only when requested, and that
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_book_store_a1_book_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA1BookTagBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // icon is tried before name, so if both are missing the message names icon. The break
        // skips the return and leaves id set for the error path.
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            return new LayoutBookStoreA1BookTagBinding((ConstraintLayout) rootView, icon, name);
        }
        // getResourceName returns the package:id/name form; for example, the message ends in
        // id/name when the name view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
