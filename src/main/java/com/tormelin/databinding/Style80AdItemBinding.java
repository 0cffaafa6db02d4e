/*
 * Binds the views of the style_80_ad_item layout to typed fields. Either inflate overload loads
 * the layout and hands its root to bind, which searches below the root for the advert_container
 * and image children by ID. If both are found, bind builds an instance holding them, with the root
 * cast to FrameLayout. A missing child stops binding with a NullPointerException naming that ID's
 * resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class Style80AdItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout advertContainer;

    @NonNull
    public final ImageView image;

    public Style80AdItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout advertContainer, @NonNull ImageView image) {
        this.rootView = rootView;
        this.advertContainer = advertContainer;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    public static Style80AdItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Style80AdItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the result is the layout's own root rather than the
        // parent; attachment, when asked for, is done by addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.style_80_ad_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Style80AdItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this labelled block
        // leaves id naming the first child not found.
        missingId:
        {
            id = R.id.advert_container;
            FrameLayout advertContainer = ViewBindings.findChildViewById(rootView, id);
            if (advertContainer == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new Style80AdItemBinding((FrameLayout) rootView, advertContainer, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
