/*
 * Binds the layout_book_first_chapter_header layout, a FrameLayout root with nine required
 * children: author and book name text views, a DisableTouchRecyclerView for tags, a SpaceView
 * background, two Space views, a description text view, an inner ConstraintLayout and an image.
 * inflate builds the tree and passes it to bind, which searches the root's descendants by ID in
 * ascending ID-name order. The instance is created only once every child resolves, so all ten
 * fields are non-null together.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.DisableTouchRecyclerView;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookFirstChapterHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView authorView;

  @NonNull
  public final TextView bookNameView;

  /**
   * Typed as the project's DisableTouchRecyclerView, so the layout must declare that class for
   * this ID, not a plain RecyclerView.
   */
  @NonNull
  public final DisableTouchRecyclerView bookTagsView;

  @NonNull
  public final SpaceView descBgView;

  @NonNull
  public final Space descBottomSpace;

  @NonNull
  public final Space descTopSpace;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ImageView yinhaoImage;

  public LayoutBookFirstChapterHeaderBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView authorView, @NonNull TextView bookNameView,
      @NonNull DisableTouchRecyclerView bookTagsView, @NonNull SpaceView descBgView,
      @NonNull Space descBottomSpace, @NonNull Space descTopSpace, @NonNull TextView descText,
      @NonNull ConstraintLayout mainLayout, @NonNull ImageView yinhaoImage) {
    this.rootLayout = rootLayout;
    this.authorView = authorView;
    this.bookNameView = bookNameView;
    this.bookTagsView = bookTagsView;
    this.descBgView = descBgView;
    this.descBottomSpace = descBottomSpace;
    this.descTopSpace = descTopSpace;
    this.descText = descText;
    this.mainLayout = mainLayout;
    this.yinhaoImage = yinhaoImage;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookFirstChapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookFirstChapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is a separate addView
    // that runs only when attachToParent is true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_first_chapter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookFirstChapterHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups share one id variable that is reassigned before each search. A break
    // therefore leaves it on the first missing child, and later children are never searched.
    missingId: {
      id = R.id.author;
      TextView authorView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authorView == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookNameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookNameView == null) {
        break missingId;
      }

      // The cast is split over two lines only for length. A mismatched class for book_tags throws
      // ClassCastException before the null check runs.
      id = R.id.book_tags;
      DisableTouchRecyclerView bookTagsView =
          (DisableTouchRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bookTagsView == null) {
        break missingId;
      }

      id = R.id.desc_bg_view;
      SpaceView descBgView = (SpaceView) ViewBindings.findChildViewById(rootView, id);
      if (descBgView == null) {
        break missingId;
      }

      // desc_bottom_space is checked before desc_top_space because lookups follow the ID names
      // alphabetically, not the on-screen order. With both missing, the error names
      // desc_bottom_space.
      id = R.id.desc_bottom_space;
      Space descBottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (descBottomSpace == null) {
        break missingId;
      }

      id = R.id.desc_top_space;
      Space descTopSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (descTopSpace == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // main_view is a ConstraintLayout inside the FrameLayout root. The search goes below the
      // root's direct children, so views nested in it are found as well.
      id = R.id.main_view;
      ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.yinhao_img;
      ImageView yinhaoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (yinhaoImage == null) {
        break missingId;
      }

      // Requires the layout's root to be a FrameLayout, otherwise the cast throws
      // ClassCastException.
      return new LayoutBookFirstChapterHeaderBinding((FrameLayout) rootView, authorView,
          bookNameView, bookTagsView, descBgView, descBottomSpace, descTopSpace, descText,
          mainLayout, yinhaoImage);
    }
    // Only a break reaches this point. The numeric ID becomes a readable package:type/entry name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
