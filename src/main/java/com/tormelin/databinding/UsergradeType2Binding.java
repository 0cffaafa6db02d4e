/*
 * Wraps the views of the usergrade_type_2 layout: a LinearLayout root holding a ListView, a
 * RefreshGroup and a title text. inflate inflates the layout and passes the root to bind. bind
 * finds the three children in order and either throws naming the first missing id or constructs
 * the binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;

public final class UsergradeType2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView moreList;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final TextView titleText;

  public UsergradeType2Binding(@NonNull LinearLayout rootView, @NonNull ListView moreList,
      @NonNull RefreshGroup refreshGroup, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.moreList = moreList;
    this.refreshGroup = refreshGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsergradeType2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.usergrade_type_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeType2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The id is stored before each lookup. For example, with lv_more present but refreshGroup
    // absent, tv_title is never searched and the message names refreshGroup.
    missingId: {
      id = R.id.lv_more;
      ListView moreList = ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast after the lookups, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new UsergradeType2Binding((LinearLayout) rootView, moreList, refreshGroup, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
