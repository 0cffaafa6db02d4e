/*
 * Binds the sms_detail_img_type layout to an AdapterHeightImageView, a TextView and a LinearLayout
 * found under sms_detail_img. inflate puts the layout's views into the caller's parent and binds
 * that parent, so the binding's root is the parent itself. bind resolves the three children in
 * order and throws a NullPointerException naming the first one absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AdapterHeightImageView;

public final class SmsDetailImgTypeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Found under the id img, so the field name and the id differ.
   */
  @NonNull
  public final AdapterHeightImageView image;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final LinearLayout smsDetailImg;

  public SmsDetailImgTypeBinding(@NonNull View rootView, @NonNull AdapterHeightImageView image,
      @NonNull TextView otherContent, @NonNull LinearLayout smsDetailImg) {
    this.rootView = rootView;
    this.image = image;
    this.otherContent = otherContent;
    this.smsDetailImg = smsDetailImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailImgTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected with a NullPointerException whose message is "parent", before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sms_detail_img_type, parent);
    // With the content attached by the call above, bind searches all of parent, so lookups also
    // see views that were already in it.
    return bind(parent);
  }

  @NonNull
  public static SmsDetailImgTypeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // img is checked first, so when several children are absent the message names img.
    missingId: {
      id = R.id.img;
      AdapterHeightImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.sms_detail_img;
      LinearLayout smsDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (smsDetailImg == null) {
        break missingId;
      }

      // rootView is stored without a cast, so the parent may be any View type.
      return new SmsDetailImgTypeBinding(rootView, image, otherContent, smsDetailImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
