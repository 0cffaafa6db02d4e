/*
 * Wraps an inflated layout_chapter_pay_balance tree whose root is a LinearLayout and exposes three
 * TextViews, an ImageView and a plain View as final fields. inflate creates the tree and passes it
 * to bind. bind looks up each child by id in a fixed order and either returns a complete binding
 * or throws, so it never builds a partly filled instance.
 */
package com.tormelin.databinding;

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

import com.tormelin.R;

public final class LayoutChapterPayBalanceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coins;

  /**
   * Looked up as a plain View, so a view of any class with this id is accepted, unlike the typed
   * fields, whose assignment in bind throws ClassCastException on a class mismatch.
   */
  @NonNull
  public final View dividerBalance;

  @NonNull
  public final TextView gifts;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TextView titleBalance;

  /**
   * Takes the views as given with no checks; bind is the path that verifies they exist.
   */
  public LayoutChapterPayBalanceBinding(@NonNull LinearLayout rootView, @NonNull TextView coins,
      @NonNull View dividerBalance, @NonNull TextView gifts, @NonNull ImageView refresh,
      @NonNull TextView titleBalance) {
    this.rootView = rootView;
    this.coins = coins;
    this.dividerBalance = dividerBalance;
    this.gifts = gifts;
    this.refresh = refresh;
    this.titleBalance = titleBalance;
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
  public static LayoutChapterPayBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view stays the layout root. Attachment, when asked
    // for, is done explicitly below.
    View root = inflater.inflate(R.layout.layout_chapter_pay_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBalanceBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // The order is coins, divider_balance, gifts, refresh, title_balance, so a tree that lacks
    // both gifts and refresh reports only gifts.
    missingId: {
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.divider_balance;
      View dividerBalance = ViewBindings.findChildViewById(rootView, id);
      if (dividerBalance == null) {
        break missingId;
      }

      id = R.id.gifts;
      TextView gifts = ViewBindings.findChildViewById(rootView, id);
      if (gifts == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.title_balance;
      TextView titleBalance = ViewBindings.findChildViewById(rootView, id);
      if (titleBalance == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new LayoutChapterPayBalanceBinding((LinearLayout) rootView, coins, dividerBalance,
          gifts, refresh, titleBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
