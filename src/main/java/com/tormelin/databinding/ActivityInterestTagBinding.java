/*
 * Ties the interest tag layout's title, subtitle, tag list, skip and submit texts and error page
 * stub to fields. inflate inflates the layout and passes the root to bind, which finds the six
 * children in order and throws on the first one absent; the root is cast to ConstraintLayout
 * rather than looked up.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActivityInterestTagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView submit;

  /**
   * Kept as the AsyncViewStub itself; bind does not inflate it, so the error page's own views are
   * not fields here.
   */
  @NonNull
  public final AsyncViewStub errorPageStub;

  public ActivityInterestTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView subTitle, @NonNull RecyclerView tagList, @NonNull TextView skip, @NonNull TextView submit, @NonNull AsyncViewStub errorPageStub) {
    this.rootView = rootView;
    this.title = title;
    this.subTitle = subTitle;
    this.tagList = tagList;
    this.skip = skip;
    this.submit = submit;
    this.errorPageStub = errorPageStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterestTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root for bind; the view is
    // added to parent afterwards only when asked.
    View root = inflater.inflate(R.layout.activity_interest_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestTagBinding bind(@NonNull View rootView) {
    // After a failed lookup, id still holds the id that was tried, and the exception message is
    // built from it.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.error_page_stub;
      AsyncViewStub errorPageStub = ViewBindings.findChildViewById(rootView, id);
      if (errorPageStub == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new ActivityInterestTagBinding((ConstraintLayout) rootView, title, subTitle, tagList, skip, submit, errorPageStub);
    }
    // For example, a missing skip view reports a name ending in id/skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
