/*
 * Binds the list_item_cost layout, a RelativeLayout holding three TextViews. inflate builds the
 * tree and passes it to bind. bind finds cost, time and title by id and returns a binding only
 * when all three exist; otherwise it throws, naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListItemCostBinding implements ViewBinding {
  /**
   * The root cast to RelativeLayout in bind, and the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  public ListItemCostBinding(@NonNull RelativeLayout rootView, @NonNull TextView cost,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.cost = cost;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the row itself is returned. parent supplies
    // LayoutParams when present and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cost, time and title in that order. If both time and title are missing, the message
   * names time.
   */
  @NonNull
  public static ListItemCostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Fails with a ClassCastException when the root is not a RelativeLayout.
      return new ListItemCostBinding((RelativeLayout) rootView, cost, time, title);
    }
    // id still holds the failing lookup, so the message reports that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
