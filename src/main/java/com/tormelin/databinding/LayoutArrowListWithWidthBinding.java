/*
 * Gives typed access to the arrow list layout: two arrow icons, a background frame and a
 * height-limited recycler list. Unlike most sibling bindings, its root is a LinearLayout. The
 * inflate overloads create the layout and hand the root to bind. bind looks up each required child
 * by id and throws, naming the first one absent; otherwise it builds the binding with final
 * fields. Callers may call bind directly on a view already inflated from this layout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.MaxHeightRecyclerView;

public final class LayoutArrowListWithWidthBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and bind's cast throws for any other
   * root type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final ImageView arrowTop;

  @NonNull
  public final FrameLayout bgView;

  @NonNull
  public final MaxHeightRecyclerView list;

  public LayoutArrowListWithWidthBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowDown, @NonNull ImageView arrowTop, @NonNull FrameLayout bgView,
      @NonNull MaxHeightRecyclerView list) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.arrowTop = arrowTop;
    this.bgView = bgView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArrowListWithWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArrowListWithWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens below. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_arrow_list_with_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArrowListWithWidthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // arrow_down is checked first, then arrow_top, bg_view and list. The first one absent is the
      // one reported.
      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.arrow_top;
      ImageView arrowTop = ViewBindings.findChildViewById(rootView, id);
      if (arrowTop == null) {
        break missingId;
      }

      id = R.id.bg_view;
      FrameLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.list;
      // The generic return type is checked at this assignment, so a view with this id that is not
      // a MaxHeightRecyclerView raises ClassCastException instead of yielding null.
      MaxHeightRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new LayoutArrowListWithWidthBinding((LinearLayout) rootView, arrowDown, arrowTop,
          bgView, list);
    }
    // The message ends with the failing id's full package:type/entry name, such as one ending in
    // ":id/list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
