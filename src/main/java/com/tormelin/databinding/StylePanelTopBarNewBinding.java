/*
 * Binds the style_panel_top_bar_new layout, whose root is a ConstraintLayout, to a caption, an
 * IconView and a CountdownView. Both inflate overloads build the tree and delegate to bind. bind
 * finds the three children by ID, casts the root and constructs the object. The countdown shares
 * the ID top_lefttime with the older top bar binding above, so code using either binding reads it
 * through a field named topLeftTime.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.CountdownView;
import com.tormelin.zone.style.view.IconView;

public final class StylePanelTopBarNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView caption;

  @NonNull
  public final IconView rightText;

  @NonNull
  public final CountdownView topLeftTime;

  /**
   * The constructor performs no validation, so only instances from bind are known to hold views
   * found in the layout.
   */
  public StylePanelTopBarNewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView caption, @NonNull IconView rightText, @NonNull CountdownView topLeftTime) {
    this.rootLayout = rootLayout;
    this.caption = caption;
    this.rightText = rightText;
    this.topLeftTime = topLeftTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StylePanelTopBarNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylePanelTopBarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the ConstraintLayout root. When attachToParent is true,
    // the explicit addView call does the attaching.
    View root = inflater.inflate(R.layout.style_panel_top_bar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylePanelTopBarNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // Lookups go caption, right_text, top_lefttime. If right_text is missing, id holds
    // R.id.right_text when the block is left, and that is the name reported.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.right_text;
      IconView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.top_lefttime;
      CountdownView topLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (topLeftTime == null) {
        break missingId;
      }

      // All three children are present at this point, so the only remaining failure is a
      // ClassCastException for a non-ConstraintLayout root.
      return new StylePanelTopBarNewBinding((ConstraintLayout) rootView, caption, rightText,
          topLeftTime);
    }
    // The ID left in id becomes a qualified resource name, for example one ending in
    // id/top_lefttime when the countdown is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
