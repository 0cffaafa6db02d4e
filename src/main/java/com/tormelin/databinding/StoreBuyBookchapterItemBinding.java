/*
 * Holds the two TextViews, id_text and id_tip, of the store_buy_bookchapter_item layout along with
 * its RelativeLayout root. The inflate overloads build the root and pass it to bind. bind succeeds
 * only when both ids are present beneath the root and otherwise throws a NullPointerException
 * naming the first absent one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StoreBuyBookchapterItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView idTip;

  public StoreBuyBookchapterItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView idText,
      @NonNull TextView idTip) {
    this.rootView = rootView;
    this.idText = idText;
    this.idTip = idTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBuyBookchapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching; the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreBuyBookchapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_buy_bookchapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreBuyBookchapterItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.id_tip;
      TextView idTip = ViewBindings.findChildViewById(rootView, id);
      if (idTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new StoreBuyBookchapterItemBinding((RelativeLayout) rootView, idText, idTip);
    }
    // If id_text is missing, id_tip is never checked, so the message names id_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
