/*
 * Wraps the shelf_edit_main_layout tree: a ConstraintLayout root holding an edit panel, an empty
 * view, a RecyclerView, a LinearLayout and a nested LayoutShelfGroupNavBinding. inflate creates
 * the tree and passes the root to bind. bind resolves the children in a fixed order, binding the
 * nav child through its own binding class. Any missing view, here or inside nav, makes the call
 * fail rather than return a partial binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfEditMainLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout editPanel;

  @NonNull
  public final View empty;

  @NonNull
  public final RecyclerView folderFileList;

  /**
   * A binding for the included nav layout rather than a View; its root is available through its
   * getRoot.
   */
  @NonNull
  public final LayoutShelfGroupNavBinding nav;

  @NonNull
  public final LinearLayout noBook;

  public ShelfEditMainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout editPanel, @NonNull View empty,
      @NonNull RecyclerView folderFileList, @NonNull LayoutShelfGroupNavBinding nav,
      @NonNull LinearLayout noBook) {
    this.rootView = rootView;
    this.editPanel = editPanel;
    this.empty = empty;
    this.folderFileList = folderFileList;
    this.nav = nav;
    this.noBook = noBook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfEditMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfEditMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout's own root because attachToRoot is false. Attaching is then done
    // by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shelf_edit_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfEditMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it identifies the view that was
    // missing.
    missingId: {
      id = R.id.edit_panel;
      ConstraintLayout editPanel = ViewBindings.findChildViewById(rootView, id);
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.folder_file_list;
      RecyclerView folderFileList = ViewBindings.findChildViewById(rootView, id);
      if (folderFileList == null) {
        break missingId;
      }

      id = R.id.nav;
      // nav is found as a plain View and handed to LayoutShelfGroupNavBinding.bind. Anything that
      // call throws propagates from here, and no_book is looked up only after it returns.
      View nav = ViewBindings.findChildViewById(rootView, id);
      if (nav == null) {
        break missingId;
      }
      LayoutShelfGroupNavBinding binding_nav = LayoutShelfGroupNavBinding.bind(nav);

      id = R.id.no_book;
      LinearLayout noBook = ViewBindings.findChildViewById(rootView, id);
      if (noBook == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once all children are found; a root of another
      // type raises ClassCastException.
      return new ShelfEditMainLayoutBinding((ConstraintLayout) rootView, editPanel, empty,
          folderFileList, binding_nav, noBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
