/*
 * Binds the style_top_txt layout, whose LinearLayout root carries two icon views, a right-hand
 * text panel, a sort text and two labels. Both inflate overloads funnel into bind, which finds
 * each child by id, stops at the first one that is absent and reports it by resource name in a
 * NullPointerException. The panel field is not looked up: it is the root itself, so panel and
 * rootView refer to the same object.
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
import com.tormelin.zone.style.view.IconView;

public final class StyleTopTxtBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView iconLeft;

  @NonNull
  public final IconView iconRight;

  /**
   * When built by bind this is the same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LinearLayout panelTxtRight;

  @NonNull
  public final TextView sort;

  @NonNull
  public final TextView styLabelLeft;

  @NonNull
  public final IconView styLabelRight;

  public StyleTopTxtBinding(@NonNull LinearLayout rootView, @NonNull IconView iconLeft,
      @NonNull IconView iconRight, @NonNull LinearLayout panel,
      @NonNull LinearLayout panelTxtRight, @NonNull TextView sort, @NonNull TextView styLabelLeft,
      @NonNull IconView styLabelRight) {
    this.rootView = rootView;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.panel = panel;
    this.panelTxtRight = panelTxtRight;
    this.sort = sort;
    this.styLabelLeft = styLabelLeft;
    this.styLabelRight = styLabelRight;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleTopTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleTopTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the parent shape the root's layout params while the binding
    // still receives the root; the addView below then needs parent to be non-null.
    View root = inflater.inflate(R.layout.style_top_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTopTxtBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Before every lookup id is updated, so after a break it names the view that was not found;
    // checks run in declaration order.
    missingId: {
      id = R.id.icon_left;
      IconView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      IconView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      // No lookup and no missing-id check: the root is reused, and a root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout panel = (LinearLayout) rootView;

      id = R.id.panel_txt_right;
      LinearLayout panelTxtRight = ViewBindings.findChildViewById(rootView, id);
      if (panelTxtRight == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.sty_label_left;
      TextView styLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (styLabelLeft == null) {
        break missingId;
      }

      id = R.id.sty_label_right;
      IconView styLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (styLabelRight == null) {
        break missingId;
      }

      return new StyleTopTxtBinding((LinearLayout) rootView, iconLeft, iconRight, panel,
          panelTxtRight, sort, styLabelLeft, styLabelRight);
    }
    // Reached only through a break, so id is always one of the ids set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
