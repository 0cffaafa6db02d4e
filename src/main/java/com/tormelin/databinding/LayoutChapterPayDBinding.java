/*
 * Binds the layout_chapter_pay_d layout, whose root is a LinearLayout, exposing its text views, an
 * image, a nested LinearLayout and six ViewStub placeholders. inflate builds the layout and calls
 * bind, which resolves all thirteen child ids in a fixed order. It throws NullPointerException
 * naming the first one missing. The stubs must still be in the hierarchy at bind time, because a
 * ViewStub removes itself once inflated and would then not be found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayDBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView checkHint;

  @NonNull
  public final TextView couponUnlock;

  /**
   * A ViewStub: the field keeps pointing at the stub, not at what it inflates, so use the view
   * returned by inflate() to reach the inflated content. The same holds for the other ViewStub
   * fields.
   */
  @NonNull
  public final ViewStub fullBuy;

  @NonNull
  public final ImageView imgCheckHint;

  @NonNull
  public final TextView msgUnlock;

  @NonNull
  public final ViewStub panelBalance;

  /**
   * A LinearLayout nested inside the root, distinct from rootView.
   */
  @NonNull
  public final LinearLayout panelCheckHint;

  @NonNull
  public final ViewStub panelCoinPackStub;

  @NonNull
  public final ViewStub panelVip;

  @NonNull
  public final ViewStub panelWatchAdsStub;

  @NonNull
  public final ViewStub panelWatchAdsUnEnableStub;

  @NonNull
  public final TextView unlock;

  @NonNull
  public final TextView unlockHint;

  /**
   * Takes views already found by bind; no check is made here, so direct callers must supply
   * non-null views.
   */
  public LayoutChapterPayDBinding(@NonNull LinearLayout rootView, @NonNull TextView checkHint,
      @NonNull TextView couponUnlock, @NonNull ViewStub fullBuy,
      @NonNull ImageView imgCheckHint, @NonNull TextView msgUnlock,
      @NonNull ViewStub panelBalance, @NonNull LinearLayout panelCheckHint,
      @NonNull ViewStub panelCoinPackStub, @NonNull ViewStub panelVip,
      @NonNull ViewStub panelWatchAdsStub, @NonNull ViewStub panelWatchAdsUnEnableStub,
      @NonNull TextView unlock, @NonNull TextView unlockHint) {
    this.rootView = rootView;
    this.checkHint = checkHint;
    this.couponUnlock = couponUnlock;
    this.fullBuy = fullBuy;
    this.imgCheckHint = imgCheckHint;
    this.msgUnlock = msgUnlock;
    this.panelBalance = panelBalance;
    this.panelCheckHint = panelCheckHint;
    this.panelCoinPackStub = panelCoinPackStub;
    this.panelVip = panelVip;
    this.panelWatchAdsStub = panelWatchAdsStub;
    this.panelWatchAdsUnEnableStub = panelWatchAdsUnEnableStub;
    this.unlock = unlock;
    this.unlockHint = unlockHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayDBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the layout root rather than parent is returned and handed to
    // bind.
    View root = inflater.inflate(R.layout.layout_chapter_pay_d, parent, false);
    // attachToParent true with a null parent fails on addView; inflate(inflater) avoids this by
    // passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayDBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and id is updated before each one, so after a break it names
    // the view that was not found. For example, with panel_vip absent, eight lookups succeed and
    // the error reports panel_vip.
    missingId: {
      id = R.id.check_hint;
      TextView checkHint = ViewBindings.findChildViewById(rootView, id);
      if (checkHint == null) {
        break missingId;
      }

      id = R.id.coupon_unlock;
      TextView couponUnlock = ViewBindings.findChildViewById(rootView, id);
      if (couponUnlock == null) {
        break missingId;
      }

      id = R.id.full_buy;
      ViewStub fullBuy = ViewBindings.findChildViewById(rootView, id);
      if (fullBuy == null) {
        break missingId;
      }

      id = R.id.img_check_hint;
      ImageView imgCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckHint == null) {
        break missingId;
      }

      id = R.id.msg_unlock;
      TextView msgUnlock = ViewBindings.findChildViewById(rootView, id);
      if (msgUnlock == null) {
        break missingId;
      }

      id = R.id.panel_balance;
      ViewStub panelBalance = ViewBindings.findChildViewById(rootView, id);
      if (panelBalance == null) {
        break missingId;
      }

      id = R.id.panel_check_hint;
      LinearLayout panelCheckHint = ViewBindings.findChildViewById(rootView, id);
      if (panelCheckHint == null) {
        break missingId;
      }

      id = R.id.panel_coin_pack_stub;
      ViewStub panelCoinPackStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackStub == null) {
        break missingId;
      }

      id = R.id.panel_vip;
      ViewStub panelVip = ViewBindings.findChildViewById(rootView, id);
      if (panelVip == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_stub;
      ViewStub panelWatchAdsStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsStub == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_un_enable_stub;
      ViewStub panelWatchAdsUnEnableStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsUnEnableStub == null) {
        break missingId;
      }

      id = R.id.unlock;
      TextView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new LayoutChapterPayDBinding((LinearLayout) rootView, checkHint, couponUnlock,
          fullBuy, imgCheckHint, msgUnlock, panelBalance, panelCheckHint, panelCoinPackStub,
          panelVip, panelWatchAdsStub, panelWatchAdsUnEnableStub, unlock, unlockHint);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
