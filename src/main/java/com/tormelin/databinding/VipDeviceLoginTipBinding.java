/*
 * Binds the vip_device_login_tip layout: a LinearLayout root holding an ImageView with id close
 * and a TextView with id vip_device_tip_content. inflate produces the view and passes it to bind,
 * and bind can also wrap a view inflated elsewhere. An instance is returned only when both ids are
 * found beneath the root. Otherwise a NullPointerException names the first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class VipDeviceLoginTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView vipDeviceTipContent;

  /**
   * Plain assignment with no checks; bind is what ensures the arguments are non-null.
   */
  public VipDeviceLoginTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView vipDeviceTipContent) {
    this.rootView = rootView;
    this.close = close;
    this.vipDeviceTipContent = vipDeviceTipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipDeviceLoginTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipDeviceLoginTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root. Attachment, when asked for,
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_device_login_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipDeviceLoginTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // close is checked first, so when both views are absent only close appears in the error.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.vip_device_tip_content;
      TextView vipDeviceTipContent = ViewBindings.findChildViewById(rootView, id);
      if (vipDeviceTipContent == null) {
        break missingId;
      }

      return new VipDeviceLoginTipBinding((LinearLayout) rootView, close, vipDeviceTipContent);
    }
    // Maps the failing id to its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
