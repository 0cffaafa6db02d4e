/*
 * Gives typed access to the views of exchange_dialog_layout, including two RoundedImageView
 * headers and the two LinearLayout sections reallyView and virtualView. The inflate overloads
 * create the view tree and pass its root to bind. bind also works on a tree built elsewhere from
 * the same layout. bind looks up eleven child IDs in a fixed order and stops at the first one
 * absent, so any instance it returns has every field filled.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ExchangeDialogLayoutBinding implements ViewBinding {
  /**
   * The inflated root itself. It is not found by ID; bind casts the view it was given to a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView addName;

  @NonNull
  public final TextView addPhone;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundedImageView headerImg;

  @NonNull
  public final TextView need;

  @NonNull
  public final RoundedImageView reallyHeaderImg;

  @NonNull
  public final TextView reallyTitle;

  @NonNull
  public final LinearLayout reallyView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout virtualView;

  /**
   * Plain assignment with no checks. Callers outside bind must supply non-null views themselves,
   * because nothing here enforces the annotations.
   */
  public ExchangeDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView addName,
      @NonNull TextView addPhone, @NonNull TextView address, @NonNull TextView desc,
      @NonNull RoundedImageView headerImg, @NonNull TextView need,
      @NonNull RoundedImageView reallyHeaderImg, @NonNull TextView reallyTitle,
      @NonNull LinearLayout reallyView, @NonNull TextView title,
      @NonNull LinearLayout virtualView) {
    this.rootView = rootView;
    this.addName = addName;
    this.addPhone = addPhone;
    this.address = address;
    this.desc = desc;
    this.headerImg = headerImg;
    this.need = need;
    this.reallyHeaderImg = reallyHeaderImg;
    this.reallyTitle = reallyTitle;
    this.reallyView = reallyView;
    this.title = title;
    this.virtualView = virtualView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent. The caller adds getRoot() to a
    // container, or uses it as dialog content, later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params; attaching is done separately below.
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.exchange_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeDialogLayoutBinding bind(@NonNull View rootView) {
    // Records the ID currently being resolved, so the code after the labeled block can name the
    // missing view.
    int id;
    // The first null breaks out of this block. The order is fixed: with add_name and title both
    // absent, add_name is the one reported.
    missingId: {
      id = R.id.add_name;
      TextView addName = ViewBindings.findChildViewById(rootView, id);
      if (addName == null) {
        break missingId;
      }

      id = R.id.add_phone;
      TextView addPhone = ViewBindings.findChildViewById(rootView, id);
      if (addPhone == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header_img;
      RoundedImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.need;
      TextView need = ViewBindings.findChildViewById(rootView, id);
      if (need == null) {
        break missingId;
      }

      id = R.id.really_header_img;
      RoundedImageView reallyHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (reallyHeaderImg == null) {
        break missingId;
      }

      id = R.id.really_title;
      TextView reallyTitle = ViewBindings.findChildViewById(rootView, id);
      if (reallyTitle == null) {
        break missingId;
      }

      id = R.id.really_view;
      LinearLayout reallyView = ViewBindings.findChildViewById(rootView, id);
      if (reallyView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.virtual_view;
      LinearLayout virtualView = ViewBindings.findChildViewById(rootView, id);
      if (virtualView == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a RelativeLayout passes all eleven lookups
      // and then fails with ClassCastException instead of the missing-view error.
      return new ExchangeDialogLayoutBinding((RelativeLayout) rootView, addName, addPhone, address,
          desc, headerImg, need, reallyHeaderImg, reallyTitle, reallyView, title, virtualView);
    }
    // getResourceName gives the readable package:type/entry name; an ID that the root's resources
    // cannot resolve raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
