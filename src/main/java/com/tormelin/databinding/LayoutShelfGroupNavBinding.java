/*
 * Binds the layout_shelf_group_nav layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up three TextViews by ID and wraps them, with the LinearLayout
 * root, in an immutable holder. Callers either inflate a fresh tree or call bind on a root that is
 * already inflated.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutShelfGroupNavBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView addFolder;

  @NonNull
  public final TextView toHome;

  @NonNull
  public final TextView upLevel;

  public LayoutShelfGroupNavBinding(@NonNull LinearLayout rootLayout, @NonNull TextView addFolder,
      @NonNull TextView toHome, @NonNull TextView upLevel) {
    this.rootLayout = rootLayout;
    this.addFolder = addFolder;
    this.toHome = toHome;
    this.upLevel = upLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutShelfGroupNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShelfGroupNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params while still returning
    // this layout's own root, which bind needs. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_shelf_group_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShelfGroupNavBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still holding the ID
    // that failed. For example, if add_foder is found but to_home is not, the message names
    // to_home.
    missingId: {
      id = R.id.add_foder;
      TextView addFolder = ViewBindings.findChildViewById(rootView, id);
      if (addFolder == null) {
        break missingId;
      }

      id = R.id.to_home;
      TextView toHome = ViewBindings.findChildViewById(rootView, id);
      if (toHome == null) {
        break missingId;
      }

      id = R.id.up_level;
      TextView upLevel = ViewBindings.findChildViewById(rootView, id);
      if (upLevel == null) {
        break missingId;
      }

      return new LayoutShelfGroupNavBinding((LinearLayout) rootView, addFolder, toHome, upLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // a readable name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
