/*
 * Binds layout_book_store_s14_book_page, whose root is a NestedScrollableHost holding one
 * ViewPager2 with ID books. inflate hands the new root to bind, which requires that pager and
 * builds the binding from it and the cast root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.welfare.view.NestedScrollableHost;

public final class LayoutBookStoreS14BookPageBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootHost;

  @NonNull
  public final ViewPager2 books;

  public LayoutBookStoreS14BookPageBinding(@NonNull NestedScrollableHost rootHost,
      @NonNull ViewPager2 books) {
    this.rootHost = rootHost;
    this.books = books;
  }

  /**
   * Same object as getRoot, returned as NestedScrollableHost.
   */
  @NonNull
  public NestedScrollableHost getRootHost() {
    return rootHost;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootHost;
  }

  @NonNull
  public static LayoutBookStoreS14BookPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14BookPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_s14_book_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14BookPageBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child the label has a single exit: a missing books ID leads straight
    // to the exception below.
    missingId: {
      id = R.id.books;
      ViewPager2 books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }

      // A root of any type other than NestedScrollableHost fails this cast even when books is
      // present.
      return new LayoutBookStoreS14BookPageBinding((NestedScrollableHost) rootView, books);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
