/*
 * Binds the activity_read_error_report layout to a LinearLayout root and 13 typed child views:
 * bookName, chapterName, an EditText, commit, eight numbered error_report_type views and a
 * NavigationBar. inflate builds the tree and passes it to bind. bind finds each child by id and
 * stops at the first one that is absent, throwing a NullPointerException with that id's resource
 * name. Otherwise it returns a binding whose fields stay fixed for its lifetime.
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
import com.tormelin.common.view.NavigationBar;

public final class ActivityReadErrorReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView commit;

  /**
   * First of eight TextView fields, errorReportType1 to errorReportType8, each bound from the id
   * with the matching number. They are separate fields, not a collection, so code that handles all
   * eight must reference each one by name.
   */
  @NonNull
  public final TextView errorReportType1;

  @NonNull
  public final TextView errorReportType2;

  @NonNull
  public final TextView errorReportType3;

  @NonNull
  public final TextView errorReportType4;

  @NonNull
  public final TextView errorReportType5;

  @NonNull
  public final TextView errorReportType6;

  @NonNull
  public final TextView errorReportType7;

  @NonNull
  public final TextView errorReportType8;

  /**
   * Bound from R.id.topBar rather than R.id.navigationBar, so this layout's bar must carry the
   * topBar id.
   */
  @NonNull
  public final NavigationBar topBar;

  /**
   * Takes the root and 13 views in field order and stores them without checks. Arguments passed
   * out of order still compile when their types match; swapping bookName and chapterName, both
   * TextView, would go unnoticed.
   */
  public ActivityReadErrorReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookName, @NonNull TextView chapterName, @NonNull EditText comment,
      @NonNull TextView commit, @NonNull TextView errorReportType1,
      @NonNull TextView errorReportType2, @NonNull TextView errorReportType3,
      @NonNull TextView errorReportType4, @NonNull TextView errorReportType5,
      @NonNull TextView errorReportType6, @NonNull TextView errorReportType7,
      @NonNull TextView errorReportType8, @NonNull NavigationBar topBar) {
    this.rootView = rootView;
    this.bookName = bookName;
    this.chapterName = chapterName;
    this.comment = comment;
    this.commit = commit;
    this.errorReportType1 = errorReportType1;
    this.errorReportType2 = errorReportType2;
    this.errorReportType3 = errorReportType3;
    this.errorReportType4 = errorReportType4;
    this.errorReportType5 = errorReportType5;
    this.errorReportType6 = errorReportType6;
    this.errorReportType7 = errorReportType7;
    this.errorReportType8 = errorReportType8;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment false lets the inflater give the root layout parameters
    // suited to that parent without adding it.
    View root = inflater.inflate(R.layout.activity_read_error_report, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadErrorReportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the code after this block, which turns id into a resource name for
    // the exception message.
    missingId: {
      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.chapterName;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      // A view found under this id but of another class throws a ClassCastException at the
      // assignment; only a null result, meaning no view has that id, takes the break.
      id = R.id.error_report_type_1;
      TextView errorReportType1 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType1 == null) {
        break missingId;
      }

      id = R.id.error_report_type_2;
      TextView errorReportType2 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType2 == null) {
        break missingId;
      }

      id = R.id.error_report_type_3;
      TextView errorReportType3 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType3 == null) {
        break missingId;
      }

      id = R.id.error_report_type_4;
      TextView errorReportType4 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType4 == null) {
        break missingId;
      }

      id = R.id.error_report_type_5;
      TextView errorReportType5 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType5 == null) {
        break missingId;
      }

      id = R.id.error_report_type_6;
      TextView errorReportType6 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType6 == null) {
        break missingId;
      }

      id = R.id.error_report_type_7;
      TextView errorReportType7 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType7 == null) {
        break missingId;
      }

      id = R.id.error_report_type_8;
      TextView errorReportType8 = ViewBindings.findChildViewById(rootView, id);
      if (errorReportType8 == null) {
        break missingId;
      }

      id = R.id.topBar;
      NavigationBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // All 13 views were found; the cast of the root to LinearLayout is the last check before the
      // binding exists.
      return new ActivityReadErrorReportBinding((LinearLayout) rootView, bookName, chapterName,
          comment, commit, errorReportType1, errorReportType2, errorReportType3, errorReportType4,
          errorReportType5, errorReportType6, errorReportType7, errorReportType8, topBar);
    }
    // getResourceName yields package:type/entry, such as com.tormelin:id/error_report_type_3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
