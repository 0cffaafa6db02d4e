/*
 * Binds a ConstraintLayout-rooted layout holding a CustomCountDowView, a RecyclerView, a
 * TextViewAdapterItalic and a plain View named viewMask, all four required. The inflate overloads
 * inflate the layout, attach it on request and delegate to bind. bind resolves the four children
 * in field order and builds the binding only when every one is present. Otherwise it throws with
 * the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class LayoutActRechargeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomCountDowView countDownView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewAdapterItalic tvTitle;

  /**
   * Typed as View, so a view of any class under view_mask satisfies the lookup.
   */
  @NonNull
  public final View viewMask;

  public LayoutActRechargeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomCountDowView countDownView, @NonNull RecyclerView recyclerView,
      @NonNull TextViewAdapterItalic tvTitle, @NonNull View viewMask) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActRechargeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActRechargeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView below, so parent must be non-null whenever
    // attachToParent is true. When a parent is given, it still supplies layout parameters during
    // inflation.
    View root = inflater.inflate(R.layout.layout_act_recharge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActRechargeViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.count_down_view;
      CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The result is assigned to the custom TextViewAdapterItalic type. A view of another class
      // with this id fails with a ClassCastException here rather than producing null.
      TextViewAdapterItalic tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutActRechargeViewBinding((ConstraintLayout) rootView, countDownView,
          recyclerView, tvTitle, viewMask);
    }
    // If count_down_view is present but recycler_view is absent, id holds R.id.recycler_view and
    // the message ends in "id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
