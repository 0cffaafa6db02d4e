/*
 * Binds one book entry laid out in a ConstraintLayout: author and description text, name, a
 * StoreBookCoverView cover, and a DisableTouchRecyclerView for tags. inflate builds the tree from
 * R.layout.layout_vip_book_list_layout and passes it to bind. bind finds each view by id in order
 * and throws a NullPointerException naming the first missing id.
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
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class LayoutVipBookListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * Holds the app's own cover view class; the view under book_cover must be that class or a
   * subclass.
   */
  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final DisableTouchRecyclerView bookTag;

  public LayoutVipBookListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull StoreBookCoverView bookCover,
      @NonNull TextView bookDesc, @NonNull TextView bookName,
      @NonNull DisableTouchRecyclerView bookTag) {
    this.rootView = rootView;
    this.author = author;
    this.bookCover = bookCover;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.bookTag = bookTag;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVipBookListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies LayoutParams only; when attachToParent is true it must not be null, or addView
   * throws.
   */
  @NonNull
  public static LayoutVipBookListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vip_book_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the return's cast throws ClassCastException once all
   * five lookups succeed.
   */
  @NonNull
  public static LayoutVipBookListLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_cover;
      // The result of the generic lookup is cast to StoreBookCoverView here, so a different widget
      // with this id throws ClassCastException on this line instead of the missing-view error.
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_tag;
      // The same applies here: the view under book_tag must be a DisableTouchRecyclerView, and a
      // plain RecyclerView would fail the cast.
      DisableTouchRecyclerView bookTag = ViewBindings.findChildViewById(rootView, id);
      if (bookTag == null) {
        break missingId;
      }

      return new LayoutVipBookListLayoutBinding((ConstraintLayout) rootView, author, bookCover,
          bookDesc, bookName, bookTag);
    }
    // Only the first absent id is named. If both book_desc and book_tag are missing, the message
    // names book_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
