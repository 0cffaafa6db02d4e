/*
 * Binds layout mulity_info_item_list, a ConstraintLayout root with three TextViews: desc, percent
 * and title. The inflate overloads build the view tree and call bind, which finds the three
 * children by id. bind returns a holder, or throws a NullPointerException that names the first id
 * not found. getRoot and getRootLayout both give the ConstraintLayout root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MulityInfoItemListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView title;

  public MulityInfoItemListBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView desc,
      @NonNull TextView percent, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.desc = desc;
    this.percent = percent;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MulityInfoItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MulityInfoItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout parameters on the root while leaving
    // the add to the next step. That step needs a non-null parent.
    View root = inflater.inflate(R.layout.mulity_info_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MulityInfoItemListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run desc, percent, then title. If desc and title are both missing, only desc
      // is reported, because the block exits on the first null.
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MulityInfoItemListBinding((ConstraintLayout) rootView, desc, percent, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
