/*
 * Binds the six named child views of activity_qa_config_page_layout to final fields under a
 * LinearLayout root; they include an EditText, a spinner and a second LinearLayout. Both inflate
 * methods finish in bind, which looks each view up by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActivityQaConfigPageLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView doBuy;

  @NonNull
  public final EditText etNdaction;

  /**
   * ll2 is a LinearLayout found under the root by the ll_2 id; it is a separate view from
   * rootView, although both have the same type.
   */
  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final AppCompatSpinner pageSpinner;

  @NonNull
  public final TextView tvTitle2;

  public ActivityQaConfigPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView doBuy, @NonNull EditText etNdaction, @NonNull LinearLayout ll2,
      @NonNull NavigationBar navigationBar, @NonNull AppCompatSpinner pageSpinner,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.doBuy = doBuy;
    this.etNdaction = etNdaction;
    this.ll2 = ll2;
    this.navigationBar = navigationBar;
    this.pageSpinner = pageSpinner;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaConfigPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaConfigPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qa_config_page_layout, parent, false);
    // Attachment happens after inflation and only on request, so a null parent is acceptable only
    // when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaConfigPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // If both do_buy and tv_title_2 are absent, only do_buy is reported, because the first
      // failed lookup ends the block.
      id = R.id.do_buy;
      TextView doBuy = ViewBindings.findChildViewById(rootView, id);
      if (doBuy == null) {
        break missingId;
      }

      id = R.id.et_ndaction;
      // A view with this id that is not an EditText throws a ClassCastException at this assignment
      // rather than taking the missing-view path.
      EditText etNdaction = ViewBindings.findChildViewById(rootView, id);
      if (etNdaction == null) {
        break missingId;
      }

      id = R.id.ll_2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.page_spinner;
      AppCompatSpinner pageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (pageSpinner == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the root must itself be a LinearLayout
      // for the cast to pass.
      return new ActivityQaConfigPageLayoutBinding((LinearLayout) rootView, doBuy, etNdaction, ll2,
          navigationBar, pageSpinner, tvTitle2);
    }
    // Reports a name like com.tormelin:id/page_spinner, then throws a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
