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
import com.tormelin.widgets.SpaceView;

public final class BookDetailDiscountViewLayoutBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final CustomCountDowView discountCountDown;

  @NonNull public final ImageView discountImg;

  @NonNull public final TextView discountTitleTv;

  /**
   * Found under R.id.high_light. BookDetailLimitedTimeLayoutBinding binds the same id as an
   * ImageView, so the type depends on which layout was inflated.
   */
  @NonNull public final SpaceView highLight;

  public BookDetailDiscountViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView discountCountDown, @NonNull ImageView discountImg,
      @NonNull TextView discountTitleTv, @NonNull SpaceView highLight) {
    this.rootView = rootView;
    this.discountCountDown = discountCountDown;
    this.discountImg = discountImg;
    this.discountTitleTv = discountTitleTv;
    this.highLight = highLight;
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
  public static BookDetailDiscountViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailDiscountViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.book_detail_discount_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailDiscountViewLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.discount_count_down;
      CustomCountDowView discountCountDown = ViewBindings.findChildViewById(rootView, id);
      if (discountCountDown == null) {
        break missingId;
      }

      id = R.id.discount_img;
      ImageView discountImg = ViewBindings.findChildViewById(rootView, id);
      if (discountImg == null) {
        break missingId;
      }

      id = R.id.discount_title_tv;
      TextView discountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (discountTitleTv == null) {
        break missingId;
      }

      id = R.id.high_light;
      // If the view with this id is not a SpaceView, the assignment throws ClassCastException
      // instead of taking the missing-id path.
      SpaceView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      return new BookDetailDiscountViewLayoutBinding((ConstraintLayout) rootView, discountCountDown,
          discountImg, discountTitleTv, highLight);
    }
    // id is left at the first failed lookup. For example, a missing discount_img stops the search
    // before discount_title_tv and high_light, and the message names discount_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
