/*
 * Wraps one inflated item_gift_rank layout so callers reach its views through typed final fields
 * instead of repeated lookups. Either inflate overload loads the layout and passes its root to
 * bind. bind finds sixteen child views by resource ID in a fixed order, stops at the first that is
 * absent, and otherwise builds the binding through the constructor. A binding returned by bind or
 * inflate therefore holds no null view, and its fields never change after construction.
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
import com.tormelin.UserHeadView;

/**
 * Implements ViewBinding so generic code can get the row's root through getRoot without knowing
 * this concrete layout type.
 */
public final class ItemGiftRankBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a layout whose root is another type fails
   * with ClassCastException, but only after every child lookup has passed.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView author;

  @NonNull
  public final ImageView gift1;

  @NonNull
  public final ImageView gift2;

  @NonNull
  public final ImageView gift3;

  @NonNull
  public final ImageView gift4;

  @NonNull
  public final ImageView gift5;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView num1;

  @NonNull
  public final TextView num2;

  @NonNull
  public final TextView num3;

  @NonNull
  public final TextView num4;

  @NonNull
  public final TextView num5;

  @NonNull
  public final TextView rank;

  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView vipV;

  /**
   * Stores the views as given, with no lookups or null checks; only bind guarantees that each
   * argument was actually found.
   */
  public ItemGiftRankBinding(@NonNull LinearLayout rootView, @NonNull ImageView author,
      @NonNull ImageView gift1, @NonNull ImageView gift2, @NonNull ImageView gift3,
      @NonNull ImageView gift4, @NonNull ImageView gift5, @NonNull ImageView level,
      @NonNull TextView num1, @NonNull TextView num2, @NonNull TextView num3, @NonNull TextView num4,
      @NonNull TextView num5, @NonNull TextView rank, @NonNull UserHeadView userHead,
      @NonNull TextView userName, @NonNull ImageView vipV) {
    this.rootView = rootView;
    this.author = author;
    this.gift1 = gift1;
    this.gift2 = gift2;
    this.gift3 = gift3;
    this.gift4 = gift4;
    this.gift5 = gift5;
    this.level = level;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
    this.rank = rank;
    this.userHead = userHead;
    this.userName = userName;
    this.vipV = vipV;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout so callers can use layout methods
   * without casting.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams, so the caller must
   * supply them when it adds the view to a container.
   */
  @NonNull
  public static ItemGiftRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: parent only supplies LayoutParams here, and
    // inflate then returns the layout's own root rather than the parent, which bind needs for its
    // cast.
    View root = inflater.inflate(R.layout.item_gift_rank, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftRankBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the labelled block is left by break it still holds the
    // ID that failed and the error can name it.
    int id;
    missingId: {
      id = R.id.author;
      // findChildViewById searches the descendants of rootView, not rootView itself; if rootView
      // is not a ViewGroup, every lookup returns null and the first check fails on author.
      ImageView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.gift1;
      ImageView gift1 = ViewBindings.findChildViewById(rootView, id);
      if (gift1 == null) {
        break missingId;
      }

      id = R.id.gift2;
      ImageView gift2 = ViewBindings.findChildViewById(rootView, id);
      if (gift2 == null) {
        break missingId;
      }

      id = R.id.gift3;
      ImageView gift3 = ViewBindings.findChildViewById(rootView, id);
      if (gift3 == null) {
        break missingId;
      }

      id = R.id.gift4;
      ImageView gift4 = ViewBindings.findChildViewById(rootView, id);
      if (gift4 == null) {
        break missingId;
      }

      id = R.id.gift5;
      ImageView gift5 = ViewBindings.findChildViewById(rootView, id);
      if (gift5 == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.num1;
      TextView num1 = ViewBindings.findChildViewById(rootView, id);
      if (num1 == null) {
        break missingId;
      }

      id = R.id.num2;
      TextView num2 = ViewBindings.findChildViewById(rootView, id);
      if (num2 == null) {
        break missingId;
      }

      id = R.id.num3;
      TextView num3 = ViewBindings.findChildViewById(rootView, id);
      if (num3 == null) {
        break missingId;
      }

      id = R.id.num4;
      TextView num4 = ViewBindings.findChildViewById(rootView, id);
      if (num4 == null) {
        break missingId;
      }

      id = R.id.num5;
      TextView num5 = ViewBindings.findChildViewById(rootView, id);
      if (num5 == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.userHead;
      UserHeadView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The resource ID is vip_v while the field is vipV; a missing view is reported under the
      // resource name.
      id = R.id.vip_v;
      ImageView vipV = ViewBindings.findChildViewById(rootView, id);
      if (vipV == null) {
        break missingId;
      }

      return new ItemGiftRankBinding((LinearLayout) rootView, author, gift1, gift2, gift3, gift4,
          gift5, level, num1, num2, num3, num4, num5, rank, userHead, userName, vipV);
    }
    // Lookups run in a fixed order, so only the first missing view is named: if both gift3 and
    // rank are absent, the message names gift3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
