/*
 * Binds layout_book_store_item_4, a FrameLayout root holding two AsyncViewStub children, one under
 * id content and one under id error_page. inflate builds the view tree and hands it to bind, which
 * looks up both children and throws if either is absent.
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

public final class LayoutBookStoreItem4Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AsyncViewStub contentStub;

  @NonNull
  public final AsyncViewStub errorPageStub;

  public LayoutBookStoreItem4Binding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub contentStub, @NonNull AsyncViewStub errorPageStub) {
    this.rootView = rootView;
    this.contentStub = contentStub;
    this.errorPageStub = errorPageStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreItem4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreItem4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to build the root's LayoutParams, and attaching is left to
    // the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_store_item_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreItem4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The field is named contentStub but the lookup id is content, and errorPageStub comes from
      // error_page, so renaming an id in the layout must be matched here. Content is checked
      // first, so if both are missing the message names content.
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

      // The cast expects the layout's top element to be a FrameLayout; any other type throws
      // ClassCastException even after both lookups succeed.
      return new LayoutBookStoreItem4Binding((FrameLayout) rootView, contentStub, errorPageStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
