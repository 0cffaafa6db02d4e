/*
 * Binds the views of light_splash_layout: inflate builds the tree and passes it to bind. bind
 * looks up the timer text, timer panel, loading image and icon under the root and stores them with
 * the root ConstraintLayout. The root is held twice, as rootLayout and as contentLayout, and both
 * fields point at one object. A missing child makes bind throw a NullPointerException naming that
 * id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LightSplashLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView advTimerText;

  @NonNull
  public final LinearLayout advTimerPanel;

  @NonNull
  public final ImageView loadingImage;

  /**
   * Set from the same object as rootLayout in bind, so anything changed through either field
   * applies to the one root view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView platformIcon;

  public LightSplashLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView advTimerText, @NonNull LinearLayout advTimerPanel,
      @NonNull ImageView loadingImage, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView platformIcon) {
    this.rootLayout = rootLayout;
    this.advTimerText = advTimerText;
    this.advTimerPanel = advTimerPanel;
    this.loadingImage = loadingImage;
    this.contentLayout = contentLayout;
    this.platformIcon = platformIcon;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LightSplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LightSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root rather than the parent. attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.light_splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightSplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_adv_timer;
      TextView advTimerText = ViewBindings.findChildViewById(rootView, id);
      if (advTimerText == null) {
        break missingId;
      }

      id = R.id.ll_adv_timer;
      LinearLayout advTimerPanel = ViewBindings.findChildViewById(rootView, id);
      if (advTimerPanel == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      // The root view is also bound as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cast above runs before this lookup. A root that is not a ConstraintLayout therefore
      // throws ClassCastException even if plathform_icon would also have been missing.
      id = R.id.plathform_icon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      return new LightSplashLayoutBinding(contentLayout, advTimerText, advTimerPanel,
          loadingImage, contentLayout, platformIcon);
    }
    // id holds the first lookup that came back null: et_adv_timer, ll_adv_timer, loading or
    // plathform_icon, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
