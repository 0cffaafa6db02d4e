/*
 * Binds the waiting_ad_layout resource, rooted at a KeyEventDispatchWrapper that holds an ad
 * container, a background view, a loading text, a custom progress bar and an SVGA animation view.
 * inflate creates the view tree and hands it to bind, which looks up the five children in a fixed
 * order and stops at the first missing one. The root is exposed under two fields, rootLayout and
 * wrapper, and bind fills both with the same object.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.KeyEventDispatchWrapper;
import com.tormelin.frame.R;
import com.tormelin.widgets.AdProgressBar;
import com.opensource.svgaplayer.SVGAImageView;

public final class WaitingAdLayoutBinding implements ViewBinding {
  @NonNull
  public final KeyEventDispatchWrapper rootLayout;

  @NonNull
  public final ConstraintLayout adViewMain;

  /**
   * This field is typed as a plain View, so any view class may carry bg_view in the layout.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView loading;

  @NonNull
  public final AdProgressBar progressBar;

  @NonNull
  public final SVGAImageView svgaAnimImg;

  /**
   * When the binding is built by bind, this is the same instance as rootLayout. The constructor
   * does not enforce that for direct callers.
   */
  @NonNull
  public final KeyEventDispatchWrapper wrapper;

  public WaitingAdLayoutBinding(@NonNull KeyEventDispatchWrapper rootLayout,
      @NonNull ConstraintLayout adViewMain, @NonNull View bgView, @NonNull TextView loading,
      @NonNull AdProgressBar progressBar, @NonNull SVGAImageView svgaAnimImg,
      @NonNull KeyEventDispatchWrapper wrapper) {
    this.rootLayout = rootLayout;
    this.adViewMain = adViewMain;
    this.bgView = bgView;
    this.loading = loading;
    this.progressBar = progressBar;
    this.svgaAnimImg = svgaAnimImg;
    this.wrapper = wrapper;
  }

  @NonNull
  public KeyEventDispatchWrapper getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WaitingAdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent supplies layout params without attaching, and the flag
    // alone attaches. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.waiting_ad_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingAdLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.ad_view_main;
      ConstraintLayout adViewMain = ViewBindings.findChildViewById(rootView, id);
      if (adViewMain == null) {
        break missingId;
      }

      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.loading;
      TextView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      AdProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.svga_anim_img;
      SVGAImageView svgaAnimImg = ViewBindings.findChildViewById(rootView, id);
      if (svgaAnimImg == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      KeyEventDispatchWrapper rootLayout = (KeyEventDispatchWrapper) rootView;

      return new WaitingAdLayoutBinding(rootLayout, adViewMain, bgView, loading, progressBar,
          svgaAnimImg, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
