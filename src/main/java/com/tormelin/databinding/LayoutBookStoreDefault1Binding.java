package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreDefault1Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView booksView;

    @NonNull
    public final AsyncViewStub headerStub;

    public LayoutBookStoreDefault1Binding(@NonNull ConstraintLayout rootLayout,
            @NonNull RecyclerView booksView, @NonNull AsyncViewStub headerStub) {
        this.rootLayout = rootLayout;
        this.booksView = booksView;
        this.headerStub = headerStub;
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
    public static LayoutBookStoreDefault1Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives an unattached root without parent-derived layout params.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreDefault1Binding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the result is the layout root; any attaching is done below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_book_store_default_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreDefault1Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The order decides the reported id: with both views missing, the break happens at books,
        // so header is never searched and the message names books.
        missingId: {
            id = R.id.books;
            RecyclerView booksView = ViewBindings.findChildViewById(rootView, id);
            if (booksView == null) {
                break missingId;
            }

            id = R.id.header;
            AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
            if (headerStub == null) {
                break missingId;
            }

            // Both lookups succeeded; the root must be a ConstraintLayout, or this cast throws a
            // ClassCastException.
            return new LayoutBookStoreDefault1Binding((ConstraintLayout) rootView, booksView,
                    headerStub);
        }
        // id still holds the failing lookup when this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
