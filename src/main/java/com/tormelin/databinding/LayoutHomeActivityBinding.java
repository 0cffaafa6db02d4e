/*
 * Holds the single image view of the home page activity icon layout, together with its
 * ConstraintLayout root. The inflate methods build the layout, and bind checks that the activity
 * image is present before wrapping it. If it is absent, bind throws a NullPointerException naming
 * its id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * 首页【活动】icon
 */
public final class LayoutHomeActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView activityImage;

  public LayoutHomeActivityBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView activityImage) {
    this.rootLayout = rootLayout;
    this.activityImage = activityImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutHomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required child, the error path can only ever report R.id.activity. A root of a
   * different class fails at the ConstraintLayout cast.
   */
  @NonNull
  public static LayoutHomeActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity;
      ImageView activityImage = ViewBindings.findChildViewById(rootView, id);
      if (activityImage == null) {
        break missingId;
      }

      return new LayoutHomeActivityBinding((ConstraintLayout) rootView, activityImage);
    }
    // The message is built from the resource name rather than the raw int so the failure shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
