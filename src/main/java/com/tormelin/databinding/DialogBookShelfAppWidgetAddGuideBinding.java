/*
 * Binds the dialog_book_shelf_app_widget_add_guide layout: a LinearLayout root holding a close
 * ImageView and an add TextView. inflate creates the tree and hands it to bind, which looks up
 * each child by ID in a fixed order and either returns a binding holding all of them or throws
 * naming the first ID not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogBookShelfAppWidgetAddGuideBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnAdd;

  public DialogBookShelfAppWidgetAddGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView btnAdd) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnAdd = btnAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookShelfAppWidgetAddGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookShelfAppWidgetAddGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_book_shelf_app_widget_add_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookShelfAppWidgetAddGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the ID that failed.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      return new DialogBookShelfAppWidgetAddGuideBinding((LinearLayout) rootView, btnClose, btnAdd);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing add button is
    // reported by its btn_add entry name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
