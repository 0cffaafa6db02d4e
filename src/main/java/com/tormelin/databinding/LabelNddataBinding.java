/*
 * Binds a layout whose FrameLayout root holds two LinearLayouts (layoutHas and layoutNone), a
 * ListView, a SmartRefreshLayout, an ImageView and two TextViews. All seven children are required.
 * bind looks them up one after another and constructs the binding only once every lookup has
 * returned a view. The inflate overloads are thin wrappers that inflate the layout, attach it on
 * request and delegate to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LabelNddataBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layoutHas;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final TextView text;

  public LabelNddataBinding(@NonNull FrameLayout rootView, @NonNull TextView detail,
      @NonNull ImageView image, @NonNull LinearLayout layoutHas, @NonNull LinearLayout layoutNone,
      @NonNull ListView listView, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.detail = detail;
    this.image = image;
    this.layoutHas = layoutHas;
    this.layoutNone = layoutNone;
    this.listView = listView;
    this.refreshGroup = refreshGroup;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelNddataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false returns a detached root that the caller must add
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelNddataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for inflation, but the flag is false, so attachment happens only through
    // the addView call below. That call also needs a non-null parent.
    View root = inflater.inflate(R.layout.label_nddata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelNddataBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in the constructor's parameter order: detail, image, layout_has, layout_none,
      // listView, refresh_group, text. The thrown message names the first absent id in that order.
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_has;
      LinearLayout layoutHas = ViewBindings.findChildViewById(rootView, id);
      if (layoutHas == null) {
        break missingId;
      }

      id = R.id.layout_none;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This line is reached only when all seven children were found, and the root must be a
      // FrameLayout for this cast.
      return new LabelNddataBinding((FrameLayout) rootView, detail, image, layoutHas, layoutNone,
          listView, refreshGroup, text);
    }
    // For example, if layout_none and text are both absent, the lookup sequence stops at
    // layout_none and the message reads "Missing required view with ID: <package>:id/layout_none".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
