/*
 * Binds layout_book_store_a1_book to typed fields for its ConstraintLayout root and four children:
 * a cover view, two text views and a tag list. bind looks the children up by id in the order
 * cover, msg, name, tags, and builds the binding only if every one is found. inflate reaches bind
 * after building the view tree.
 */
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
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutBookStoreA1BookBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final StoreBookCoverView cover;

    /**
     * Filled from the view with id msg, not from an id named message.
     */
    @NonNull
    public final TextView message;

    @NonNull
    public final TextView name;

    @NonNull
    public final DisableTouchRecyclerView tags;

    public LayoutBookStoreA1BookBinding(@NonNull ConstraintLayout rootView,
            @NonNull StoreBookCoverView cover, @NonNull TextView message, @NonNull TextView name,
            @NonNull DisableTouchRecyclerView tags) {
        this.rootView = rootView;
        this.cover = cover;
        this.message = message;
        this.name = name;
        this.tags = tags;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreA1BookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreA1BookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the addView below attaches it only on request, and throws
        // NullPointerException if the parent is null.
        View root = inflater.inflate(R.layout.layout_book_store_a1_book, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreA1BookBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its id is reported below.
        int id;
        // A break here jumps to the error path with id naming the lookup that failed. With both
        // name and tags absent, only name is reported, since it is tried first.
        missingId: {
            id = R.id.cover;
            StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            // Renaming this id in the layout requires changing this line, because the field name
            // message does not follow the id.
            id = R.id.msg;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tags;
            DisableTouchRecyclerView tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
            return new LayoutBookStoreA1BookBinding((ConstraintLayout) rootView, cover, message,
                    name, tags);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
