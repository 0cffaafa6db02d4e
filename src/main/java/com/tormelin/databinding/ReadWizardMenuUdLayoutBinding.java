/*
 * Gives typed access to the menu, previous and next parts of the read_wizard_menu_ud_layout
 * layout: SpaceViews, an ImageView and TextViews under a ConstraintLayout root. Both inflate
 * methods end in bind, which finds the nine child views in a fixed order and then casts the root.
 * It builds the instance only if every lookup succeeds; otherwise it throws with the first missing
 * id.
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
import com.tormelin.widgets.SpaceView;

public final class ReadWizardMenuUdLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView menuBg;

  @NonNull
  public final ImageView menuImg;

  @NonNull
  public final SpaceView menuLine;

  @NonNull
  public final TextView menuTv;

  @NonNull
  public final SpaceView nextBg;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final SpaceView preBg;

  @NonNull
  public final SpaceView preLine;

  @NonNull
  public final TextView preTv;

  /**
   * This is the same object as rootView when built through bind, because both are set from the
   * single cast root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public ReadWizardMenuUdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView menuBg, @NonNull ImageView menuImg, @NonNull SpaceView menuLine,
      @NonNull TextView menuTv, @NonNull SpaceView nextBg, @NonNull TextView nextTv,
      @NonNull SpaceView preBg, @NonNull SpaceView preLine, @NonNull TextView preTv,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.menuBg = menuBg;
    this.menuImg = menuImg;
    this.menuLine = menuLine;
    this.menuTv = menuTv;
    this.nextBg = nextBg;
    this.nextTv = nextTv;
    this.preBg = preBg;
    this.preLine = preLine;
    this.preTv = preTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadWizardMenuUdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadWizardMenuUdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, parent only supplies layout params; when attaching is
    // requested, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.read_wizard_menu_ud_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadWizardMenuUdLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing id.
    int id;
    missingId: {
      id = R.id.menu_bg;
      // The assignment casts the result to SpaceView, so a view of another class under menu_bg
      // fails with ClassCastException rather than with the missing-id error.
      SpaceView menuBg = ViewBindings.findChildViewById(rootView, id);
      if (menuBg == null) {
        break missingId;
      }

      id = R.id.menu_img;
      ImageView menuImg = ViewBindings.findChildViewById(rootView, id);
      if (menuImg == null) {
        break missingId;
      }

      id = R.id.menu_line;
      SpaceView menuLine = ViewBindings.findChildViewById(rootView, id);
      if (menuLine == null) {
        break missingId;
      }

      id = R.id.menu_tv;
      TextView menuTv = ViewBindings.findChildViewById(rootView, id);
      if (menuTv == null) {
        break missingId;
      }

      id = R.id.next_bg;
      SpaceView nextBg = ViewBindings.findChildViewById(rootView, id);
      if (nextBg == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.pre_bg;
      SpaceView preBg = ViewBindings.findChildViewById(rootView, id);
      if (preBg == null) {
        break missingId;
      }

      id = R.id.pre_line;
      SpaceView preLine = ViewBindings.findChildViewById(rootView, id);
      if (preLine == null) {
        break missingId;
      }

      id = R.id.pre_tv;
      TextView preTv = ViewBindings.findChildViewById(rootView, id);
      if (preTv == null) {
        break missingId;
      }

      // The cast follows all nine lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every child id has been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ReadWizardMenuUdLayoutBinding(rootLayout, menuBg, menuImg,
          menuLine, menuTv, nextBg, nextTv, preBg, preLine, preTv, rootLayout);
    }
    // Example: if pre_line is absent, the break leaves id at R.id.pre_line and the message ends
    // with that id's full resource name; pre_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
