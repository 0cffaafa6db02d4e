/*
 * Binds a dialog wrapper layout whose LinearLayout root holds one FrameLayout, wrapperMain, found
 * by id. inflate builds the tree from R.layout.new_dialog_wrapper_layout, and bind checks for that
 * single child, throwing with its resource name if it is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class NewDialogWrapperLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Child found under id wrapper_main; final and non-null once bind returns.
   */
  @NonNull
  public final FrameLayout wrapperMain;

  public NewDialogWrapperLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout wrapperMain) {
    this.rootView = rootView;
    this.wrapperMain = wrapperMain;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDialogWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent only for layout params and attaches by hand, so the returned root is the
   * layout's own LinearLayout; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static NewDialogWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_dialog_wrapper_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDialogWrapperLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      id = R.id.wrapper_main;
      FrameLayout wrapperMain = ViewBindings.findChildViewById(rootView, id);
      if (wrapperMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // wrapper_main was found.
      return new NewDialogWrapperLayoutBinding((LinearLayout) rootView, wrapperMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
