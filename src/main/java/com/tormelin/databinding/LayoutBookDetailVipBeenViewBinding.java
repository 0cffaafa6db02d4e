/*
 * Binds the layout_book_detail_vip_been_view layout, a ConstraintLayout root containing left and
 * right arrow images, a background view and a content text view. inflate produces the tree and
 * calls bind, and bind also accepts a root inflated elsewhere. An instance exists only after all
 * four children are located, so its fields are never null.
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

public final class LayoutBookDetailVipBeenViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final View bgView;

  @NonNull
  public final TextView contentText;

  public LayoutBookDetailVipBeenViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull View bgView,
      @NonNull TextView contentText) {
    this.rootLayout = rootLayout;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.bgView = bgView;
    this.contentText = contentText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookDetailVipBeenViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailVipBeenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, while attachToRoot stays false.
    // The next step adds the view only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_book_detail_vip_been_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailVipBeenViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order arrow_left, arrow_right, bg_v, tv_content. id always holds the ID
    // just searched, so a break reports the first one missing.
    missingId: {
      id = R.id.arrow_left;
      ImageView arrowLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.bg_v;
      // The background is kept as a plain View, with no cast, so its declared type in the layout
      // is unconstrained.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new LayoutBookDetailVipBeenViewBinding((ConstraintLayout) rootView, arrowLeft,
          arrowRight, bgView, contentText);
    }
    // Gives the exception the missing view's full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
