/*
 * Binds the book_detail_s10_item layout, a FrameLayout root holding a view under id bg and a
 * ViewStub under id comment_item. The inflate overloads build the tree and pass it to bind, which
 * resolves both children in that order and throws, naming the first one missing. The resulting
 * object only holds references and does no further work.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class BookDetailS10ItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final SpaceView background;

    /**
     * This is the stub itself; ViewStub.inflate swaps the stub out of its parent for the inflated
     * layout, so afterwards this field still points at the detached stub, not at the new views.
     */
    @NonNull
    public final ViewStub commentStub;

    public BookDetailS10ItemBinding(@NonNull FrameLayout rootLayout,
            @NonNull SpaceView background, @NonNull ViewStub commentStub) {
        this.rootLayout = rootLayout;
        this.background = background;
        this.commentStub = commentStub;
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
    public static BookDetailS10ItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without container layout params and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookDetailS10ItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, since with true it would return parent rather than the new
        // root; addView does it instead and needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.book_detail_s10_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookDetailS10ItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The ids are checked in this order, so if bg and comment_item are both missing, the
            // message names bg.
            id = R.id.bg;
            SpaceView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.comment_item;
            ViewStub commentStub = ViewBindings.findChildViewById(rootView, id);
            if (commentStub == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new BookDetailS10ItemBinding((FrameLayout) rootView, background, commentStub);
        }
        // The id still holds the value that came back null, because each lookup assigns it first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
