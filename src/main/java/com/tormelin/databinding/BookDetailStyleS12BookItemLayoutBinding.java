/*
 * Binds the book_detail_style_s12_book_item_layout layout under a ConstraintLayout root: a cover,
 * a name, a description, a score icon and text, and a nested RecyclerView for tags. inflate
 * creates the tree and bind resolves the six children by ID. bind returns a binding only when
 * every child is present; otherwise it throws with the first missing ID's resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

public final class BookDetailStyleS12BookItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoreBookCoverView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView scoreImage;

  @NonNull
  public final TextView scoreText;

  /**
   * No adapter or layout manager is set here, and a RecyclerView shows nothing until both are set.
   */
  @NonNull
  public final RecyclerView tagList;

  public BookDetailStyleS12BookItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoreBookCoverView bookCover, @NonNull TextView bookName,
      @NonNull TextView descText, @NonNull ImageView scoreImage, @NonNull TextView scoreText,
      @NonNull RecyclerView tagList) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.descText = descText;
    this.scoreImage = scoreImage;
    this.scoreText = scoreText;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleS12BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and lacks parent-derived layout params. Use
    // the three-argument overload to get them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleS12BookItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching inside inflate makes it return the item's root instead of the parent, which
    // bind needs. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_style_s12_book_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleS12BookItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each lookup, the exception raised after a break names the view
    // that failed. Lookups stop at the first failure, so later views are not checked.
    missingId: {
      id = R.id.book_cover;
      StoreBookCoverView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.score_img;
      ImageView scoreImage = ViewBindings.findChildViewById(rootView, id);
      if (scoreImage == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      // The ConstraintLayout cast holds only if the layout root is one; otherwise it throws
      // ClassCastException.
      return new BookDetailStyleS12BookItemLayoutBinding((ConstraintLayout) rootView, bookCover,
          bookName, descText, scoreImage, scoreText, tagList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
