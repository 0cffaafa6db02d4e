/*
 * Binds a preview-message page item whose LinearLayout root holds one TextView under id remark.
 * inflate builds the tree from R.layout.page_item_newer_preview_msg, and bind checks for that text
 * view, throwing with its resource name when it is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class PageItemNewerPreviewMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under id remark; must be a TextView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView remark;

  public PageItemNewerPreviewMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView remark) {
    this.rootView = rootView;
    this.remark = remark;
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
  public static PageItemNewerPreviewMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout's own root is returned, then adds it to parent by hand; parent
   * must be non-null when attachToParent is true.
   */
  @NonNull
  public static PageItemNewerPreviewMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_item_newer_preview_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageItemNewerPreviewMsgBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its id.
    int id;
    missingId: {
      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a LinearLayout, even when
      // remark was found.
      return new PageItemNewerPreviewMsgBinding((LinearLayout) rootView, remark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
