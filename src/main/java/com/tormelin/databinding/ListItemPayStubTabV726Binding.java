/*
 * Binds the list_item_pay_stub_tab_v726 layout, a ConstraintLayout holding two TextViews, an
 * ImageView and a SpaceView. Both inflate methods build the tree and then call bind. bind looks up
 * the four views in order and constructs the binding only when every one is found; otherwise it
 * throws a NullPointerException carrying the first missing id's resource name.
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

public final class ListItemPayStubTabV726Binding implements ViewBinding {
  /**
   * The root, narrowed to ConstraintLayout by bind and returned from getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * disTv and disTvStyle2 are separate required TextViews. Both must exist in the layout whichever
   * one the caller fills.
   */
  @NonNull
  public final TextView disTv;

  @NonNull
  public final TextView disTvStyle2;

  @NonNull
  public final ImageView iconImg;

  /**
   * Filled from R.id.tip_style_bg_1. The lookup requires the view to be assignable to SpaceView.
   */
  @NonNull
  public final SpaceView tipStyleBg1;

  /**
   * Keeps the four references without checking them. bind is the path that verifies they were all
   * found.
   */
  public ListItemPayStubTabV726Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView disTv, @NonNull TextView disTvStyle2, @NonNull ImageView iconImg,
      @NonNull SpaceView tipStyleBg1) {
    this.rootView = rootView;
    this.disTv = disTv;
    this.disTvStyle2 = disTvStyle2;
    this.iconImg = iconImg;
    this.tipStyleBg1 = tipStyleBg1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPayStubTabV726Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no LayoutParams come from the root's layout attributes and the
    // tab is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPayStubTabV726Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the tab view. parent is used only for LayoutParams unless
    // attachToParent adds the view afterwards.
    View root = inflater.inflate(R.layout.list_item_pay_stub_tab_v726, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is dis_tv, dis_tv_style_2, icon_img, tip_style_bg_1. If icon_img and tip_style_bg_1 are
   * both missing, only icon_img is named.
   */
  @NonNull
  public static ListItemPayStubTabV726Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dis_tv;
      TextView disTv = ViewBindings.findChildViewById(rootView, id);
      if (disTv == null) {
        break missingId;
      }

      id = R.id.dis_tv_style_2;
      TextView disTvStyle2 = ViewBindings.findChildViewById(rootView, id);
      if (disTvStyle2 == null) {
        break missingId;
      }

      id = R.id.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.tip_style_bg_1;
      SpaceView tipStyleBg1 = ViewBindings.findChildViewById(rootView, id);
      if (tipStyleBg1 == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout, even after all four
      // lookups succeed.
      return new ListItemPayStubTabV726Binding((ConstraintLayout) rootView, disTv, disTvStyle2,
          iconImg, tipStyleBg1);
    }
    // Converts the failing numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
