package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookStoreCommonFootBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final TextView moreTextView;

    public LayoutBookStoreCommonFootBinding(@NonNull FrameLayout rootLayout,
            @NonNull TextView moreTextView) {
        this.rootLayout = rootLayout;
        this.moreTextView = moreTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static LayoutBookStoreCommonFootBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root is left unattached and without parent layout
        // params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreCommonFootBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the result; attaching, when asked for, is
        // done by addView, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_book_store_common_foot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreCommonFootBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.more_tv;
            TextView moreTextView = ViewBindings.findChildViewById(rootView, id);
            if (moreTextView == null) {
                break missingId;
            }

            // A root other than a FrameLayout fails this cast with a ClassCastException.
            return new LayoutBookStoreCommonFootBinding((FrameLayout) rootView, moreTextView);
        }
        // With a single lookup, id here is always R.id.more_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
