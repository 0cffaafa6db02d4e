/*
 * Binds the layout_chapter_pay_discount layout: a LinearLayout root with a CustomCountDowView, an
 * ImageView and a TextView. inflate creates the layout and calls bind. bind looks up the three ids
 * in order and throws on the first that is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;

public final class LayoutChapterPayDiscountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound to the id count_down_view_discount, not count_down_view; look it up under that id in the
   * layout.
   */
  @NonNull
  public final CustomCountDowView countDownView;

  @NonNull
  public final ImageView ivDiscountTips;

  @NonNull
  public final TextView tvDiscount;

  public LayoutChapterPayDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCountDowView countDownView, @NonNull ImageView ivDiscountTips,
      @NonNull TextView tvDiscount) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.ivDiscountTips = ivDiscountTips;
    this.tvDiscount = tvDiscount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; parent, if given, only supplies
    // layout params until addView attaches it below.
    View root = inflater.inflate(R.layout.layout_chapter_pay_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayDiscountBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error can name the missing view. If tv_discount alone is
    // missing, the first two lookups pass and the message names tv_discount.
    missingId: {
      id = R.id.count_down_view_discount;
      CustomCountDowView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.iv_discount_tips;
      ImageView ivDiscountTips = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountTips == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root; another root type throws ClassCastException.
      return new LayoutChapterPayDiscountBinding((LinearLayout) rootView, countDownView,
          ivDiscountTips, tvDiscount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
