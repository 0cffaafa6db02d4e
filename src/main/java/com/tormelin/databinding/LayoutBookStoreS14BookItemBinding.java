/*
 * Binds layout_book_store_s14_book_item, whose ConstraintLayout root holds three AsyncViewStub
 * children, book1 to book3. Both inflate overloads end in bind, which finds the three children in
 * order and fails on the first one absent from the tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutBookStoreS14BookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * book1 to book3 are kept as the AsyncViewStub objects found in the layout; this class does
   * nothing further with them.
   */
  @NonNull
  public final AsyncViewStub book1;

  @NonNull
  public final AsyncViewStub book2;

  @NonNull
  public final AsyncViewStub book3;

  public LayoutBookStoreS14BookItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AsyncViewStub book1, @NonNull AsyncViewStub book2, @NonNull AsyncViewStub book3) {
    this.rootLayout = rootLayout;
    this.book1 = book1;
    this.book2 = book2;
    this.book3 = book3;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookStoreS14BookItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters have no container to resolve against,
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14BookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never delegated to the inflater. The manual addView below gives the same attached
    // result while letting bind run on the inflated root, rather than on the parent that an
    // attaching inflate would return.
    View root = inflater.inflate(R.layout.layout_book_store_s14_book_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14BookItemBinding bind(@NonNull View rootView) {
    int id;
    // If any of the three lookups returns null, the block is left with id set to that child's ID,
    // e.g. book_2 when only book_1 exists.
    missingId: {
      id = R.id.book_1;
      AsyncViewStub book1 = ViewBindings.findChildViewById(rootView, id);
      if (book1 == null) {
        break missingId;
      }

      id = R.id.book_2;
      AsyncViewStub book2 = ViewBindings.findChildViewById(rootView, id);
      if (book2 == null) {
        break missingId;
      }

      id = R.id.book_3;
      AsyncViewStub book3 = ViewBindings.findChildViewById(rootView, id);
      if (book3 == null) {
        break missingId;
      }

      return new LayoutBookStoreS14BookItemBinding((ConstraintLayout) rootView, book1, book2, book3
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
