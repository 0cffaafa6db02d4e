/*
 * Binds the layout_chapter_pay_coin_more_charge layout: a ConstraintLayout root holding a
 * SpaceView with id bg_view and an ImageView with id more_im. inflate creates the layout and calls
 * bind. bind looks both views up in that order and throws NullPointerException naming the first id
 * it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayCoinMoreChargeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final ImageView moreIm;

  public LayoutChapterPayCoinMoreChargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgView, @NonNull ImageView moreIm) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.moreIm = moreIm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayCoinMoreChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayCoinMoreChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_more_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayCoinMoreChargeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_view;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.more_im;
      ImageView moreIm = ViewBindings.findChildViewById(rootView, id);
      if (moreIm == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutChapterPayCoinMoreChargeBinding((ConstraintLayout) rootView, bgView, moreIm);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
