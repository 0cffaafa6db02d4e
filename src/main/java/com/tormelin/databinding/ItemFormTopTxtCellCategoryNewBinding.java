/*
 * Binds the item_form_top_txt_cell_category_new layout: a ConstraintLayout root with two included
 * views, left and right, each wrapped by ItemFormTopTxtCell3ItemBinding. Inflation always ends in
 * bind, which finds both views by id in a fixed order and binds each one through the nested class.
 * It either returns a binding with both halves present or throws an exception naming the first id
 * it did not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemFormTopTxtCellCategoryNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a nested binding, not a View. Callers reach the inner widgets through it, and the
   * included root through its own root accessor.
   */
  @NonNull
  public final ItemFormTopTxtCell3ItemBinding left;

  @NonNull
  public final ItemFormTopTxtCell3ItemBinding right;

  public ItemFormTopTxtCellCategoryNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemFormTopTxtCell3ItemBinding left, @NonNull ItemFormTopTxtCell3ItemBinding right) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_cell_category_new, parent, false);
    // A null parent with attachToParent true throws here. Inflation used false, so the view is
    // added only through this explicit call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtCellCategoryNewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      // Nested binding of the left view; its failure modes are those of
      // ItemFormTopTxtCell3ItemBinding.bind.
      ItemFormTopTxtCell3ItemBinding binding_left = ItemFormTopTxtCell3ItemBinding.bind(left);

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemFormTopTxtCell3ItemBinding binding_right = ItemFormTopTxtCell3ItemBinding.bind(right);

      // The root must be a ConstraintLayout, unlike the LinearLayout root of the older category
      // layout; any other root type fails on this cast.
      return new ItemFormTopTxtCellCategoryNewBinding((ConstraintLayout) rootView, binding_left,
          binding_right);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
