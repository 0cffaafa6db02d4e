/*
 * Binds the views of the layout_chapter_pay_forbid_cross_unlock layout, whose root is a
 * LinearLayout, to ten typed child fields. Among these are two ViewStub and two AsyncViewStub
 * placeholders next to the ordinary text and frame views. Both inflate methods end in bind, which
 * resolves each id in order and throws on the first one that is absent. Unlike the
 * ConstraintLayout bindings, this one has no parentLayout field, so the root is reached only
 * through rootView, getRoot or getRootLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class LayoutChapterPayForbidCrossUnlockBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot and getRootLayout return this same view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bottomLink;

  @NonNull
  public final TextView msgUnlock;

  /**
   * Holds the stub placeholder, not the view it inflates later. ViewStub.inflate removes the stub
   * from its parent and returns the new view, so callers have to keep that return value to use the
   * panel.
   */
  @NonNull
  public final ViewStub panelBalance;

  /**
   * Typed as AsyncViewStub. If the view under this id is of another class, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final AsyncViewStub panelCardStub;

  @NonNull
  public final FrameLayout panelUnlock;

  @NonNull
  public final AsyncViewStub panelVip;

  /**
   * Like panelBalance, this refers to the ViewStub itself. The content it inflates comes back from
   * its inflate call, not through this field.
   */
  @NonNull
  public final ViewStub panelWatchAdsStub;

  @NonNull
  public final TextView unlock;

  @NonNull
  public final TextView unlockCorner;

  @NonNull
  public final TextView unlockHint;

  /**
   * Assigns the views without checks. bind is the path that ensures each one exists under the
   * root.
   */
  public LayoutChapterPayForbidCrossUnlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomLink, @NonNull TextView msgUnlock, @NonNull ViewStub panelBalance,
      @NonNull AsyncViewStub panelCardStub, @NonNull FrameLayout panelUnlock,
      @NonNull AsyncViewStub panelVip, @NonNull ViewStub panelWatchAdsStub,
      @NonNull TextView unlock, @NonNull TextView unlockCorner, @NonNull TextView unlockHint) {
    this.rootView = rootView;
    this.bottomLink = bottomLink;
    this.msgUnlock = msgUnlock;
    this.panelBalance = panelBalance;
    this.panelCardStub = panelCardStub;
    this.panelUnlock = panelUnlock;
    this.panelVip = panelVip;
    this.panelWatchAdsStub = panelWatchAdsStub;
    this.unlock = unlock;
    this.unlockCorner = unlockCorner;
    this.unlockHint = unlockHint;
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
  public static LayoutChapterPayForbidCrossUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayForbidCrossUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done separately below, and a
    // null parent combined with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.layout_chapter_pay_forbid_cross_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayForbidCrossUnlockBinding bind(@NonNull View rootView) {
    int id;
    // bind expects both ViewStub placeholders to still be in the tree, as they are right after
    // this layout is inflated. id is updated before every lookup, so after a break it names the
    // first missing view. If panel_card_stub is absent, for example, the error names that id even
    // when later views are also absent.
    missingId: {
      id = R.id.bottom_link;
      TextView bottomLink = ViewBindings.findChildViewById(rootView, id);
      if (bottomLink == null) {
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

      id = R.id.panel_card_stub;
      AsyncViewStub panelCardStub = ViewBindings.findChildViewById(rootView, id);
      if (panelCardStub == null) {
        break missingId;
      }

      id = R.id.panel_unlock;
      FrameLayout panelUnlock = ViewBindings.findChildViewById(rootView, id);
      if (panelUnlock == null) {
        break missingId;
      }

      id = R.id.panel_vip;
      AsyncViewStub panelVip = ViewBindings.findChildViewById(rootView, id);
      if (panelVip == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_stub;
      ViewStub panelWatchAdsStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsStub == null) {
        break missingId;
      }

      id = R.id.unlock;
      TextView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      id = R.id.unlock_corner;
      TextView unlockCorner = ViewBindings.findChildViewById(rootView, id);
      if (unlockCorner == null) {
        break missingId;
      }

      id = R.id.unlock_hint;
      TextView unlockHint = ViewBindings.findChildViewById(rootView, id);
      if (unlockHint == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The root is cast to LinearLayout here, so
      // a root of another type throws ClassCastException.
      return new LayoutChapterPayForbidCrossUnlockBinding((LinearLayout) rootView, bottomLink,
          msgUnlock, panelBalance, panelCardStub, panelUnlock, panelVip, panelWatchAdsStub, unlock,
          unlockCorner, unlockHint);
    }
    // Converts the id of the failed step into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
