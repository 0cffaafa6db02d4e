/*
 * Holds the views of the floating limited free card widget: two arrows, two spacers, a counting
 * group, a card icon, a countdown panel and time and tip labels. The inflate methods create the
 * layout and pass its root to bind. bind looks up nine children in a fixed order and builds the
 * holder only when all are found; otherwise it throws, naming the first missing id. getRoot
 * returns the outer ConstraintLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutLimitCardFreeFloatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Typed as the project's SpaceView. gap and gap2 are separate views, so the layout must define
   * both ids.
   */
  @NonNull
  public final SpaceView gapSpace;

  @NonNull
  public final SpaceView gapSpace2;

  /**
   * A ConstraintLayout Group is a helper that applies visibility and elevation to the views it
   * references. Showing or hiding it affects those views, not a container holding them.
   */
  @NonNull
  public final Group countingGroup;

  @NonNull
  public final ImageView cardIcon;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootLayout. Its own children are
   * found through the same lookup, which searches descendants of the outer root.
   */
  @NonNull
  public final ConstraintLayout countDownPanel;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tipText;

  public LayoutLimitCardFreeFloatBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView arrowLeft, @NonNull ImageView arrowRight, @NonNull SpaceView gapSpace,
      @NonNull SpaceView gapSpace2, @NonNull Group countingGroup, @NonNull ImageView cardIcon,
      @NonNull ConstraintLayout countDownPanel, @NonNull TextView timeText,
      @NonNull TextView tipText) {
    this.rootLayout = rootLayout;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.gapSpace = gapSpace;
    this.gapSpace2 = gapSpace2;
    this.countingGroup = countingGroup;
    this.cardIcon = cardIcon;
    this.countDownPanel = countDownPanel;
    this.timeText = timeText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutLimitCardFreeFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLimitCardFreeFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_limit_card_free_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks arrow_left, arrow_right, gap, gap2, group_counting, icon_card, panel_count_down, time
   * and tip in that order. The first null result ends the search.
   */
  @NonNull
  public static LayoutLimitCardFreeFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_left;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.gap;
      SpaceView gapSpace = ViewBindings.findChildViewById(rootView, id);
      if (gapSpace == null) {
        break missingId;
      }

      id = R.id.gap2;
      SpaceView gapSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (gapSpace2 == null) {
        break missingId;
      }

      // The Group must be present in the layout like any view; a layout without group_counting
      // makes bind throw even when all the views it would reference exist.
      id = R.id.group_counting;
      Group countingGroup = ViewBindings.findChildViewById(rootView, id);
      if (countingGroup == null) {
        break missingId;
      }

      id = R.id.icon_card;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.panel_count_down;
      ConstraintLayout countDownPanel = ViewBindings.findChildViewById(rootView, id);
      if (countDownPanel == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a root of the wrong class is
      // reported only when no child is missing.
      return new LayoutLimitCardFreeFloatBinding((ConstraintLayout) rootView, arrowLeft, arrowRight,
          gapSpace, gapSpace2, countingGroup, cardIcon, countDownPanel, timeText, tipText);
    }
    // For example, if only time is missing, id equals R.id.time here, and the message ends with
    // <package>:id/time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
