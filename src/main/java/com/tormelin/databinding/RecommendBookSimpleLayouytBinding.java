/*
 * Binds recommend_book_simple_layouyt, whose root ConstraintLayout is exposed twice, as rootView
 * and as containerLayout. inflate builds the tree and passes the root to bind. bind finds
 * author_tv, book_cover, book_name_tv and corner_in_cover in that order. It then reuses the root
 * for the container field instead of looking it up, and throws naming the first missing id if any
 * lookup fails.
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
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class RecommendBookSimpleLayouytBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final TextView bookNameTv;

  @NonNull
  public final ConnerMarkView cornerInCover;

  /**
   * The same object as rootView, so a change made through either field affects the one root view.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  public RecommendBookSimpleLayouytBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorTv, @NonNull RoundedImageView bookCover, @NonNull TextView bookNameTv,
      @NonNull ConnerMarkView cornerInCover, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.authorTv = authorTv;
    this.bookCover = bookCover;
    this.bookNameTv = bookNameTv;
    this.cornerInCover = cornerInCover;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendBookSimpleLayouytBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendBookSimpleLayouytBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind expects, while the parent
    // still supplies LayoutParams; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recommend_book_simple_layouyt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendBookSimpleLayouytBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.author_tv;
      TextView authorTv = ViewBindings.findChildViewById(rootView, id);
      if (authorTv == null) {
        break missingId;
      }

      id = R.id.book_cover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name_tv;
      TextView bookNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTv == null) {
        break missingId;
      }

      id = R.id.corner_in_cover;
      ConnerMarkView cornerInCover = ViewBindings.findChildViewById(rootView, id);
      if (cornerInCover == null) {
        break missingId;
      }

      // No lookup is done for the container: the root itself is cast. This field can therefore
      // never be the id reported below, and a root of another type fails here with
      // ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new RecommendBookSimpleLayouytBinding((ConstraintLayout) rootView, authorTv, bookCover,
          bookNameTv, cornerInCover, containerLayout);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
