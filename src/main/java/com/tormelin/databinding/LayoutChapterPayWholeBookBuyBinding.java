/*
 * Binds layout_chapter_pay_whole_book_buy: a FrameLayout root with plain View layers for content
 * background, label background, a select frame and a night mask, plus detail and price TextViews
 * and an explain icon. inflate builds the tree and calls bind, which looks up the seven children
 * in a fixed order and returns a binding only when every one is found. The first missing ID ends
 * the lookups and is reported by resource name in a NullPointerException.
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

public final class LayoutChapterPayWholeBookBuyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as plain View, so any view type with this ID in the layout is accepted.
   */
  @NonNull
  public final View contentBg;

  @NonNull
  public final View labelBg;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView explainIcon;

  @NonNull
  public final View selectFrame;

  @NonNull
  public final View nightMask;

  public LayoutChapterPayWholeBookBuyBinding(@NonNull FrameLayout rootView, @NonNull View contentBg, @NonNull View labelBg, @NonNull TextView detail, @NonNull TextView price, @NonNull ImageView explainIcon, @NonNull View selectFrame, @NonNull View nightMask) {
    this.rootView = rootView;
    this.contentBg = contentBg;
    this.labelBg = labelBg;
    this.detail = detail;
    this.price = price;
    this.explainIcon = explainIcon;
    this.selectFrame = selectFrame;
    this.nightMask = nightMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayWholeBookBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree without a parent, leaving it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayWholeBookBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_whole_book_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayWholeBookBuyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order; id is overwritten before each one so the code after the block
    // can name the failure.
    missingId: {
      id = R.id.content_bg;
      // Searches the descendants of rootView; a match on rootView itself is not returned.
      View contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.label_bg;
      View labelBg = ViewBindings.findChildViewById(rootView, id);
      if (labelBg == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.explain_icon;
      ImageView explainIcon = ViewBindings.findChildViewById(rootView, id);
      if (explainIcon == null) {
        break missingId;
      }

      id = R.id.select_frame;
      View selectFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectFrame == null) {
        break missingId;
      }

      // night_mask is checked last; a layout lacking only this view still fails the whole bind.
      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      return new LayoutChapterPayWholeBookBuyBinding((FrameLayout) rootView, contentBg, labelBg, detail, price, explainIcon, selectFrame, nightMask);
    }
    // Example: if price and night_mask are both missing, lookups stop at price and the message
    // names price alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
