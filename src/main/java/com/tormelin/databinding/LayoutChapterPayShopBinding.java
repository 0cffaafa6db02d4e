/*
 * Binds the six required children of layout_chapter_pay_shop, three TextView and two RecyclerView
 * among them, to final fields under a LinearLayout root. inflate builds the tree from that layout
 * and passes it to bind. bind looks up every child by id in a fixed order and throws with the
 * first id it fails to find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView chargeTip;

  @NonNull
  public final TextView chargeTip2;

  @NonNull
  public final RecyclerView footLinks;

  @NonNull
  public final TextView goToGp;

  @NonNull
  public final TextView options;

  @NonNull
  public final RecyclerView payChannels;

  /**
   * Keeps the views exactly as passed, with no null checks, so the guarantee that they exist comes
   * only from bind.
   */
  public LayoutChapterPayShopBinding(@NonNull LinearLayout rootView, @NonNull TextView chargeTip,
      @NonNull TextView chargeTip2, @NonNull RecyclerView footLinks, @NonNull TextView goToGp,
      @NonNull TextView options, @NonNull RecyclerView payChannels) {
    this.rootView = rootView;
    this.chargeTip = chargeTip;
    this.chargeTip2 = chargeTip2;
    this.footLinks = footLinks;
    this.goToGp = goToGp;
    this.options = options;
    this.payChannels = payChannels;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as LinearLayout so no cast is needed.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a non-null parent only supplies layout params, and the returned
    // view is the layout's LinearLayout root.
    View root = inflater.inflate(R.layout.layout_chapter_pay_shop, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayShopBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before searching, so a break carries the failing id out of the block. If
    // charge_tip and charge_tip_2 exist but foot_links does not, id is R.id.foot_links and the
    // last three lookups are skipped.
    missingId: {
      id = R.id.charge_tip;
      TextView chargeTip = ViewBindings.findChildViewById(rootView, id);
      if (chargeTip == null) {
        break missingId;
      }

      id = R.id.charge_tip_2;
      TextView chargeTip2 = ViewBindings.findChildViewById(rootView, id);
      if (chargeTip2 == null) {
        break missingId;
      }

      id = R.id.foot_links;
      RecyclerView footLinks = ViewBindings.findChildViewById(rootView, id);
      if (footLinks == null) {
        break missingId;
      }

      id = R.id.goToGp;
      TextView goToGp = ViewBindings.findChildViewById(rootView, id);
      if (goToGp == null) {
        break missingId;
      }

      id = R.id.options;
      TextView options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.pay_channels;
      RecyclerView payChannels = ViewBindings.findChildViewById(rootView, id);
      if (payChannels == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root passed to bind is not a LinearLayout.
      return new LayoutChapterPayShopBinding((LinearLayout) rootView, chargeTip, chargeTip2,
          footLinks, goToGp, options, payChannels);
    }
    // Only the first missing view is named, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
