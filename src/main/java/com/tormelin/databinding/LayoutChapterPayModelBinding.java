/*
 * Exposes the three ViewStub placeholders of layout_chapter_pay_model, whose root is a
 * FrameLayout, as final fields. bind finds panel_watch_ads, panel_watch_ads_un_enable_stub and
 * watch_ad_point in that order and fails on the first one that is missing. Both inflate methods go
 * through bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterPayModelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A ViewStub inflates its target layout only when inflate is called or it is made visible, and
   * then replaces itself in the hierarchy. After that, this field points at a detached stub, a
   * second inflate call fails, and the inflated view has to be taken from inflate's return value.
   */
  @NonNull
  public final ViewStub panelWatchAds;

  @NonNull
  public final ViewStub panelWatchAdsUnEnableStub;

  @NonNull
  public final ViewStub watchAdPoint;

  /**
   * Takes the stubs as given with no check; bind is the path that guarantees none is null.
   */
  public LayoutChapterPayModelBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub panelWatchAds, @NonNull ViewStub panelWatchAdsUnEnableStub,
      @NonNull ViewStub watchAdPoint) {
    this.rootView = rootView;
    this.panelWatchAds = panelWatchAds;
    this.panelWatchAdsUnEnableStub = panelWatchAdsUnEnableStub;
    this.watchAdPoint = watchAdPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens below so that bind
    // gets the FrameLayout root.
    View root = inflater.inflate(R.layout.layout_chapter_pay_model, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayModelBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // The only success exit is the return inside this block; each break skips it and reaches the
    // throw with id set to the missing stub's resource.
    missingId: {
      id = R.id.panel_watch_ads;
      ViewStub panelWatchAds = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAds == null) {
        break missingId;
      }

      id = R.id.panel_watch_ads_un_enable_stub;
      ViewStub panelWatchAdsUnEnableStub = ViewBindings.findChildViewById(rootView, id);
      if (panelWatchAdsUnEnableStub == null) {
        break missingId;
      }

      id = R.id.watch_ad_point;
      ViewStub watchAdPoint = ViewBindings.findChildViewById(rootView, id);
      if (watchAdPoint == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all three stubs are found, and it throws if the
      // root is of another type.
      return new LayoutChapterPayModelBinding((FrameLayout) rootView, panelWatchAds,
          panelWatchAdsUnEnableStub, watchAdPoint);
    }
    // Example: if watch_ad_point is absent, the message ends in the form
    // package:id/watch_ad_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
