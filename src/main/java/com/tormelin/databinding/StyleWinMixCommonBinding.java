/*
 * Wraps an inflated style_win_mix_common layout so callers can reach its child views through typed
 * final fields instead of repeated lookups. Callers either use one of the inflate methods, which
 * delegate to bind, or pass an already inflated root straight to bind. bind resolves each required
 * child by id and stops at the first one it cannot find, naming that id in the exception. The
 * instance is built only once every child is present, and after construction it just holds
 * references.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.common.view.StriketTextView;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleWinMixCommonBinding implements ViewBinding {
  /**
   * The inflated root. bind passes the same cast view both here and to the rootView field, so the
   * two fields refer to one object.
   */
  @NonNull
  public final ILinearLayout rootLayout;

  @NonNull
  public final IconView authorIcon;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ConnerMarkView cornerMark;

  @NonNull
  public final StyleBookCoverView coverView;

  @NonNull
  public final IconView iconView;

  @NonNull
  public final TextView introduceText;

  @NonNull
  public final TextView starText;

  @NonNull
  public final StriketTextView starInfoText;

  @NonNull
  public final TextView subTitleText;

  /**
   * Same object as rootLayout, filled from the constructor's rootView_ argument rather than its
   * rootView argument.
   */
  @NonNull
  public final ILinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Stores each argument as given, with no checks of its own. The first parameter, named rootView,
   * fills rootLayout, while rootView_ fills the rootView field.
   */
  public StyleWinMixCommonBinding(@NonNull ILinearLayout rootView, @NonNull IconView authorIcon,
      @NonNull TextView capacityText, @NonNull RelativeLayout container,
      @NonNull ConnerMarkView cornerMark, @NonNull StyleBookCoverView coverView,
      @NonNull IconView iconView, @NonNull TextView introduceText, @NonNull TextView starText,
      @NonNull StriketTextView starInfoText, @NonNull TextView subTitleText,
      @NonNull ILinearLayout rootView_, @NonNull TextView titleText,
      @NonNull LinearLayout titleLayout) {
    this.rootLayout = rootView;
    this.authorIcon = authorIcon;
    this.capacityText = capacityText;
    this.container = container;
    this.cornerMark = cornerMark;
    this.coverView = coverView;
    this.iconView = iconView;
    this.introduceText = introduceText;
    this.starText = starText;
    this.starInfoText = starInfoText;
    this.subTitleText = subTitleText;
    this.rootView = rootView_;
    this.titleText = titleText;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the root typed as ILinearLayout; getRoot returns the same object typed only as View.
   */
  @NonNull
  public ILinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static StyleWinMixCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because the root is then added to it
   * directly.
   */
  @NonNull
  public static StyleWinMixCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when a parent is given, so the parent only supplies layout
    // params. Attaching happens in the next step, which keeps bind receiving the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.style_win_mix_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required child id that cannot be found. A child
   * with the right id but a different type, or a root that is not an ILinearLayout, fails with
   * ClassCastException instead.
   */
  @NonNull
  public static StyleWinMixCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed.
      // For example, if author is found but R.id.capacity is absent, the block exits with id equal
      // to R.id.capacity, and the message names capacity.
      id = R.id.author;
      IconView authorIcon = ViewBindings.findChildViewById(rootView, id);
      if (authorIcon == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.corner;
      ConnerMarkView cornerMark = ViewBindings.findChildViewById(rootView, id);
      if (cornerMark == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.iconView;
      IconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduceText = ViewBindings.findChildViewById(rootView, id);
      if (introduceText == null) {
        break missingId;
      }

      id = R.id.star;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.starInfo;
      StriketTextView starInfoText = ViewBindings.findChildViewById(rootView, id);
      if (starInfoText == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      // This cast changes no id, so if the root has another type the failure is a
      // ClassCastException here, not the missing-id exception.
      ILinearLayout rootView_ = (ILinearLayout) rootView;

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titlelayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all twelve child lookups returned non-null.
      return new StyleWinMixCommonBinding((ILinearLayout) rootView, authorIcon, capacityText,
          container, cornerMark, coverView, iconView, introduceText, starText, starInfoText,
          subTitleText, rootView_, titleText, titleLayout);
    }
    // Runs only after a break and turns the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
