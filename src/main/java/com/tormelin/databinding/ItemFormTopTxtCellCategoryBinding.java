/*
 * Binds the item_form_top_txt_cell_category layout: a LinearLayout root holding two included
 * sub-layouts with ids left and right. bind finds each included root by id and passes it to
 * ItemFormTopTxtCell3SubBinding.bind, so the result holds two nested bindings rather than raw
 * views. Every inflate path goes through bind, so a layout that lacks either id fails when the
 * binding is created, not when a field is first used.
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

public final class ItemFormTopTxtCellCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the view with id left; its own fields reach that view's children.
   */
  @NonNull
  public final ItemFormTopTxtCell3SubBinding left;

  @NonNull
  public final ItemFormTopTxtCell3SubBinding right;

  public ItemFormTopTxtCellCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFormTopTxtCell3SubBinding left, @NonNull ItemFormTopTxtCell3SubBinding right) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      // The left view is fully bound before right is looked up, so when both ids are missing the
      // exception names left.
      ItemFormTopTxtCell3SubBinding binding_left = ItemFormTopTxtCell3SubBinding.bind(left);

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemFormTopTxtCell3SubBinding binding_right = ItemFormTopTxtCell3SubBinding.bind(right);

      return new ItemFormTopTxtCellCategoryBinding((LinearLayout) rootView, binding_left,
          binding_right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
