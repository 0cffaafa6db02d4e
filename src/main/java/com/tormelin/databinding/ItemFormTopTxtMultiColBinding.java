/*
 * Binds the item_form_top_txt_multi_col layout: a LinearLayout row of four column cells, col0 to
 * col3, separated by three divider views. Each column is bound through
 * ItemFormTopTxtMultiColSubBinding.bind, which requires a content TextView and an image ImageView
 * inside it. bind checks all four columns first and then the dividers. The first lookup that fails
 * decides the exception message, and no partial binding is returned.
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

public final class ItemFormTopTxtMultiColBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The columns are fixed fields rather than a list, so code that fills them must name each of
   * col0 to col3 in turn.
   */
  @NonNull
  public final ItemFormTopTxtMultiColSubBinding col0;

  @NonNull
  public final ItemFormTopTxtMultiColSubBinding col1;

  @NonNull
  public final ItemFormTopTxtMultiColSubBinding col2;

  @NonNull
  public final ItemFormTopTxtMultiColSubBinding col3;

  /**
   * The dividers are held as plain View. Only their presence is checked, so any view class with
   * these ids satisfies bind.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  public ItemFormTopTxtMultiColBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFormTopTxtMultiColSubBinding col0,
      @NonNull ItemFormTopTxtMultiColSubBinding col1,
      @NonNull ItemFormTopTxtMultiColSubBinding col2,
      @NonNull ItemFormTopTxtMultiColSubBinding col3, @NonNull View divider0,
      @NonNull View divider1, @NonNull View divider2) {
    this.rootView = rootView;
    this.col0 = col0;
    this.col1 = col1;
    this.col2 = col2;
    this.col3 = col3;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopTxtMultiColBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTopTxtMultiColBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_multi_col, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtMultiColBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.col0;
      View col0 = ViewBindings.findChildViewById(rootView, id);
      if (col0 == null) {
        break missingId;
      }
      // This nested bind runs before col1 is looked up. Example: if col0 lacks its image child,
      // the exception names image, even when col1 is also missing.
      ItemFormTopTxtMultiColSubBinding binding_col0 = ItemFormTopTxtMultiColSubBinding.bind(col0);

      id = R.id.col1;
      View col1 = ViewBindings.findChildViewById(rootView, id);
      if (col1 == null) {
        break missingId;
      }
      ItemFormTopTxtMultiColSubBinding binding_col1 = ItemFormTopTxtMultiColSubBinding.bind(col1);

      id = R.id.col2;
      View col2 = ViewBindings.findChildViewById(rootView, id);
      if (col2 == null) {
        break missingId;
      }
      ItemFormTopTxtMultiColSubBinding binding_col2 = ItemFormTopTxtMultiColSubBinding.bind(col2);

      id = R.id.col3;
      View col3 = ViewBindings.findChildViewById(rootView, id);
      if (col3 == null) {
        break missingId;
      }
      ItemFormTopTxtMultiColSubBinding binding_col3 = ItemFormTopTxtMultiColSubBinding.bind(col3);

      // Because the columns are checked first, a layout that lacks both col3 and divider0 reports
      // col3.
      id = R.id.divider0;
      View divider0 = ViewBindings.findChildViewById(rootView, id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. The constructor receives the bindings of the four
      // columns, not their root views.
      return new ItemFormTopTxtMultiColBinding((LinearLayout) rootView, binding_col0, binding_col1,
          binding_col2, binding_col3, divider0, divider1, divider2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
