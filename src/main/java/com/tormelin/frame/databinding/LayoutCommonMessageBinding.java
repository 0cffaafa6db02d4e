/*
 * Binds the layout_common_message resource: a LinearLayout root with a close image, a justified
 * message view, a nested message panel and a title. inflate creates the tree and passes it to
 * bind, which checks close, message, panel_msg and title in that order. The binding is built only
 * when every lookup succeeds; otherwise bind throws with the resource name of the first absent
 * view.
 */
package com.tormelin.frame.databinding;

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

import com.tormelin.common.view.JustifyTextView;
import com.tormelin.frame.R;

public final class LayoutCommonMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final JustifyTextView message;

  @NonNull
  public final LinearLayout panelMsg;

  @NonNull
  public final TextView title;

  public LayoutCommonMessageBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView close,
      @NonNull JustifyTextView message, @NonNull LinearLayout panelMsg, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.close = close;
    this.message = message;
    this.panelMsg = panelMsg;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutCommonMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching takes layout params from the parent while
    // letting attachToParent decide. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.message;
      // The generic lookup takes its type from this assignment, so a plain TextView under this ID
      // fails with ClassCastException instead of binding.
      JustifyTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.panel_msg;
      LinearLayout panelMsg = ViewBindings.findChildViewById(rootView, id);
      if (panelMsg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCommonMessageBinding((LinearLayout) rootView, close, message, panelMsg,
          title);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message reads like the ID written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
