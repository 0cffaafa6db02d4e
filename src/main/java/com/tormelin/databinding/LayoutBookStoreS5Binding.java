/*
 * Binds layout_book_store_s5, a FrameLayout root holding a background ImageView, an
 * AutoScrollViewPager and an indicator RecyclerView. Creation goes inflate, then bind, then the
 * constructor: bind looks up the three children in declaration order and builds the binding only
 * when all are present, otherwise it throws with the first missing ID's resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AutoScrollViewPager;

public final class LayoutBookStoreS5Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bannerBackground;

  @NonNull
  public final AutoScrollViewPager viewPager;

  @NonNull
  public final RecyclerView indicator;

  /**
   * Stores the views without checks; callers going through bind get the guarantee that none is
   * null.
   */
  public LayoutBookStoreS5Binding(@NonNull FrameLayout rootView, @NonNull ImageView bannerBackground, @NonNull AutoScrollViewPager viewPager, @NonNull RecyclerView indicator) {
    this.rootView = rootView;
    this.bannerBackground = bannerBackground;
    this.viewPager = viewPager;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply the root's layout attributes
    // for that parent while still returning the root itself.
    View root = inflater.inflate(R.layout.layout_book_store_s5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_background;
      ImageView bannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      // The lookup uses view_pager; renaming that ID in the layout makes every bind fail at this
      // step.
      id = R.id.view_pager;
      AutoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      RecyclerView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new LayoutBookStoreS5Binding((FrameLayout) rootView, bannerBackground, viewPager, indicator);
    }
    // Example: with banner_background present but view_pager absent, the message names view_pager
    // and indicator is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
