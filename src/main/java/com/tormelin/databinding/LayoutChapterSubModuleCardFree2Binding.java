/*
 * Binds layout_chapter_sub_module_card_free_2, whose FrameLayout root contains a ConstraintLayout
 * card_layout, several TextViews for titles, prices and a buy button, a LinearLayout bg_watch_ad
 * with an icon and text, and a night mask View. inflate builds the tree and bind resolves all ten
 * child IDs in a fixed sequence before handing them to the constructor. If any lookup returns
 * null, the remaining ones are skipped and a NullPointerException naming that ID is thrown, so
 * bind never returns a partially filled binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutChapterSubModuleCardFree2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView timesTitle;

  @NonNull
  public final TextView currentPrice;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final LinearLayout bgWatchAd;

  @NonNull
  public final ImageView watchAdIcon;

  @NonNull
  public final TextView watchAdText;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final View nightMask;

  /**
   * Eleven views are stored exactly as passed, with no null or ownership checks; bind is the path
   * that ensures all are present.
   */
  public LayoutChapterSubModuleCardFree2Binding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout cardLayout, @NonNull TextView timesTitle, @NonNull TextView currentPrice, @NonNull TextView originalPrice, @NonNull TextView buyButton, @NonNull LinearLayout bgWatchAd, @NonNull ImageView watchAdIcon, @NonNull TextView watchAdText, @NonNull TextView bottomTitle, @NonNull View nightMask) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.timesTitle = timesTitle;
    this.currentPrice = currentPrice;
    this.originalPrice = originalPrice;
    this.buyButton = buyButton;
    this.bgWatchAd = bgWatchAd;
    this.watchAdIcon = watchAdIcon;
    this.watchAdText = watchAdText;
    this.bottomTitle = bottomTitle;
    this.nightMask = nightMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubModuleCardFree2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the caller adds the returned root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterSubModuleCardFree2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout params; passing attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_chapter_sub_module_card_free_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubModuleCardFree2Binding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching so that, after a break, id names exactly the view that
    // was not found.
    missingId: {
      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.times_title;
      TextView timesTitle = ViewBindings.findChildViewById(rootView, id);
      if (timesTitle == null) {
        break missingId;
      }

      id = R.id.current_price;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.buy_button;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.bg_watch_ad;
      // bg_watch_ad must be a LinearLayout; another type under this ID throws ClassCastException
      // at assignment instead of reaching the error path.
      LinearLayout bgWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (bgWatchAd == null) {
        break missingId;
      }

      id = R.id.watch_ad_icon;
      ImageView watchAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchAdIcon == null) {
        break missingId;
      }

      id = R.id.watch_ad_text;
      TextView watchAdText = ViewBindings.findChildViewById(rootView, id);
      if (watchAdText == null) {
        break missingId;
      }

      id = R.id.bottom_title;
      TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      // Last of the ten lookups; success here leads straight to the constructor call.
      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      return new LayoutChapterSubModuleCardFree2Binding((FrameLayout) rootView, cardLayout, timesTitle, currentPrice, originalPrice, buyButton, bgWatchAd, watchAdIcon, watchAdText, bottomTitle, nightMask);
    }
    // Example: with card_layout present but times_title missing, the message names times_title and
    // the eight later IDs are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
