/*
 * Wraps an inflated style_win_mix_search_common layout and exposes its children as typed final
 * fields. The inflate methods build the view tree and hand its root to bind; bind can also be
 * called directly on a root inflated elsewhere. bind looks up each required child in a fixed order
 * and, at the first gap, throws with the name of the missing id, so an instance never holds a null
 * view. Both root fields end up referring to the same ILinearLayout.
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

public final class StyleWinMixSearchCommonBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot and getRootLayout. bind stores the same cast object in
   * rootView as well.
   */
  @NonNull
  public final ILinearLayout rootLayout;

  @NonNull
  public final TextView anchorText;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ConnerMarkView cornerMark;

  @NonNull
  public final StyleBookCoverView coverView;

  @NonNull
  public final TextView introduceText;

  @NonNull
  public final StriketTextView starInfoText;

  @NonNull
  public final StriketTextView subTitleText;

  @NonNull
  public final IconView subTitleIcon;

  /**
   * Filled from rootView_, which bind casts from the very root it passes for rootLayout.
   */
  @NonNull
  public final ILinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Copies each argument into its matching field with no checks. The parameter named rootView
   * feeds rootLayout, and rootView_ feeds the rootView field.
   */
  public StyleWinMixSearchCommonBinding(@NonNull ILinearLayout rootView,
      @NonNull TextView anchorText, @NonNull TextView authorText, @NonNull RelativeLayout container,
      @NonNull ConnerMarkView cornerMark, @NonNull StyleBookCoverView coverView,
      @NonNull TextView introduceText, @NonNull StriketTextView starInfoText,
      @NonNull StriketTextView subTitleText, @NonNull IconView subTitleIcon,
      @NonNull ILinearLayout rootView_, @NonNull TextView titleText,
      @NonNull LinearLayout titleLayout) {
    this.rootLayout = rootView;
    this.anchorText = anchorText;
    this.authorText = authorText;
    this.container = container;
    this.cornerMark = cornerMark;
    this.coverView = coverView;
    this.introduceText = introduceText;
    this.starInfoText = starInfoText;
    this.subTitleText = subTitleText;
    this.subTitleIcon = subTitleIcon;
    this.rootView = rootView_;
    this.titleText = titleText;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public ILinearLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Satisfies ViewBinding by returning rootLayout, typed as View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Same as the three-argument inflate with a null parent and attachToParent false, so the root is
   * left detached and has no parent-derived layout params.
   */
  @NonNull
  public static StyleWinMixSearchCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static StyleWinMixSearchCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when a parent exists; the parent only shapes the layout
    // params. Attaching is done by hand afterwards, which lets bind always receive the inflated
    // root itself.
    View root = inflater.inflate(R.layout.style_win_mix_search_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding whose eleven child fields are all non-null, or throws. A missing
   * child raises NullPointerException with its resource name; a child or root of an unexpected
   * type raises ClassCastException.
   */
  @NonNull
  public static StyleWinMixSearchCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step records its id before looking it up, so a break leaves id at the failed one. If
      // anchor and author exist but R.id.container does not, id equals R.id.container when the
      // block is left.
      id = R.id.anchor;
      TextView anchorText = ViewBindings.findChildViewById(rootView, id);
      if (anchorText == null) {
        break missingId;
      }

      id = R.id.author;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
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

      id = R.id.introduce;
      TextView introduceText = ViewBindings.findChildViewById(rootView, id);
      if (introduceText == null) {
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

      // No lookup happens here, so id is untouched. A root that is not an ILinearLayout fails with
      // ClassCastException rather than the missing-id path.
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

      // Reached only after every lookup succeeded.
      return new StyleWinMixSearchCommonBinding((ILinearLayout) rootView, anchorText, authorText,
          container, cornerMark, coverView, introduceText, starInfoText, subTitleText,
          subTitleIcon, rootView_, titleText, titleLayout);
    }
    // Only reached by a break. getResourceName maps the id number to its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
