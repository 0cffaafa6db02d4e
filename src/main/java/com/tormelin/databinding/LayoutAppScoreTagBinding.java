/*
 * Gives typed access to the tag item layout's refresh icon and tag name text. The inflate
 * overloads create the layout and pass its root to bind. bind looks up both views by id and
 * throws, naming the first one absent. Callers that already hold a view inflated from this layout
 * can call bind directly.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutAppScoreTagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconRefresh;

  @NonNull
  public final TextView tagName;

  public LayoutAppScoreTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconRefresh, @NonNull TextView tagName) {
    this.rootView = rootView;
    this.iconRefresh = iconRefresh;
    this.tagName = tagName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppScoreTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppScoreTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and attaching happens below. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_app_score_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppScoreTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // icon_refresh is checked before tag_name, so if both are absent the message names
      // icon_refresh.
      id = R.id.icon_refresh;
      ImageView iconRefresh = ViewBindings.findChildViewById(rootView, id);
      if (iconRefresh == null) {
        break missingId;
      }

      id = R.id.tag_name;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutAppScoreTagBinding((ConstraintLayout) rootView, iconRefresh, tagName);
    }
    // The message carries the full resource name of the failing id, such as one ending in
    // ":id/tag_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
