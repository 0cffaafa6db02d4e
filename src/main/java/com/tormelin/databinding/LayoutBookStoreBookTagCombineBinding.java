package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookStoreBookTagCombineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed as TextView, so the layout's icon entry must be a TextView or a subclass, or the
     * assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final TextView iconView;

    @NonNull
    public final TextView nameView;

    public LayoutBookStoreBookTagCombineBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView iconView, @NonNull TextView nameView) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreBookTagCombineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreBookTagCombineBinding inflateAndAttach(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the result; parent, if non-null, contributes
        // only layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_book_store_book_tag_combine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreBookTagCombineBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // If icon is absent, the block exits with id still R.id.icon and name is never searched.
        missingId: {
            id = R.id.icon;
            TextView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.name;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root.
            return new LayoutBookStoreBookTagCombineBinding((ConstraintLayout) rootView, iconView,
                    nameView);
        }
        // Translates the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
