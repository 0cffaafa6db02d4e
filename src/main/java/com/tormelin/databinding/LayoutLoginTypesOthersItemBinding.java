/*
 * Holds one login option item under a FrameLayout root: an icon image and a last-used text label.
 * inflate builds the item and hands its root to bind. bind finds both children and wraps them, or
 * throws a NullPointerException naming whichever required id was not found first.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutLoginTypesOthersItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView itemImage;

  /**
   * Required by bind like every other field, so the item layout must contain tv_last_time even if
   * callers hide it.
   */
  @NonNull
  public final TextView lastTimeText;

  public LayoutLoginTypesOthersItemBinding(@NonNull FrameLayout rootLayout,
      @NonNull ImageView itemImage, @NonNull TextView lastTimeText) {
    this.rootLayout = rootLayout;
    this.itemImage = itemImage;
    this.lastTimeText = lastTimeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutLoginTypesOthersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params when given. A null parent together with attachToParent true
   * throws at addView.
   */
  @NonNull
  public static LayoutLoginTypesOthersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_login_types_others_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up iv_item before tv_last_time, so when both are missing only iv_item is reported.
   */
  @NonNull
  public static LayoutLoginTypesOthersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.tv_last_time;
      TextView lastTimeText = ViewBindings.findChildViewById(rootView, id);
      if (lastTimeText == null) {
        break missingId;
      }

      return new LayoutLoginTypesOthersItemBinding((FrameLayout) rootView, itemImage,
          lastTimeText);
    }
    // id still holds the id that failed, and its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
