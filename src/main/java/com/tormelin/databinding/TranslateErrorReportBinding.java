/*
 * Binds the translate_error_report layout to typed fields: a LinearLayout root, exposed as both
 * rootView and container, with text views, an EditText, two plain View lines and a custom
 * MaxHeightRecyclerView. inflate builds the tree and passes it to bind, which can also bind an
 * existing tree. bind casts the root first and then finds eight children in order, throwing a
 * NullPointerException that names the first absent id. The binding is built only when every lookup
 * succeeds.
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
import com.tormelin.widgets.MaxHeightRecyclerView;

public final class TranslateErrorReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final MaxHeightRecyclerView errorTypes;

  /**
   * topLine is bound from the id line1 and bottomLine from line2; both are plain View objects.
   */
  @NonNull
  public final View topLine;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView contentText;

  public TranslateErrorReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView cancelButton,
      @NonNull EditText commentInput, @NonNull TextView errorTitle,
      @NonNull MaxHeightRecyclerView errorTypes, @NonNull View topLine, @NonNull View bottomLine,
      @NonNull TextView submitButton, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.container = container;
    this.cancelButton = cancelButton;
    this.commentInput = commentInput;
    this.errorTitle = errorTitle;
    this.errorTypes = errorTypes;
    this.topLine = topLine;
    this.bottomLine = bottomLine;
    this.submitButton = submitButton;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TranslateErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslateErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root and requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.translate_error_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslateErrorReportBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a non-LinearLayout root throws ClassCastException
      // before any missing id can be reported.
      LinearLayout container = (LinearLayout) rootView;

      // The id cancel is also used in ThirdResultDialogLayoutBinding; each binding searches only
      // its own tree.
      id = R.id.cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.error_types;
      // The declared MaxHeightRecyclerView type sets the cast, so a view with this id of another
      // class throws ClassCastException here.
      MaxHeightRecyclerView errorTypes = ViewBindings.findChildViewById(rootView, id);
      if (errorTypes == null) {
        break missingId;
      }

      id = R.id.line1;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.line2;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // contentText is bound from the id text; because the block exits at the first null, this
      // last lookup runs only when all earlier ones succeed.
      id = R.id.text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // rootView and container receive the same LinearLayout instance.
      return new TranslateErrorReportBinding((LinearLayout) rootView, container, cancelButton,
          commentInput, errorTitle, errorTypes, topLine, bottomLine, submitButton, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
