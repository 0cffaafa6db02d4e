/*
 * Wraps one inflated layout_chapter_pay_all_batch_buy tree in an object that holds its
 * ConstraintLayout root and six TextView children as final fields. Both inflate overloads create
 * the tree and pass its root to bind. bind finds each child by id and throws on the first one
 * absent, so a binding it returns has every field filled. bind also works on a tree of this layout
 * inflated elsewhere, and after construction the object keeps no other state.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayAllBatchBuyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView chapter;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView title;

  public LayoutChapterPayAllBatchBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chapter, @NonNull TextView coin, @NonNull TextView discount,
      @NonNull TextView dot, @NonNull TextView origin, @NonNull TextView title) {
    this.rootView = rootView;
    this.chapter = chapter;
    this.coin = coin;
    this.discount = discount;
    this.dot = dot;
    this.origin = origin;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching is left to addView below, so
    // bind receives the layout's own root rather than the parent that inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.layout_chapter_pay_all_batch_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayAllBatchBuyBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // Children are checked in field order and only the first missing one is reported. For example,
    // if chapter is found but coin is not, id still holds R.id.coin when the block is left.
    missingId: {
      id = R.id.chapter;
      TextView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six lookups succeeded here. The cast needs the layout root to be a ConstraintLayout,
      // or it throws ClassCastException.
      return new LayoutChapterPayAllBatchBuyBinding((ConstraintLayout) rootView, chapter, coin,
          discount, dot, origin, title);
    }
    // Turns the int id into a readable name of the form package:id/coin for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
