/*
 * Binds the layout_chapter_pay_1 layout, whose root is a PayInfoView, to eleven typed child
 * references, seven of them ViewStubs. The inflate overloads create the tree and pass it to bind.
 * bind finds each child by ID in declaration order and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find. Because the stubs are held here,
 * callers can inflate any of those panels without searching for the stub themselves.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.PayInfoView;

public final class LayoutChapterPay1Binding implements ViewBinding {
  @NonNull
  public final PayInfoView root;

  @NonNull
  public final TextView couponUnlock;

  /**
   * A ViewStub field keeps pointing at the stub after ViewStub.inflate() replaces the stub in the
   * tree; calling inflate() again on the same stub throws IllegalStateException, since the stub no
   * longer has a parent.
   */
  @NonNull
  public final ViewStub fullBuy;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View gap;

  @NonNull
  public final TextView msgUnlock;

  @NonNull
  public final ViewStub panelCoinPackStub;

  @NonNull
  public final ViewStub panelPayStub;

  @NonNull
  public final ViewStub panelUnlockStub;

  @NonNull
  public final ViewStub panelWatchAdsStub;

  @NonNull
  public final TextView unlockHint;

  @NonNull
  public final ViewStub vipPreview;

  @NonNull
  public final ViewStub watchAdPoint;

  /**
   * References are stored without checks, and arguments of the same type (three TextViews, seven
   * ViewStubs) can be swapped without a compile error; bind passes them in declaration order.
   */
  public LayoutChapterPay1Binding(@NonNull PayInfoView root, @NonNull TextView couponUnlock,
      @NonNull ViewStub fullBuy, @NonNull View gap, @NonNull TextView msgUnlock,
      @NonNull ViewStub panelCoinPackStub, @NonNull ViewStub panelPayStub,
      @NonNull ViewStub panelUnlockStub, @NonNull ViewStub panelWatchAdsStub,
      @NonNull TextView unlockHint, @NonNull ViewStub vipPreview, @NonNull ViewStub watchAdPoint) {
    this.root = root;
    this.couponUnlock = couponUnlock;
    this.fullBuy = fullBuy;
    this.gap = gap;
    this.msgUnlock = msgUnlock;
    this.panelCoinPackStub = panelCoinPackStub;
    this.panelPayStub = panelPayStub;
    this.panelUnlockStub = panelUnlockStub;
    this.panelWatchAdsStub = panelWatchAdsStub;
    this.unlockHint = unlockHint;
    this.vipPreview = vipPreview;
    this.watchAdPoint = watchAdPoint;
  }

  @NonNull
  public PayInfoView getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, typed as View for the ViewBinding interface.
    return root;
  }

  @NonNull
  public static LayoutChapterPay1Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // Lookups run from coupon_unlock through watch_ad_point; if both gap and vip_preview are
    // missing, only gap is reported.
    missingId: {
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

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.msg_unlock;
      TextView msgUnlock = ViewBindings.findChildViewById(rootView, id);
      if (msgUnlock == null) {
        break missingId;
      }

      id = R.id.panel_coin_pack_stub;
      ViewStub panelCoinPackStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCoinPackStub == null) {
        break missingId;
      }

      id = R.id.panel_pay_stub;
      ViewStub panelPayStub = ViewBindings.findChildViewById(rootView, id);
      if (panelPayStub == null) {
        break missingId;
      }

      id = R.id.panel_unlock_stub;
      ViewStub panelUnlockStub = ViewBindings.findChildViewById(rootView, id);
      if (panelUnlockStub == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_stub;
      ViewStub panelWatchAdsStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsStub == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      id = R.id.vip_preview;
      ViewStub vipPreview = ViewBindings.findChildViewById(rootView, id);
      if (vipPreview == null) {
        break missingId;
      }

      id = R.id.watch_ad_point;
      ViewStub watchAdPoint = ViewBindings.findChildViewById(rootView, id);
      if (watchAdPoint == null) {
        break missingId;
      }

      // The PayInfoView cast comes after all eleven lookups, so a root of another type that has
      // every ID fails with ClassCastException rather than the missing-view error.
      return new LayoutChapterPay1Binding((PayInfoView) rootView, couponUnlock, fullBuy, gap,
          msgUnlock, panelCoinPackStub, panelPayStub, panelUnlockStub, panelWatchAdsStub,
          unlockHint, vipPreview, watchAdPoint);
    }
    // id still holds the ID that was not found, so the message carries its full resource name,
    // e.g. "<package>:id/panel_pay_stub".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutChapterPay1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPay1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the PayInfoView root, while parent
    // still supplies matching layout params.
    View root = inflater.inflate(R.layout.layout_chapter_pay_1, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
