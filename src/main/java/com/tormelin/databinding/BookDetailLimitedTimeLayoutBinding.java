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
import com.tormelin.widgets.CustomCountDowView;

public final class BookDetailLimitedTimeLayoutBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final CustomCountDowView countDown;

  /**
   * Bound from R.id.high_light as an ImageView, while the discount layout binds the same id as a
   * SpaceView. Each binding casts to its own layout's type.
   */
  @NonNull public final ImageView highLight;

  @NonNull public final ImageView limitImg;

  @NonNull public final TextView limitTitleTv;

  /**
   * No null checks here, so instances built directly skip the id validation that bind performs.
   */
  public BookDetailLimitedTimeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDown, @NonNull ImageView highLight,
      @NonNull ImageView limitImg, @NonNull TextView limitTitleTv) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.highLight = highLight;
    this.limitImg = limitImg;
    this.limitTitleTv = limitTitleTv;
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
  public static BookDetailLimitedTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailLimitedTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.book_detail_limited_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailLimitedTimeLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.count_down;
      // A view under count_down that is not a CustomCountDowView throws ClassCastException on this
      // assignment instead of being reported as missing.
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.high_light;
      ImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.limit_img;
      ImageView limitImg = ViewBindings.findChildViewById(rootView, id);
      if (limitImg == null) {
        break missingId;
      }

      id = R.id.limit_title_tv;
      TextView limitTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (limitTitleTv == null) {
        break missingId;
      }

      return new BookDetailLimitedTimeLayoutBinding((ConstraintLayout) rootView, countDown,
          highLight, limitImg, limitTitleTv);
    }
    // For example, if count_down exists but high_light does not, id is R.id.high_light here, and
    // limit_img and limit_title_tv are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
