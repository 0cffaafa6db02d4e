/*
 * Collects the nine required children of layout_chapter_pay_new_vip under a ConstraintLayout root:
 * five TextView and four SpaceView. inflate builds the tree and hands it to bind. bind finds each
 * child by id in a fixed order and returns a binding only when every lookup succeeds; otherwise it
 * throws with the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayNewVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView action;

  @NonNull
  public final SpaceView bg;

  @NonNull
  public final TextView corner;

  @NonNull
  public final SpaceView iconVip;

  @NonNull
  public final SpaceView mask;

  @NonNull
  public final TextView origin;

  @NonNull
  public final SpaceView stateDefault;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * The fields are final and assigned once, so a binding points at the same views for its whole
   * life. Nothing here verifies the arguments; bind does that before calling.
   */
  public LayoutChapterPayNewVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView action, @NonNull SpaceView bg, @NonNull TextView corner,
      @NonNull SpaceView iconVip, @NonNull SpaceView mask, @NonNull TextView origin,
      @NonNull SpaceView stateDefault, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.action = action;
    this.bg = bg;
    this.corner = corner;
    this.iconVip = iconVip;
    this.mask = mask;
    this.origin = origin;
    this.stateDefault = stateDefault;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same root as getRoot, kept as ConstraintLayout instead of widened to View.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayNewVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without parent layout params; the caller must add it to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayNewVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent is used only to create layout params. Attaching happens
    // explicitly below, and only when asked.
    View root = inflater.inflate(R.layout.layout_chapter_pay_new_vip, parent, false);
    // A null parent with attachToParent true fails at addView, so that combination needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayNewVipBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order shown, and the first failure breaks out with id still set to it.
    // For example, if action and bg are found but corner is not, id is R.id.corner when the block
    // exits. The six later views are never checked.
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      SpaceView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.state_default;
      SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
      if (stateDefault == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a ConstraintLayout.
      return new LayoutChapterPayNewVipBinding((ConstraintLayout) rootView, action, bg, corner,
          iconVip, mask, origin, stateDefault, subTitle, title);
    }
    // Only one id is ever reported, the first missing one, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
