/*
 * Wraps an inflated style_win_mix_special layout so callers can reach its panels, texts, icons,
 * cover, rating bar and image through typed final fields. Inflation goes through inflate, which
 * passes the resulting root to bind; bind also accepts a root inflated elsewhere. bind checks
 * sixteen child ids in order and throws, naming the first id it cannot find, so a constructed
 * instance never holds a null view. Unlike the other bindings here, it keeps the root in one field
 * only.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.common.view.SmartTextView;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleWinMixSpecialBinding implements ViewBinding {
  /**
   * The layout's root. The rest of the class keeps no other reference to it, and both getters
   * return it.
   */
  @NonNull
  public final ILinearLayout rootLayout;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final StyleBookCoverView coverView;

  @NonNull
  public final SmartTextView introduceText;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final LinearLayout labelPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final IconView rightIcon;

  @NonNull
  public final TextView rightInfoText;

  @NonNull
  public final ImageView rightMoreImage;

  @NonNull
  public final RatingBar starRating;

  @NonNull
  public final StriketTextView starInfoText;

  @NonNull
  public final StriketTextView subTitleText;

  @NonNull
  public final IconView subTitleIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final SmartTextView updateInfoText;

  /**
   * Copies each argument into the field of the same role with no checks. The parameter named
   * rootView becomes rootLayout.
   */
  public StyleWinMixSpecialBinding(@NonNull ILinearLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull StyleBookCoverView coverView,
      @NonNull SmartTextView introduceText, @NonNull LinearLayout contentPanel,
      @NonNull LinearLayout labelPanel, @NonNull LinearLayout rightPanel,
      @NonNull IconView rightIcon, @NonNull TextView rightInfoText,
      @NonNull ImageView rightMoreImage, @NonNull RatingBar starRating,
      @NonNull StriketTextView starInfoText, @NonNull StriketTextView subTitleText,
      @NonNull IconView subTitleIcon, @NonNull TextView titleText, @NonNull LinearLayout topPanel,
      @NonNull SmartTextView updateInfoText) {
    this.rootLayout = rootView;
    this.bottomPanel = bottomPanel;
    this.coverView = coverView;
    this.introduceText = introduceText;
    this.contentPanel = contentPanel;
    this.labelPanel = labelPanel;
    this.rightPanel = rightPanel;
    this.rightIcon = rightIcon;
    this.rightInfoText = rightInfoText;
    this.rightMoreImage = rightMoreImage;
    this.starRating = starRating;
    this.starInfoText = starInfoText;
    this.subTitleText = subTitleText;
    this.subTitleIcon = subTitleIcon;
    this.titleText = titleText;
    this.topPanel = topPanel;
    this.updateInfoText = updateInfoText;
  }

  /**
   * Gives the root with its concrete ILinearLayout type; getRoot returns the same object as a
   * plain View.
   */
  @NonNull
  public ILinearLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Implements ViewBinding by returning rootLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Shorthand for inflate with a null parent and no attaching, so the root is returned detached
   * and without parent-derived layout params.
   */
  @NonNull
  public static StyleWinMixSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the root is added to it with
   * addView.
   */
  @NonNull
  public static StyleWinMixSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when a parent is supplied; the parent then only decides the
    // layout params. Attaching afterwards keeps the inflated root, not the parent, as the view
    // that bind receives.
    View root = inflater.inflate(R.layout.style_win_mix_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing required id. A view found under the
   * expected id but of another type, or a root that is not an ILinearLayout, throws
   * ClassCastException from the assignment or cast.
   */
  @NonNull
  public static StyleWinMixSpecialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before every lookup so that it still names the failed view after a break. For
      // example, if bottom, cover and introduce are found but R.id.panel_content is absent, the
      // block is left with id equal to R.id.panel_content.
      id = R.id.bottom;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.introduce;
      SmartTextView introduceText = ViewBindings.findChildViewById(rootView, id);
      if (introduceText == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.panel_label;
      LinearLayout labelPanel = ViewBindings.findChildViewById(rootView, id);
      if (labelPanel == null) {
        break missingId;
      }

      id = R.id.panel_right;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      IconView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightInfo;
      TextView rightInfoText = ViewBindings.findChildViewById(rootView, id);
      if (rightInfoText == null) {
        break missingId;
      }

      id = R.id.rightMore;
      ImageView rightMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (rightMoreImage == null) {
        break missingId;
      }

      // The view under this id must be a RatingBar. The lookup result is cast to the variable's
      // type, so a view of another type under R.id.star throws ClassCastException here instead of
      // taking the missing-id path.
      id = R.id.star;
      RatingBar starRating = ViewBindings.findChildViewById(rootView, id);
      if (starRating == null) {
        break missingId;
      }

      id = R.id.starInfo;
      StriketTextView starInfoText = ViewBindings.findChildViewById(rootView, id);
      if (starInfoText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      StriketTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.subTitleIcon;
      IconView subTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (subTitleIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.updateInfo;
      SmartTextView updateInfoText = ViewBindings.findChildViewById(rootView, id);
      if (updateInfoText == null) {
        break missingId;
      }

      // The root is cast only here, after all sixteen children were found. So a root of the wrong
      // type is reported after any missing child, never before it.
      return new StyleWinMixSpecialBinding((ILinearLayout) rootView, bottomPanel, coverView,
          introduceText, contentPanel, labelPanel, rightPanel, rightIcon, rightInfoText,
          rightMoreImage, starRating, starInfoText, subTitleText, subTitleIcon, titleText, topPanel,
          updateInfoText);
    }
    // Reached only by a break. It converts the numeric id into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
