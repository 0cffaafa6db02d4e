/*
 * Binds the layout_book_store_item_1 layout, whose root is a DtoFrameView, to typed fields. Either
 * inflate overload builds the tree from that resource and calls bind. Bind resolves three required
 * children: error_page_common, items and refresh_layout. When one is missing, bind throws instead
 * of returning a partly filled binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.BetterRecyclerView;
import com.tormelin.zone.bookstore.DtoFrameView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutBookStoreItem1Binding implements ViewBinding {
    @NonNull
    public final DtoFrameView rootView;

    @NonNull
    public final AsyncViewStub errorPageCommon;

    /**
     * Found under the id items; the field name does not match the id.
     */
    @NonNull
    public final BetterRecyclerView itemsList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public LayoutBookStoreItem1Binding(@NonNull DtoFrameView rootView, @NonNull AsyncViewStub errorPageCommon,
                                       @NonNull BetterRecyclerView itemsList,
                                       @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.errorPageCommon = errorPageCommon;
        this.itemsList = itemsList;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Gives the root as DtoFrameView; getRoot returns the same object as a plain View.
     */
    @NonNull
    public DtoFrameView getRootLayout() {
        return rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBookStoreItem1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller attaches the root and provides layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBookStoreItem1Binding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind receives the layout's root; with true, inflate would
        // return the parent instead.
        View root = inflater.inflate(R.layout.layout_book_store_item_1, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBookStoreItem1Binding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource name.
        int id;
        // Lookup order decides which id is reported. If items and refresh_layout are both missing,
        // the message names items.
        missingId: {
            id = R.id.error_page_common;
            AsyncViewStub errorPageCommon = ViewBindings.findChildViewById(rootView, id);
            if (errorPageCommon == null) {
                break missingId;
            }

            id = R.id.items;
            BetterRecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root element is not a DtoFrameView.
            return new LayoutBookStoreItem1Binding((DtoFrameView) rootView, errorPageCommon, itemsList,
                    refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
