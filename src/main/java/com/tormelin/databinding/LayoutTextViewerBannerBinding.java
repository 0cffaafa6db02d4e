/*
 * Binds the reading page's banner area: a frame root holding a container for the banner ad and a
 * default advertisement image. bind requires both views, checking the ad container first. It
 * throws a NullPointerException with the resource name of the first one absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutTextViewerBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * 阅读页banner广告
   */
  @NonNull
  public final FrameLayout bannerAd;

  /**
   * 默认广告
   */
  @NonNull
  public final ImageView defaultAdvertise;

  public LayoutTextViewerBannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bannerAd, @NonNull ImageView defaultAdvertise) {
    this.rootView = rootView;
    this.bannerAd = bannerAd;
    this.defaultAdvertise = defaultAdvertise;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextViewerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextViewerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout params. The root is added to parent
    // only if attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_text_viewer_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextViewerBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_ad;
      FrameLayout bannerAd = ViewBindings.findChildViewById(rootView, id);
      if (bannerAd == null) {
        break missingId;
      }

      id = R.id.default_advertise;
      ImageView defaultAdvertise = ViewBindings.findChildViewById(rootView, id);
      if (defaultAdvertise == null) {
        break missingId;
      }

      // Both children are known to be non-null here, which matches the @NonNull fields. The root
      // must be a FrameLayout for the cast to succeed.
      return new LayoutTextViewerBannerBinding((FrameLayout) rootView, bannerAd, defaultAdvertise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
