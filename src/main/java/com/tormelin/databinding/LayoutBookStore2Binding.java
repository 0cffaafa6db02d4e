/*
 * Binds the layout_book_store_2 resource, whose views are inflated directly into a caller-supplied
 * container rather than under a root of their own. inflate requires that container and then binds
 * the container itself. The result exposes three ViewStubs and one AsyncViewStub. None of them are
 * inflated here, so callers decide when each stub turns into real views.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStore2Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ViewStub bookStoreItem1;

  @NonNull
  public final ViewStub bookStoreItem3;

  @NonNull
  public final ViewStub bookStoreItem4;

  @NonNull
  public final AsyncViewStub errorPage;

  public LayoutBookStore2Binding(@NonNull View rootView, @NonNull ViewStub bookStoreItem1,
      @NonNull ViewStub bookStoreItem3, @NonNull ViewStub bookStoreItem4,
      @NonNull AsyncViewStub errorPage) {
    this.rootView = rootView;
    this.bookStoreItem1 = bookStoreItem1;
    this.bookStoreItem3 = bookStoreItem3;
    this.bookStoreItem4 = bookStoreItem4;
    this.errorPage = errorPage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStore2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Unlike the other bindings, this layout can only be inflated into an existing container, so a
    // null parent is rejected at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent, so no
    // separate addView is needed.
    inflater.inflate(R.layout.layout_book_store_2, parent);
    // The stubs now live among parent's descendants, so the lookup runs on parent, and parent
    // becomes the binding's root.
    return bind(parent);
  }

  @NonNull
  public static LayoutBookStore2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.book_store_item_1;
      ViewStub bookStoreItem1 = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreItem1 == null) {
        break missingId;
      }

      id = R.id.book_store_item_3;
      ViewStub bookStoreItem3 = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreItem3 == null) {
        break missingId;
      }

      id = R.id.book_store_item_4;
      ViewStub bookStoreItem4 = ViewBindings.findChildViewById(rootView, id);
      if (bookStoreItem4 == null) {
        break missingId;
      }

      id = R.id.error_page;
      AsyncViewStub errorPage = ViewBindings.findChildViewById(rootView, id);
      if (errorPage == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container type is accepted as the
      // root.
      return new LayoutBookStore2Binding(rootView, bookStoreItem1, bookStoreItem3, bookStoreItem4,
          errorPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
