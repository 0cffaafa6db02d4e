/*
 * Wraps the layout_book_detail_oper_tab layout, with a RelativeLayout root, and exposes its center
 * view, content LinearLayout, icon and name and tip text views as final fields. inflate creates
 * the view tree and then hands it to bind. bind resolves the five children by ID one at a time and
 * throws if any is absent, so a built instance never holds a null view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookDetailOperTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View centerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView tipView;

  public LayoutBookDetailOperTabBinding(@NonNull RelativeLayout rootLayout,
      @NonNull View centerView, @NonNull LinearLayout contentLayout, @NonNull ImageView iconView,
      @NonNull TextView nameView, @NonNull TextView tipView) {
    this.rootLayout = rootLayout;
    this.centerView = centerView;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.nameView = nameView;
    this.tipView = tipView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookDetailOperTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailOperTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to that
    // parent. The view is added only when attachToParent is true, and a null parent then fails in
    // addView.
    View root = inflater.inflate(R.layout.layout_book_detail_oper_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailOperTabBinding bind(@NonNull View rootView) {
    int id;
    // If several IDs are missing, the message names only the first one in the order center,
    // content, icon, name, tip, because id is updated just before each lookup.
    missingId: {
      id = R.id.center;
      // The center view is kept as a plain View, so no cast is applied and any view type with this
      // ID is accepted.
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tipView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new LayoutBookDetailOperTabBinding((RelativeLayout) rootView, centerView, contentLayout,
          iconView, nameView, tipView);
    }
    // Converts the remembered ID into its resource name so the exception identifies which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
