/*
 * Binds the book_detail_style_s11 layout, whose only required child is an AsyncViewStub under the
 * fens_view ID inside a ConstraintLayout root. inflate builds the tree and bind checks for that
 * single child. If it is absent, bind throws a NullPointerException that names the ID.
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
import com.tormelin.frame.inflate.AsyncViewStub;

public final class BookDetailStyleS11Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field name differs from its ID, fens_view, so search the layout by ID rather than by field
   * name.
   */
  @NonNull
  public final AsyncViewStub stub;

  public BookDetailStyleS11Binding(@NonNull ConstraintLayout rootView,
      @NonNull AsyncViewStub stub) {
    this.rootView = rootView;
    this.stub = stub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleS11Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleS11Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params. addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_style_s11, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleS11Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fens_view;
      AsyncViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new BookDetailStyleS11Binding((ConstraintLayout) rootView, stub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
