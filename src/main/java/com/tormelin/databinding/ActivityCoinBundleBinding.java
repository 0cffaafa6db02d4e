/*
 * Binds the three child views of the activity_coin_bundle resource to typed fields under a
 * NestedScrollView root. inflate builds the tree, and bind resolves adapterHeightImageView,
 * bundles and rules in that order. It returns a binding only when all three exist; otherwise it
 * throws with the resource name of the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AdapterHeightImageView;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class ActivityCoinBundleBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final AdapterHeightImageView adapterHeightImageView;

  @NonNull
  public final RecyclerView bundles;

  @NonNull
  public final ExpandableHeightListView rules;

  public ActivityCoinBundleBinding(@NonNull NestedScrollView rootView,
      @NonNull AdapterHeightImageView adapterHeightImageView, @NonNull RecyclerView bundles,
      @NonNull ExpandableHeightListView rules) {
    this.rootView = rootView;
    this.adapterHeightImageView = adapterHeightImageView;
    this.bundles = bundles;
    this.rules = rules;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public NestedScrollView getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinBundleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinBundleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets this layout's root; a parent passed here only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_coin_bundle, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since it runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinBundleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.adapterHeightImageView;
      AdapterHeightImageView adapterHeightImageView = ViewBindings.findChildViewById(rootView, id);
      if (adapterHeightImageView == null) {
        break missingId;
      }

      id = R.id.bundles;
      RecyclerView bundles = ViewBindings.findChildViewById(rootView, id);
      if (bundles == null) {
        break missingId;
      }

      id = R.id.rules;
      ExpandableHeightListView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      // Only reached once all three lookups succeed; the cast requires a NestedScrollView root.
      return new ActivityCoinBundleBinding((NestedScrollView) rootView, adapterHeightImageView,
          bundles, rules);
    }
    // id holds the failed lookup, for example R.id.rules when the first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
