/*
 * Binds dialog_chapter_discount_info, whose root is a FrameLayout containing a content
 * LinearLayout, a card LinearLayout, an action FrameLayout and several text and image views. The
 * static inflate methods build that tree and delegate to bind, which resolves nine child IDs one
 * after another; the constructor then stores them as public final fields so callers can set text
 * or listeners without further lookups. A layout change that drops or renames any of these IDs
 * makes bind throw at runtime.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogChapterDiscountInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView discountTitle;

  @NonNull
  public final TextView cardSubTitle;

  @NonNull
  public final FrameLayout actionLayout;

  @NonNull
  public final TextView action;

  /**
   * Every argument is stored as given with no null checks, so callers using the constructor
   * directly instead of bind must supply all ten views.
   */
  public DialogChapterDiscountInfoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content, @NonNull ImageView close, @NonNull TextView title, @NonNull TextView subTitle, @NonNull LinearLayout cardLayout, @NonNull TextView discountTitle, @NonNull TextView cardSubTitle, @NonNull FrameLayout actionLayout, @NonNull TextView action) {
    this.rootView = rootView;
    this.content = content;
    this.close = close;
    this.title = title;
    this.subTitle = subTitle;
    this.cardLayout = cardLayout;
    this.discountTitle = discountTitle;
    this.cardSubTitle = cardSubTitle;
    this.actionLayout = actionLayout;
    this.action = action;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_chapter_discount_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChapterDiscountInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from content to action; id is reassigned before each one so the
    // error path after the block knows which one failed.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Because each lookup searches the whole subtree, views nested inside content or card_layout
      // are still found from the root.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.card_layout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      id = R.id.card_sub_title;
      TextView cardSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubTitle == null) {
        break missingId;
      }

      id = R.id.action_layout;
      FrameLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      // action is the final check; reaching the return means all nine children were found.
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new DialogChapterDiscountInfoBinding((FrameLayout) rootView, content, close, title, subTitle, cardLayout, discountTitle, cardSubTitle, actionLayout, action);
    }
    // For example, if sub_title is missing the message names sub_title, and later IDs such as
    // card_layout are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
