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

public final class LayoutBookStoreCommonHeadBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * Final, so it keeps referring to the stub found at bind time for the life of the binding.
     */
    @NonNull
    public final AsyncViewStub headerStub;

    public LayoutBookStoreCommonHeadBinding(@NonNull FrameLayout rootLayout,
            @NonNull AsyncViewStub headerStub) {
        this.rootLayout = rootLayout;
        this.headerStub = headerStub;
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
    public static LayoutBookStoreCommonHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreCommonHeadBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so it is returned instead of parent; parent then only
        // informs layout params, and addView attaches the root if requested, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_book_store_common_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreCommonHeadBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.header;
            AsyncViewStub headerStub = ViewBindings.findChildViewById(rootView, id);
            if (headerStub == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new LayoutBookStoreCommonHeadBinding((FrameLayout) rootView, headerStub);
        }
        // Only header is searched, so a failure always reports its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
