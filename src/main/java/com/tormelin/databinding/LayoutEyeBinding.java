/*
 * Holds typed references to an inflated eye layout whose RelativeLayout root contains a
 * listen-goto button, two eye images and three LinearLayout panels. The inflate overloads build
 * the tree and pass it to bind, which looks up each child by ID in a fixed order and returns the
 * holder, or throws naming the first view not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutEyeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnListenGoto;

  /**
   * Not a separate child: bind fills this with the root itself, so contentLayout and rootView are
   * the same object.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView imgEye1;

  @NonNull
  public final ImageView imgEye2;

  @NonNull
  public final LinearLayout panelHite;

  @NonNull
  public final LinearLayout panelListenGoto;

  @NonNull
  public final LinearLayout toLine;

  public LayoutEyeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnListenGoto,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView imgEye1, @NonNull ImageView imgEye2,
      @NonNull LinearLayout panelHite, @NonNull LinearLayout panelListenGoto,
      @NonNull LinearLayout toLine) {
    this.rootView = rootView;
    this.btnListenGoto = btnListenGoto;
    this.contentLayout = contentLayout;
    this.imgEye1 = imgEye1;
    this.imgEye2 = imgEye2;
    this.panelHite = panelHite;
    this.panelListenGoto = panelListenGoto;
    this.toLine = toLine;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEyeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEyeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent only provide layout parameters; the
    // addView below does the attaching, and it throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.layout_eye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEyeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break out of this block, it still holds
    // the ID that came back null.
    missingId: {
      id = R.id.btn_listen_goto;
      ImageView btnListenGoto = ViewBindings.findChildViewById(rootView, id);
      if (btnListenGoto == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no ID check; a root that is not a
      // RelativeLayout throws ClassCastException here, though a missing button is reported first.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.img_eye_1;
      ImageView imgEye1 = ViewBindings.findChildViewById(rootView, id);
      if (imgEye1 == null) {
        break missingId;
      }

      id = R.id.img_eye_2;
      ImageView imgEye2 = ViewBindings.findChildViewById(rootView, id);
      if (imgEye2 == null) {
        break missingId;
      }

      id = R.id.panel_hite;
      LinearLayout panelHite = ViewBindings.findChildViewById(rootView, id);
      if (panelHite == null) {
        break missingId;
      }

      id = R.id.panel_listen_goto;
      LinearLayout panelListenGoto = ViewBindings.findChildViewById(rootView, id);
      if (panelListenGoto == null) {
        break missingId;
      }

      id = R.id.to_line;
      LinearLayout toLine = ViewBindings.findChildViewById(rootView, id);
      if (toLine == null) {
        break missingId;
      }

      return new LayoutEyeBinding(contentLayout, btnListenGoto, contentLayout, imgEye1,
          imgEye2, panelHite, panelListenGoto, toLine);
    }
    // getResourceName converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
