/*
 * Binds copy_wx_layout: a LinearLayout root with two Buttons, cancel and openWx. inflate creates
 * the layout detached, adds it to the parent only when asked, and passes the root to bind, which
 * finds both buttons or throws. The binding sets no click listeners; callers must wire them on the
 * returned buttons.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class CopyWxLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button openWx;

  public CopyWxLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button openWx) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.openWx = openWx;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyWxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyWxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; when attachToParent is true the parent is added to explicitly and
    // must not be null.
    View root = inflater.inflate(R.layout.copy_wx_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyWxLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      // cancel is checked before open_wx, so if both were missing only cancel would be named in
      // the exception.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.open_wx;
      Button openWx = ViewBindings.findChildViewById(rootView, id);
      if (openWx == null) {
        break missingId;
      }

      return new CopyWxLayoutBinding((LinearLayout) rootView, cancel, openWx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
