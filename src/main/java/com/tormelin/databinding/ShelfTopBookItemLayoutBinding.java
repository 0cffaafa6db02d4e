/*
 * Binds a shelf item layout to typed fields for its ConstraintLayout root and nine child views:
 * images, texts, a barrier, an inner ConstraintLayout and a RoundedImageView. Both inflate
 * overloads end in bind, which looks up every child by id. bind builds the binding only when all
 * nine are found. Otherwise it throws a NullPointerException naming the first missing id. Once
 * built, the fields are final, so the binding keeps the same view objects for its whole life.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ShelfTopBookItemLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the object getRoot returns. bind gets it by casting the view
   * it receives, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final ImageView bookMiddle;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView bookTop;

  @NonNull
  public final ImageView bookUnder;

  @NonNull
  public final ImageView bookUnder2;

  @NonNull
  public final ConstraintLayout mulBooks;

  @NonNull
  public final RoundedImageView singleBook;

  /**
   * Stores the views exactly as given and checks none of them. Only bind guarantees that each one
   * was found under the root.
   */
  public ShelfTopBookItemLayoutBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull TextView bookDesc, @NonNull ImageView bookMiddle, @NonNull TextView bookName,
      @NonNull ImageView bookTop, @NonNull ImageView bookUnder, @NonNull ImageView bookUnder2,
      @NonNull ConstraintLayout mulBooks, @NonNull RoundedImageView singleBook) {
    this.root = root;
    this.barrier = barrier;
    this.bookDesc = bookDesc;
    this.bookMiddle = bookMiddle;
    this.bookName = bookName;
    this.bookTop = bookTop;
    this.bookUnder = bookUnder;
    this.bookUnder2 = bookUnder2;
    this.mulBooks = mulBooks;
    this.singleBook = singleBook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShelfTopBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopBookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The view is added below only on request, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_top_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the lookups run on the same view tree the caller now
    // holds.
    return bind(root);
  }

  @NonNull
  public static ShelfTopBookItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Ids are checked in this fixed order, so when several are absent the error names the
      // earliest one. For example, if book_desc and book_name are both missing, the block is left
      // at book_desc and the message names it.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_middle;
      ImageView bookMiddle = ViewBindings.findChildViewById(rootView, id);
      if (bookMiddle == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_top;
      ImageView bookTop = ViewBindings.findChildViewById(rootView, id);
      if (bookTop == null) {
        break missingId;
      }

      id = R.id.book_under;
      ImageView bookUnder = ViewBindings.findChildViewById(rootView, id);
      if (bookUnder == null) {
        break missingId;
      }

      id = R.id.book_under_2;
      ImageView bookUnder2 = ViewBindings.findChildViewById(rootView, id);
      if (bookUnder2 == null) {
        break missingId;
      }

      id = R.id.mul_books;
      ConstraintLayout mulBooks = ViewBindings.findChildViewById(rootView, id);
      if (mulBooks == null) {
        break missingId;
      }

      id = R.id.single_book;
      RoundedImageView singleBook = ViewBindings.findChildViewById(rootView, id);
      if (singleBook == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so no field of the new binding is null.
      return new ShelfTopBookItemLayoutBinding((ConstraintLayout) rootView, barrier, bookDesc,
          bookMiddle, bookName, bookTop, bookUnder, bookUnder2, mulBooks, singleBook);
    }
    // Turns the integer id kept from the failed step into its resource name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
