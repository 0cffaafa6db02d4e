/*
 * Binds the detail_pager_book_item_layout_stub layout, whose root is a ConstraintLayout, to seven
 * typed child views, one of them a StoreBookCoverView. The inflate overloads create the tree and
 * delegate to bind, which resolves each child ID in turn and returns the binding only when all
 * seven exist. The first ID that is not found ends the search and is reported by resource name in
 * a NullPointerException. The root is cast to ConstraintLayout without a check.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.StoreBookCoverView;

/**
 * {@link ViewBinding} wrapper class for layout file detail_pager_book_item_layout_stub.xml.
 */
public final class DetailPagerBookItemLayoutStubBinding implements ViewBinding {
  /**
   * Convenience field for {@link #getRoot()}.
   */
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView ageTag;

  @NonNull
  public final ImageView authorArrow;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final StoreBookCoverView cover;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final ImageView toExpandBookName;

  /**
   * Arguments are positional and several share a type, so swapping two of the TextViews or the two
   * ImageViews would still compile but bind the wrong views; bind supplies them in the matching
   * order.
   */
  public DetailPagerBookItemLayoutStubBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView ageTag, @NonNull ImageView authorArrow, @NonNull TextView authorText,
      @NonNull TextView bookName, @NonNull StoreBookCoverView cover, @NonNull TextView tagText,
      @NonNull ImageView toExpandBookName) {
    this.rootLayout = rootLayout;
    this.ageTag = ageTag;
    this.authorArrow = authorArrow;
    this.authorText = authorText;
    this.bookName = bookName;
    this.cover = cover;
    this.tagText = tagText;
    this.toExpandBookName = toExpandBookName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailPagerBookItemLayoutStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPagerBookItemLayoutStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that it can generate layout params for the root; the root stays
    // detached until the optional addView below.
    View root = inflater.inflate(R.layout.detail_pager_book_item_layout_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPagerBookItemLayoutStubBinding bind(@NonNull View rootView) {
    int id;
    // For example, if book_name is absent, id holds book_name when the break fires, and the cover,
    // tag_tv and to_expand_book_name lookups never run.
    missingId: {
      id = R.id.age_tag;
      TextView ageTag = ViewBindings.findChildViewById(rootView, id);
      if (ageTag == null) {
        break missingId;
      }

      id = R.id.author_arrow;
      ImageView authorArrow = ViewBindings.findChildViewById(rootView, id);
      if (authorArrow == null) {
        break missingId;
      }

      id = R.id.author_tv;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.cover;
      // The custom cover type is inferred from this variable, so a view with the ID cover of a
      // different class would throw ClassCastException at this assignment.
      StoreBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tag_tv;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.to_expand_book_name;
      ImageView toExpandBookName = ViewBindings.findChildViewById(rootView, id);
      if (toExpandBookName == null) {
        break missingId;
      }

      return new DetailPagerBookItemLayoutStubBinding((ConstraintLayout) rootView, ageTag,
          authorArrow, authorText, bookName, cover, tagText, toExpandBookName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
