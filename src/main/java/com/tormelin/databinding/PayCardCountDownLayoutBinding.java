/*
 * Gives typed access to the views of the pay_card_count_down_layout resource. That means three
 * text views, each paired with a background view, plus two divider texts, all under a
 * ConstraintLayout root. The views can come from the inflate overloads, which inflate and then
 * delegate to bind, or from bind alone on an existing root. bind resolves the eight ids in field
 * order and throws NullPointerException naming the first one it cannot find. The binding for the
 * retention card layout also calls bind on a nested child, so that layout's structure depends on
 * this one.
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

public final class PayCardCountDownLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout to fill it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView divider1;

  @NonNull
  public final TextView divider2;

  @NonNull
  public final View hBgView;

  @NonNull
  public final TextView hTv;

  @NonNull
  public final View mBgView;

  @NonNull
  public final TextView mTv;

  @NonNull
  public final View sBgView;

  @NonNull
  public final TextView sTv;

  /**
   * Plain assignment with no checks; bind is the only shown caller, and it passes only non-null
   * views.
   */
  public PayCardCountDownLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView divider1, @NonNull TextView divider2, @NonNull View hBgView,
      @NonNull TextView hTv, @NonNull View mBgView, @NonNull TextView mTv, @NonNull View sBgView,
      @NonNull TextView sTv) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.hBgView = hBgView;
    this.hTv = hTv;
    this.mBgView = mBgView;
    this.mTv = mTv;
    this.sBgView = sBgView;
    this.sTv = sTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCardCountDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which is the only safe pairing since
    // attaching needs a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCardCountDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; adding to parent happens afterwards and only
    // on request, and a null parent then throws in addView.
    View root = inflater.inflate(R.layout.pay_card_count_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCardCountDownLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order from divider_1 to s_tv, and id is updated before each one. A
    // break therefore leaves id holding the first missing view: if only m_tv is absent, the
    // exception names m_tv even though the two ids after it were never checked.
    missingId: {
      id = R.id.divider_1;
      TextView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      TextView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.h_bg_view;
      View hBgView = ViewBindings.findChildViewById(rootView, id);
      if (hBgView == null) {
        break missingId;
      }

      id = R.id.h_tv;
      TextView hTv = ViewBindings.findChildViewById(rootView, id);
      if (hTv == null) {
        break missingId;
      }

      id = R.id.m_bg_view;
      View mBgView = ViewBindings.findChildViewById(rootView, id);
      if (mBgView == null) {
        break missingId;
      }

      id = R.id.m_tv;
      TextView mTv = ViewBindings.findChildViewById(rootView, id);
      if (mTv == null) {
        break missingId;
      }

      id = R.id.s_bg_view;
      View sBgView = ViewBindings.findChildViewById(rootView, id);
      if (sBgView == null) {
        break missingId;
      }

      id = R.id.s_tv;
      TextView sTv = ViewBindings.findChildViewById(rootView, id);
      if (sTv == null) {
        break missingId;
      }

      // All eight views exist at this point; a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new PayCardCountDownLayoutBinding((ConstraintLayout) rootView, divider1, divider2,
          hBgView, hTv, mBgView, mTv, sBgView, sTv);
    }
    // The message carries the full resource name of the id that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
