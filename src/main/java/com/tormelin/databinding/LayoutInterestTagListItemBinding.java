/*
 * Holds the views of one interest tag list item laid out on a CardView: a content image, a tag
 * label, a bottom bar background and a selection view. inflate creates the item, using the parent
 * only for layout params unless asked to attach it. bind finds the four children in order, and
 * when one is missing it throws a NullPointerException that names the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutInterestTagListItemBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the inflated root to that class, so the layout's root
   * element must be a CardView.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final View bottomBarBg;

  /**
   * Held as a plain View, so any view class at view_select is accepted. Callers get only View
   * methods on it without their own cast.
   */
  @NonNull
  public final View selectView;

  public LayoutInterestTagListItemBinding(@NonNull CardView rootCard,
      @NonNull ImageView contentImage, @NonNull TextView tagText, @NonNull View bottomBarBg,
      @NonNull View selectView) {
    this.rootCard = rootCard;
    this.contentImage = contentImage;
    this.tagText = tagText;
    this.bottomBarBg = bottomBarBg;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootCard;
  }

  @NonNull
  public static LayoutInterestTagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When this is used for list rows, passing false for attachToParent leaves adding the row to the
   * list container.
   */
  @NonNull
  public static LayoutInterestTagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_interest_tag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks iv_content, tv_tag, view_bottom_bar_bg and view_select in that order. If both tv_tag
   * and view_select are absent, only tv_tag is reported, because the search stops at the first
   * null.
   */
  @NonNull
  public static LayoutInterestTagListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_content;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.view_bottom_bar_bg;
      View bottomBarBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarBg == null) {
        break missingId;
      }

      id = R.id.view_select;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      return new LayoutInterestTagListItemBinding((CardView) rootView, contentImage, tagText,
          bottomBarBg, selectView);
    }
    // id still holds the last id assigned before the break, which is always the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
