/*
 * Binds layout_book_store_s52, a LinearLayout containing an AutoScrollViewPager and a RecyclerView
 * named indicator. inflate builds the layout and bind finds both children by ID, throwing a
 * NullPointerException that names the first missing one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AutoScrollViewPager;

public final class LayoutBookStoreS52Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AutoScrollViewPager pager;

  /**
   * Typed as RecyclerView; because the lookup below is generic, a view of another type under this
   * ID fails with ClassCastException at the assignment rather than returning null.
   */
  @NonNull
  public final RecyclerView indicator;

  public LayoutBookStoreS52Binding(@NonNull LinearLayout rootView, @NonNull AutoScrollViewPager pager, @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.pager = pager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS52Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS52Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root from its layout attributes;
    // attachment happens separately below.
    View root = inflater.inflate(R.layout.layout_book_store_s52, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS52Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      // Only views under the root are searched; the root itself is not matched against R.id.pager.
      AutoScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new LayoutBookStoreS52Binding((LinearLayout) rootView, pager, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
