/*
 * Wraps the popup_person_menu layout, holding its ConstraintLayout root and four required child
 * views, two TextViews and two ImageViews, found by ID. inflate always defers to bind, which
 * checks the IDs in turn and throws a NullPointerException naming the first one it cannot find.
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

public final class PopupPersonMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView blackBtn;

  @NonNull
  public final ImageView blackIcon;

  @NonNull
  public final TextView reportBtn;

  @NonNull
  public final ImageView reportIcon;

  /**
   * Stores the references without validation; bind is the path that proves each one exists under
   * the same root.
   */
  public PopupPersonMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView blackBtn,
      @NonNull ImageView blackIcon, @NonNull TextView reportBtn, @NonNull ImageView reportIcon) {
    this.rootView = rootView;
    this.blackBtn = blackBtn;
    this.blackIcon = blackIcon;
    this.reportBtn = reportBtn;
    this.reportIcon = reportIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPersonMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since it is passed straight to addView.
   */
  @NonNull
  public static PopupPersonMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_person_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPersonMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all four lookups one failure exit; id always holds the ID being
    // searched when a break happens, so black_btn is the one reported if several IDs are missing.
    missingId: {
      id = R.id.black_btn;
      TextView blackBtn = ViewBindings.findChildViewById(rootView, id);
      if (blackBtn == null) {
        break missingId;
      }

      id = R.id.black_icon;
      ImageView blackIcon = ViewBindings.findChildViewById(rootView, id);
      if (blackIcon == null) {
        break missingId;
      }

      id = R.id.report_btn;
      TextView reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.report_icon;
      ImageView reportIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIcon == null) {
        break missingId;
      }

      // Requires the top element of the layout to be a ConstraintLayout; any other type makes the
      // cast throw ClassCastException.
      return new PopupPersonMenuBinding((ConstraintLayout) rootView, blackBtn, blackIcon, reportBtn,
          reportIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
