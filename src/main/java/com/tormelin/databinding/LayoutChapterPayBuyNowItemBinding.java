/*
 * Wraps an inflated layout_chapter_pay_buy_now_item tree, holding a ConstraintLayout root, a
 * SpaceView and four TextViews, each in a final field. inflate produces the tree and bind fills
 * the fields by id in a fixed order, throwing on the first absent child. bind can also be applied
 * to a root of this layout that was inflated elsewhere.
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
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayBuyNowItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The view with this id must be a SpaceView; a view of another class makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final SpaceView bg;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView discountBig;

  @NonNull
  public final TextView extra;

  @NonNull
  public final TextView title;

  public LayoutChapterPayBuyNowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bg, @NonNull TextView discount, @NonNull TextView discountBig,
      @NonNull TextView extra, @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.discount = discount;
    this.discountBig = discountBig;
    this.extra = extra;
    this.title = title;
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
  public static LayoutChapterPayBuyNowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBuyNowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root; it is added to the parent
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.layout_chapter_pay_buy_now_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBuyNowItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // discount and discount_big are separate ids. If discount_big is absent while bg and discount
    // exist, id holds R.id.discount_big at the break.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_big;
      TextView discountBig = ViewBindings.findChildViewById(rootView, id);
      if (discountBig == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a ConstraintLayout for this cast.
      return new LayoutChapterPayBuyNowItemBinding((ConstraintLayout) rootView, bg, discount,
          discountBig, extra, title);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
