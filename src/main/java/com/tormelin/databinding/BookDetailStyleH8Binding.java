/*
 * Holds typed references into the book_detail_style_h8 layout: its ConstraintLayout root, a
 * RecyclerView under book_list, a FrameLayout under book_list_parent, a Space under bottom_space
 * and a TextView under you_link_title_tv. Either inflate overload inflates the resource and
 * delegates to bind, which resolves the four children in order and throws on the first missing
 * one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailStyleH8Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final FrameLayout bookListParent;

  /**
   * android.widget.Space draws nothing; it only takes up room in the layout.
   */
  @NonNull
  public final Space bottomSpace;

  /**
   * Named youLinkTitle, but bound from id you_link_title_tv.
   */
  @NonNull
  public final TextView youLinkTitle;

  public BookDetailStyleH8Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull FrameLayout bookListParent,
      @NonNull Space bottomSpace, @NonNull TextView youLinkTitle) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bookListParent = bookListParent;
    this.bottomSpace = bottomSpace;
    this.youLinkTitle = youLinkTitle;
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
  public static BookDetailStyleH8Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleH8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, since it would then return parent; addView attaches
    // instead and throws a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.book_detail_style_h8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleH8Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The search covers all descendants of the root, so book_list is found even if it sits
      // inside book_list_parent.
      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.book_list_parent;
      FrameLayout bookListParent = ViewBindings.findChildViewById(rootView, id);
      if (bookListParent == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.you_link_title_tv;
      TextView youLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (youLinkTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new BookDetailStyleH8Binding((ConstraintLayout) rootView, bookList, bookListParent,
          bottomSpace, youLinkTitle);
    }
    // The id here is whichever lookup broke out first, reported by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
