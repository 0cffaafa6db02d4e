/*
 * Binds the views of the layout_chapter_end_charge layout to typed final fields, either by
 * inflating that layout or by checking a tree that is already inflated. Both inflate overloads end
 * in bind. bind searches the tree for six child IDs and either builds the binding from what it
 * finds or throws a NullPointerException naming the first ID it could not find. The binding sets
 * no text or visibility; it only holds the references it was built with.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterEndChargeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AsyncViewStub card;

  /**
   * This field keeps pointing at the ViewStub itself; once ViewStub.inflate() swaps the stub out
   * of the tree, the inflated content has to be taken from that call's return value.
   */
  @NonNull
  public final ViewStub coin;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView payChannels;

  @NonNull
  public final AsyncViewStub svip;

  @NonNull
  public final TextView title;

  public LayoutChapterEndChargeBinding(@NonNull FrameLayout root, @NonNull AsyncViewStub card,
      @NonNull ViewStub coin, @NonNull LinearLayout content, @NonNull RecyclerView payChannels,
      @NonNull AsyncViewStub svip, @NonNull TextView title) {
    this.root = root;
    this.card = card;
    this.coin = coin;
    this.content = content;
    this.payChannels = payChannels;
    this.svip = svip;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, typed as View to satisfy the ViewBinding
    // interface.
    return root;
  }

  @NonNull
  public static LayoutChapterEndChargeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    missingId: {
      id = R.id.card;
      AsyncViewStub card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.coin;
      ViewStub coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pay_channels;
      RecyclerView payChannels = ViewBindings.findChildViewById(rootView, id);
      if (payChannels == null) {
        break missingId;
      }

      id = R.id.svip;
      AsyncViewStub svip = ViewBindings.findChildViewById(rootView, id);
      if (svip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six children are found, so a root of another type
      // that has every child fails with ClassCastException rather than with the missing-view
      // error.
      return new LayoutChapterEndChargeBinding((FrameLayout) rootView, card, coin, content,
          payChannels, svip, title);
    }
    // id still holds the last ID tried, so the message names the view that was missing, e.g. a
    // missing pay_channels gives "Missing required view with ID: <package>:id/pay_channels".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterEndChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterEndChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching here
    // would make inflate return the parent instead of the layout root, so the view is added by
    // hand below.
    View root = inflater.inflate(R.layout.layout_chapter_end_charge, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
