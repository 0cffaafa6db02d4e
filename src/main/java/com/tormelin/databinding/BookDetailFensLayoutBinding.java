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
import com.tormelin.UserHeadView;

public final class BookDetailFensLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * fend1 through fend6 are separate fields bound to ids fend_1 to fend_6. Because bind fixes the
   * count, a seventh slot would need a new field, a constructor parameter and a lookup.
   */
  @NonNull
  public final UserHeadView fend1;

  @NonNull
  public final UserHeadView fend2;

  @NonNull
  public final UserHeadView fend3;

  @NonNull
  public final UserHeadView fend4;

  @NonNull
  public final UserHeadView fend5;

  @NonNull
  public final UserHeadView fend6;

  /**
   * Bound from R.id.title, the same id BookDetailCopyRightLayoutBinding uses. Each lookup searches
   * only under its own root, so the two do not collide.
   */
  @NonNull
  public final TextView titleView;

  public BookDetailFensLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull UserHeadView fend1, @NonNull UserHeadView fend2,
      @NonNull UserHeadView fend3, @NonNull UserHeadView fend4, @NonNull UserHeadView fend5,
      @NonNull UserHeadView fend6, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.fend1 = fend1;
    this.fend2 = fend2;
    this.fend3 = fend3;
    this.fend4 = fend4;
    this.fend5 = fend5;
    this.fend6 = fend6;
    this.titleView = titleView;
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
  public static BookDetailFensLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailFensLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_fens_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailFensLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.fend_1;
      UserHeadView fend1 = ViewBindings.findChildViewById(rootView, id);
      if (fend1 == null) {
        break missingId;
      }

      id = R.id.fend_2;
      UserHeadView fend2 = ViewBindings.findChildViewById(rootView, id);
      if (fend2 == null) {
        break missingId;
      }

      id = R.id.fend_3;
      UserHeadView fend3 = ViewBindings.findChildViewById(rootView, id);
      if (fend3 == null) {
        break missingId;
      }

      id = R.id.fend_4;
      UserHeadView fend4 = ViewBindings.findChildViewById(rootView, id);
      if (fend4 == null) {
        break missingId;
      }

      id = R.id.fend_5;
      UserHeadView fend5 = ViewBindings.findChildViewById(rootView, id);
      if (fend5 == null) {
        break missingId;
      }

      id = R.id.fend_6;
      UserHeadView fend6 = ViewBindings.findChildViewById(rootView, id);
      if (fend6 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BookDetailFensLayoutBinding((ConstraintLayout) rootView, arrowIcon, fend1, fend2,
          fend3, fend4, fend5, fend6, titleView);
    }
    // id holds the first missing id. For example, if fend_4 is absent, fend_5, fend_6 and title
    // are never looked up and the message names fend_4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
