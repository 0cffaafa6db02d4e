/*
 * Binds the layout_book_store_item_3 layout, a FrameLayout root with two AsyncViewStub children,
 * content and error_page, to typed fields. Either inflate overload builds the tree from that
 * resource, and bind finds both children before calling the constructor. Bind throws if either
 * child is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreItem3Binding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Bound from the id content.
     */
    @NonNull
    public final AsyncViewStub contentStub;

    /**
     * Bound from the id error_page; the field name adds "Stub".
     */
    @NonNull
    public final AsyncViewStub errorPageStub;

    public LayoutBookStoreItem3Binding(@NonNull FrameLayout rootView, @NonNull AsyncViewStub contentStub,
                                       @NonNull AsyncViewStub errorPageStub) {
        this.rootView = rootView;
        this.contentStub = contentStub;
        this.errorPageStub = errorPageStub;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        // Returns the root typed as FrameLayout; getRoot returns the same object as a View.
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreItem3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreItem3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Kept detached so that bind receives the layout root rather than the parent that a true
        // flag would return.
        View root = inflater.inflate(R.layout.layout_book_store_item_3, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreItem3Binding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        int id;
        // If both stubs are missing, content is reported, because it is checked first.
        missingId: {
            id = R.id.content;
            AsyncViewStub contentStub = ViewBindings.findChildViewById(rootView, id);
            if (contentStub == null) {
                break missingId;
            }

            id = R.id.error_page;
            AsyncViewStub errorPageStub = ViewBindings.findChildViewById(rootView, id);
            if (errorPageStub == null) {
                break missingId;
            }

            // Requires a FrameLayout root element; any other root throws ClassCastException.
            return new LayoutBookStoreItem3Binding((FrameLayout) rootView, contentStub, errorPageStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
