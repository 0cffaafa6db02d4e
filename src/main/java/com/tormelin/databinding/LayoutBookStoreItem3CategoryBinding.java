/*
 * Binds the layout_book_store_item_3_category layout to typed fields: a ConstraintLayout root
 * holding a RoundedImageView under the id image and a TextView under the id title. Either inflate
 * overload builds the tree from that resource and calls bind, which finds both children and passes
 * them to the constructor. Bind throws if either child is absent, so a returned binding always has
 * both views.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutBookStoreItem3CategoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from the id image, not from an id that matches the field name.
     */
    @NonNull
    public final RoundedImageView imageView;

    @NonNull
    public final TextView titleView;

    /**
     * Stores the references without checking them; bind does the checks.
     */
    public LayoutBookStoreItem3CategoryBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull RoundedImageView imageView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    /**
     * The root typed as ConstraintLayout; getRoot returns the same object as a View.
     */
    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreItem3CategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreItem3CategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand below, because inflating with true would return the parent
        // rather than this layout's root.
        View root = inflater.inflate(R.layout.layout_book_store_item_3_category, parent, false);
        if (attachToParent) {
            // NullPointerException is thrown here if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreItem3CategoryBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        int id;
        // When image and title are both absent, image is reported, since it is looked up first.
        missingId: {
            id = R.id.image;
            RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root element is not a ConstraintLayout.
            return new LayoutBookStoreItem3CategoryBinding((ConstraintLayout) rootView, imageView,
                    titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
