/*
 * Binds R.layout.panel_pdf_jump, a LinearLayout root holding a TextView and an EditText. inflate
 * creates the tree and hands the root to bind. bind fetches both children by ID before calling the
 * constructor, and throws an error naming the first ID it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PanelPdfJumpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView jumpCount;

  @NonNull
  public final EditText jumpEdit;

  /**
   * Only stores the references; nothing here checks that the two views belong to this root.
   */
  public PanelPdfJumpBinding(@NonNull LinearLayout rootView, @NonNull TextView jumpCount,
      @NonNull EditText jumpEdit) {
    this.rootView = rootView;
    this.jumpCount = jumpCount;
    this.jumpEdit = jumpEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelPdfJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelPdfJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the returned view is the layout root. Attaching happens on the next
    // line only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.panel_pdf_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelPdfJumpBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // jump_count is looked up first; if it is absent, jump_edit is never searched for.
      id = R.id.jump_count;
      TextView jumpCount = ViewBindings.findChildViewById(rootView, id);
      if (jumpCount == null) {
        break missingId;
      }

      id = R.id.jump_edit;
      EditText jumpEdit = ViewBindings.findChildViewById(rootView, id);
      if (jumpEdit == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException here, even after both lookups succeeded.
      return new PanelPdfJumpBinding((LinearLayout) rootView, jumpCount, jumpEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
