/*
 * Binds the book_detail_style_s12 layout: a ConstraintLayout root holding a RecyclerView, a Space,
 * a ConstraintLayout Group, an ImageView and three TextViews. The inflate overloads create the
 * tree and delegate to bind. bind resolves the seven children by ID in a fixed order, and either
 * builds the binding or stops at the first missing ID and throws. Callers then read the public
 * final fields directly; nothing here fills in text, images or list adapters.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailStyleS12Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final Space bottomSpace;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling it
   * changes those views as well.
   */
  @NonNull
  public final Group moreGroup;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleNumText;

  @NonNull
  public final TextView titleText;

  public BookDetailStyleS12Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bookList, @NonNull Space bottomSpace, @NonNull Group moreGroup,
      @NonNull ImageView moreImage, @NonNull TextView moreText, @NonNull TextView titleNumText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.bottomSpace = bottomSpace;
    this.moreGroup = moreGroup;
    this.moreImage = moreImage;
    this.moreText = moreText;
    this.titleNumText = titleNumText;
    this.titleText = titleText;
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
  public static BookDetailStyleS12Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height attributes have no parent to
    // turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleS12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done by addView so that bind
    // always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.book_detail_style_s12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleS12Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break skips the return with id naming the missing view.
    // For example, a layout that has the first three views but lacks more_img reports more_img.
    missingId: {
      id = R.id.book_list;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.more_group;
      Group moreGroup = ViewBindings.findChildViewById(rootView, id);
      if (moreGroup == null) {
        break missingId;
      }

      id = R.id.more_img;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.title_num_tv;
      TextView titleNumText = ViewBindings.findChildViewById(rootView, id);
      if (titleNumText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast fails with ClassCastException for
      // a root that is not a ConstraintLayout.
      return new BookDetailStyleS12Binding((ConstraintLayout) rootView, bookList, bottomSpace,
          moreGroup, moreImage, moreText, titleNumText, titleText);
    }
    // getResourceName gives the package:type/entry form of the ID, so the message shows a name
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
