/*
 * Gives typed access to the views of the style_detail_web_book layout. inflate builds the view
 * tree and passes its root to bind, which finds each required child by ID, casts the root to
 * ConstraintLayout and fills the final fields through the constructor. If any listed child is
 * absent, the failure happens at bind time, not later when a field is used.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleDetailWebBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bookLevel;

  @NonNull
  public final TextView bookOtherInfo;

  @NonNull
  public final ConnerMarkView corner;

  @NonNull
  public final StyleBookCoverView cover;

  /**
   * This field holds the stub itself, not its content. Inflating the stub replaces it in the
   * hierarchy, so afterwards this reference points at a view that is no longer attached.
   */
  @NonNull
  public final ViewStub panelPrice;

  @NonNull
  public final TextView readNum;

  @NonNull
  public final TextView score;

  @NonNull
  public final RatingBar star;

  @NonNull
  public final TextView title;

  /**
   * The constructor stores the views as given, with no lookups or checks, so non-null fields are
   * guaranteed only when the object comes from bind.
   */
  public StyleDetailWebBookBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView bookLevel, @NonNull TextView bookOtherInfo, @NonNull ConnerMarkView corner,
      @NonNull StyleBookCoverView cover, @NonNull ViewStub panelPrice, @NonNull TextView readNum,
      @NonNull TextView score, @NonNull RatingBar star, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.bookLevel = bookLevel;
    this.bookOtherInfo = bookOtherInfo;
    this.corner = corner;
    this.cover = cover;
    this.panelPrice = panelPrice;
    this.readNum = readNum;
    this.score = score;
    this.star = star;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StyleDetailWebBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailWebBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.style_detail_web_book, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleDetailWebBookBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // id always holds the ID currently being searched for, so a null lookup that breaks out leaves
    // exactly that view's ID for the message. The checks run top to bottom, so when several views
    // are missing only the first one is reported.
    missingId: {
      id = R.id.book_level;
      ImageView bookLevel = ViewBindings.findChildViewById(rootView, id);
      if (bookLevel == null) {
        break missingId;
      }

      id = R.id.bookOtherInfo;
      TextView bookOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookOtherInfo == null) {
        break missingId;
      }

      id = R.id.corner;
      ConnerMarkView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.panel_price;
      ViewStub panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.star;
      RatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout, and any other type throws
      // ClassCastException here.
      return new StyleDetailWebBookBinding((ConstraintLayout) rootView, bookLevel, bookOtherInfo,
          corner, cover, panelPrice, readNum, score, star, title);
    }
    // For example, if cover is missing, id is R.id.cover and getResourceName returns a qualified
    // name in the form package:id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
