/*
 * Binds the item_form_top_txt_cell_category_xmly layout: a LinearLayout root with three included
 * cells, center, left and right. Each cell is an ItemFormTopTxtCell3SubXmlyBinding that holds one
 * title TextView. bind resolves the cells in the order center, left, right, and binds each one
 * before it looks up the next. Each cell's bind in turn requires its title, so a complete binding
 * means all three cells and their three titles were found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemFormTopTxtCellCategoryXmlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The center cell is declared and checked first, ahead of left and right.
   */
  @NonNull
  public final ItemFormTopTxtCell3SubXmlyBinding center;

  @NonNull
  public final ItemFormTopTxtCell3SubXmlyBinding left;

  @NonNull
  public final ItemFormTopTxtCell3SubXmlyBinding right;

  public ItemFormTopTxtCellCategoryXmlyBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFormTopTxtCell3SubXmlyBinding center,
      @NonNull ItemFormTopTxtCell3SubXmlyBinding left,
      @NonNull ItemFormTopTxtCell3SubXmlyBinding right) {
    this.rootView = rootView;
    this.center = center;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryXmlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryXmlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_category_xmly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryXmlyBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // Example: if the layout has center but lacks both left and right, the check for left breaks
      // out first, so the message names left and right is never looked up.
      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }
      // This call throws from the nested class if the center cell has no title. That message then
      // names title, not center.
      ItemFormTopTxtCell3SubXmlyBinding binding_center = ItemFormTopTxtCell3SubXmlyBinding.bind(center);

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      ItemFormTopTxtCell3SubXmlyBinding binding_left = ItemFormTopTxtCell3SubXmlyBinding.bind(left);

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemFormTopTxtCell3SubXmlyBinding binding_right = ItemFormTopTxtCell3SubXmlyBinding.bind(right);

      // The constructor takes the cells as center, left, right, in the same order they were looked
      // up.
      return new ItemFormTopTxtCellCategoryXmlyBinding((LinearLayout) rootView, binding_center,
          binding_left, binding_right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
