/*
 * Gives typed access to the views of exit_reading_layout_book_item_card_layout, a CardView whose
 * children include two ViewStub placeholders. The inflate overloads inflate the layout and
 * delegate to bind, and bind also accepts a tree inflated elsewhere. bind resolves eight child IDs
 * and throws on the first one absent. Several fields carry names that differ from their IDs; for
 * example, author is bound to tv_author.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;

public final class ExitReadingLayoutBookItemCardLayoutBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookDesc;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ConnerMarkView cornerInCover;

  /**
   * Both stubs are held as found at bind time. Once a ViewStub is inflated, it removes itself from
   * its parent, so this reference no longer points at a child in the tree.
   */
  @NonNull
  public final ViewStub emptyContentViewStub;

  @NonNull
  public final ViewStub guideRightViewStub;

  @NonNull
  public final ImageView ivContent;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View viewImgMask;

  /**
   * The parameter order differs from the field declaration order: cornerInCover and ivContent come
   * before the stubs and text views. Callers must follow this signature, not the field order.
   */
  public ExitReadingLayoutBookItemCardLayoutBinding(@NonNull CardView rootView,
      @NonNull ConnerMarkView cornerInCover, @NonNull ImageView ivContent,
      @NonNull ViewStub emptyContentViewStub, @NonNull ViewStub guideRightViewStub,
      @NonNull TextView author, @NonNull TextView bookDesc, @NonNull TextView bookName,
      @NonNull View viewImgMask) {
    this.rootView = rootView;
    this.cornerInCover = cornerInCover;
    this.ivContent = ivContent;
    this.emptyContentViewStub = emptyContentViewStub;
    this.guideRightViewStub = guideRightViewStub;
    this.author = author;
    this.bookDesc = bookDesc;
    this.bookName = bookName;
    this.viewImgMask = viewImgMask;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutBookItemCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates the card with no parent, so the root is detached and has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutBookItemCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below. A true attachToParent needs
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.exit_reading_layout_book_item_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutBookItemCardLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error path can name the view that was not found.
    int id;
    // Each null breaks out of this block before the return; lookups run in this order. If both
    // corner_in_cover and view_img_mask are absent, corner_in_cover is reported.
    missingId: {
      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.layout_empty_content_view_stub;
      ViewStub emptyContentViewStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentViewStub == null) {
        break missingId;
      }

      id = R.id.layout_guide_right_view_stub;
      ViewStub guideRightViewStub = ViewBindings.findChildViewById(rootView, id);
      if (guideRightViewStub == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.tv_book_desc;
      TextView bookDesc = ViewBindings.findChildViewById(rootView, id);
      if (bookDesc == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.view_img_mask;
      View viewImgMask = ViewBindings.findChildViewById(rootView, id);
      if (viewImgMask == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the field order. The root is
      // cast to CardView only here, so a root of another type throws ClassCastException after all
      // lookups pass.
      return new ExitReadingLayoutBookItemCardLayoutBinding((CardView) rootView, cornerInCover,
          ivContent, emptyContentViewStub, guideRightViewStub, author, bookDesc, bookName,
          viewImgMask);
    }
    // getResourceName gives the package:type/entry form of the missing ID for the message; an
    // unresolvable ID raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
