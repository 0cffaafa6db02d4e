/*
 * Binds item_present_type, a RelativeLayout root with nine required children, including a GifView
 * and two nested RelativeLayouts. inflate loads the layout without attaching and passes the root
 * to bind. bind looks up each child by resource ID in a fixed order, stops at the first one that
 * is absent, and otherwise constructs the binding. A missing view is reported by its resource
 * name, which for hotGif is ivIsHot rather than the field name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.GifView;

public final class ItemPresentTypeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound from R.id.ivIsHot, not from an ID that matches the field name.
   */
  @NonNull
  public final GifView hotGif;

  @NonNull
  public final TextView presentDiscount;

  @NonNull
  public final ImageView presentImg;

  /**
   * presentName is a LinearLayout, not a text view; the TextView holding the name text is
   * tvPresentName.
   */
  @NonNull
  public final LinearLayout presentName;

  @NonNull
  public final TextView presentPrice;

  @NonNull
  public final TextView presentTicketNum;

  @NonNull
  public final RelativeLayout rtDiscount;

  @NonNull
  public final RelativeLayout rtPresentNum;

  @NonNull
  public final TextView tvPresentName;

  /**
   * Stores the views unchecked; only bind guarantees each one was found.
   */
  public ItemPresentTypeBinding(@NonNull RelativeLayout rootView, @NonNull GifView hotGif,
      @NonNull TextView presentDiscount, @NonNull ImageView presentImg,
      @NonNull LinearLayout presentName, @NonNull TextView presentPrice,
      @NonNull TextView presentTicketNum, @NonNull RelativeLayout rtDiscount,
      @NonNull RelativeLayout rtPresentNum, @NonNull TextView tvPresentName) {
    this.rootView = rootView;
    this.hotGif = hotGif;
    this.presentDiscount = presentDiscount;
    this.presentImg = presentImg;
    this.presentName = presentName;
    this.presentPrice = presentPrice;
    this.presentTicketNum = presentTicketNum;
    this.rtDiscount = rtDiscount;
    this.rtPresentNum = rtPresentNum;
    this.tvPresentName = tvPresentName;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes yield no LayoutParams until the caller adds it
   * somewhere.
   */
  @NonNull
  public static ItemPresentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.item_present_type, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPresentTypeBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so a failure can be turned into a resource name after the
    // block.
    int id;
    missingId: {
      // Checked first, so a layout lacking ivIsHot reports that ID even if later views are also
      // missing.
      id = R.id.ivIsHot;
      GifView hotGif = ViewBindings.findChildViewById(rootView, id);
      if (hotGif == null) {
        break missingId;
      }

      id = R.id.present_discount;
      TextView presentDiscount = ViewBindings.findChildViewById(rootView, id);
      if (presentDiscount == null) {
        break missingId;
      }

      id = R.id.present_img;
      ImageView presentImg = ViewBindings.findChildViewById(rootView, id);
      if (presentImg == null) {
        break missingId;
      }

      id = R.id.present_name;
      LinearLayout presentName = ViewBindings.findChildViewById(rootView, id);
      if (presentName == null) {
        break missingId;
      }

      id = R.id.present_price;
      TextView presentPrice = ViewBindings.findChildViewById(rootView, id);
      if (presentPrice == null) {
        break missingId;
      }

      id = R.id.present_ticket_num;
      TextView presentTicketNum = ViewBindings.findChildViewById(rootView, id);
      if (presentTicketNum == null) {
        break missingId;
      }

      id = R.id.rt_discount;
      RelativeLayout rtDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rtDiscount == null) {
        break missingId;
      }

      id = R.id.rt_present_num;
      RelativeLayout rtPresentNum = ViewBindings.findChildViewById(rootView, id);
      if (rtPresentNum == null) {
        break missingId;
      }

      id = R.id.tv_present_name;
      TextView tvPresentName = ViewBindings.findChildViewById(rootView, id);
      if (tvPresentName == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups succeed and throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemPresentTypeBinding((RelativeLayout) rootView, hotGif, presentDiscount,
          presentImg, presentName, presentPrice, presentTicketNum, rtDiscount, rtPresentNum,
          tvPresentName);
    }
    // For example, if only rt_discount is absent, the lookups before it succeed and the message
    // ends with id/rt_discount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
