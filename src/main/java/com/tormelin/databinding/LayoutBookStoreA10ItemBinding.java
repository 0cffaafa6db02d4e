/*
 * Binds the layout_book_store_a10_item resource: a ConstraintLayout root holding an AsyncViewStub
 * and three nested book views. Each nested view is wrapped in its own
 * LayoutBookStoreA10BookBinding. bind finds each nested root by id in the outer layout and then
 * delegates to LayoutBookStoreA10BookBinding.bind to resolve that book's cover, name and tags.
 * Because each delegated bind searches only under its own nested root, the three books can reuse
 * the same inner ids without clashing.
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

public final class LayoutBookStoreA10ItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AsyncViewStub book1;

  @NonNull
  public final LayoutBookStoreA10BookBinding book2;

  @NonNull
  public final LayoutBookStoreA10BookBinding book3;

  @NonNull
  public final LayoutBookStoreA10BookBinding book4;

  public LayoutBookStoreA10ItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub book1, @NonNull LayoutBookStoreA10BookBinding book2,
      @NonNull LayoutBookStoreA10BookBinding book3, @NonNull LayoutBookStoreA10BookBinding book4) {
    this.rootView = rootView;
    this.book1 = book1;
    this.book2 = book2;
    this.book3 = book3;
    this.book4 = book4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreA10ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreA10ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes layout params. The addView below needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_book_store_a10_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreA10ItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Failures can come from two places: a missing book_1 to book_4 here, or a missing inner view
    // thrown directly by the nested bind.
    missingId: {
      id = R.id.book_1;
      AsyncViewStub book1 = ViewBindings.findChildViewById(rootView, id);
      if (book1 == null) {
        break missingId;
      }

      id = R.id.book_2;
      // The nested root is fetched as a plain View, because its type is checked by the nested
      // binding's own cast.
      View book2 = ViewBindings.findChildViewById(rootView, id);
      if (book2 == null) {
        break missingId;
      }
      // This runs before book_3 is looked up. If book_2 lacks its cover, the nested bind throws
      // naming cover, even if book_3 is also missing.
      LayoutBookStoreA10BookBinding book2Binding = LayoutBookStoreA10BookBinding.bind(book2);

      id = R.id.book_3;
      View book3 = ViewBindings.findChildViewById(rootView, id);
      if (book3 == null) {
        break missingId;
      }
      LayoutBookStoreA10BookBinding book3Binding = LayoutBookStoreA10BookBinding.bind(book3);

      id = R.id.book_4;
      View book4 = ViewBindings.findChildViewById(rootView, id);
      if (book4 == null) {
        break missingId;
      }
      LayoutBookStoreA10BookBinding book4Binding = LayoutBookStoreA10BookBinding.bind(book4);

      // The outer root must be a ConstraintLayout for this cast; the nested bindings have already
      // made the same check on their own roots.
      return new LayoutBookStoreA10ItemBinding((ConstraintLayout) rootView, book1, book2Binding,
          book3Binding, book4Binding);
    }
    // Reached only for the outer ids; a failure inside a nested bind throws from that bind
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
