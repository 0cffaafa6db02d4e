/*
 * Binds layout_book_store_s15: a ConstraintLayout root holding two SpaceView children,
 * bg_indicator and indicator, a RecyclerView under categories and a NestedScrollableHost under
 * host. inflate builds the tree and calls bind, which looks up the four in the order bg_indicator,
 * categories, host, indicator and constructs the binding only when all are found.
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
import com.tormelin.welfare.view.NestedScrollableHost;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreS15Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * bgIndicator and indicator share the SpaceView type and are told apart only by their IDs.
   */
  @NonNull
  public final SpaceView bgIndicator;

  @NonNull
  public final RecyclerView categories;

  @NonNull
  public final NestedScrollableHost host;

  @NonNull
  public final SpaceView indicator;

  public LayoutBookStoreS15Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView bgIndicator, @NonNull RecyclerView categories,
      @NonNull NestedScrollableHost host, @NonNull SpaceView indicator) {
    this.rootLayout = rootLayout;
    this.bgIndicator = bgIndicator;
    this.categories = categories;
    this.host = host;
    this.indicator = indicator;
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
  public static LayoutBookStoreS15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets its layout parameters apply to the root even though the inflater
    // never attaches it.
    View root = inflater.inflate(R.layout.layout_book_store_s15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS15Binding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that ID. For example, with categories absent
    // the search stops there, and host and indicator are not searched.
    missingId: {
      id = R.id.bg_indicator;
      SpaceView bgIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bgIndicator == null) {
        break missingId;
      }

      id = R.id.categories;
      RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.host;
      NestedScrollableHost host = ViewBindings.findChildViewById(rootView, id);
      if (host == null) {
        break missingId;
      }

      id = R.id.indicator;
      SpaceView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new LayoutBookStoreS15Binding((ConstraintLayout) rootView, bgIndicator, categories,
          host, indicator);
    }
    // The ID is resolved to a readable name only on this failure path. getResourceName itself
    // throws Resources.NotFoundException for an ID it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
