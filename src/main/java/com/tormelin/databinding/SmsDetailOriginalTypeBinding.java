/*
 * Holds typed references to the three views of the sms_detail_original_type layout, inflated
 * directly into a parent the caller supplies. inflate adds the layout's views to the parent and
 * binds against that parent, so rootView is the parent and getRoot returns it. bind may also be
 * called on any view that already contains the three ids.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SmsDetailOriginalTypeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView otherContent;

  /**
   * Bound from the id sms_detail_original.
   */
  @NonNull
  public final LinearLayout originalPanel;

  public SmsDetailOriginalTypeBinding(@NonNull View rootView, @NonNull ImageView imageContent,
      @NonNull TextView otherContent, @NonNull LinearLayout originalPanel) {
    this.rootView = rootView;
    this.imageContent = imageContent;
    this.otherContent = otherContent;
    this.originalPanel = originalPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailOriginalTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the views to parent and returns parent, which is why bind receives
    // parent rather than a newly created root.
    inflater.inflate(R.layout.sms_detail_original_type, parent);
    return bind(parent);
  }

  @NonNull
  public static SmsDetailOriginalTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.sms_detail_original;
      LinearLayout originalPanel = ViewBindings.findChildViewById(rootView, id);
      if (originalPanel == null) {
        break missingId;
      }

      return new SmsDetailOriginalTypeBinding(rootView, imageContent, otherContent, originalPanel);
    }
    // Only reached through a break; id is the first of image_content, other_content and
    // sms_detail_original that was not found, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
