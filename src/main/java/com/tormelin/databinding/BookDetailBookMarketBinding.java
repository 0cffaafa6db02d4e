/*
 * Wraps the inflated book_detail_book_market layout, a FrameLayout holding eight AsyncViewStub
 * children, and exposes each child as a final field. Callers either use an inflate overload, which
 * ends in bind, or pass an already inflated root straight to bind. bind resolves every child by id
 * before the constructor runs. A binding therefore exists only once all eight views are found;
 * otherwise a NullPointerException names the missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class BookDetailBookMarketBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  @NonNull public final AsyncViewStub adReadView;

  @NonNull public final AsyncViewStub bundleView;

  @NonNull public final AsyncViewStub discountView;

  @NonNull public final AsyncViewStub limitedView;

  @NonNull public final AsyncViewStub vipFree;

  @NonNull public final AsyncViewStub vipOpen;

  @NonNull public final AsyncViewStub vipView;

  @NonNull public final AsyncViewStub wholeView;

  public BookDetailBookMarketBinding(@NonNull FrameLayout rootView, @NonNull AsyncViewStub adReadView,
      @NonNull AsyncViewStub bundleView, @NonNull AsyncViewStub discountView,
      @NonNull AsyncViewStub limitedView, @NonNull AsyncViewStub vipFree,
      @NonNull AsyncViewStub vipOpen, @NonNull AsyncViewStub vipView,
      @NonNull AsyncViewStub wholeView) {
    this.rootView = rootView;
    this.adReadView = adReadView;
    this.bundleView = bundleView;
    this.discountView = discountView;
    this.limitedView = limitedView;
    this.vipFree = vipFree;
    this.vipOpen = vipOpen;
    this.vipView = vipView;
    this.wholeView = wholeView;
  }

  /**
   * Returns the same object as getRoot but typed as FrameLayout, so callers need no cast.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static BookDetailBookMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailBookMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // and leaves attaching to the step below. If attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.book_detail_book_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailBookMarketBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ad_read_view;
      AsyncViewStub adReadView = ViewBindings.findChildViewById(rootView, id);
      if (adReadView == null) {
        break missingId;
      }

      id = R.id.bundle_view;
      AsyncViewStub bundleView = ViewBindings.findChildViewById(rootView, id);
      if (bundleView == null) {
        break missingId;
      }

      id = R.id.discount_view;
      AsyncViewStub discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.limited_view;
      AsyncViewStub limitedView = ViewBindings.findChildViewById(rootView, id);
      if (limitedView == null) {
        break missingId;
      }

      id = R.id.vip_free;
      AsyncViewStub vipFree = ViewBindings.findChildViewById(rootView, id);
      if (vipFree == null) {
        break missingId;
      }

      id = R.id.vip_open;
      AsyncViewStub vipOpen = ViewBindings.findChildViewById(rootView, id);
      if (vipOpen == null) {
        break missingId;
      }

      id = R.id.vip_view;
      AsyncViewStub vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.whole_view;
      AsyncViewStub wholeView = ViewBindings.findChildViewById(rootView, id);
      if (wholeView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new BookDetailBookMarketBinding((FrameLayout) rootView, adReadView, bundleView,
          discountView, limitedView, vipFree, vipOpen, vipView, wholeView);
    }
    // Reached only through a break, and id still holds the first lookup that returned null. For
    // example, if ad_read_view and bundle_view resolve but discount_view does not, id is
    // R.id.discount_view and the later lookups are skipped. getResourceName then turns that id
    // into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
