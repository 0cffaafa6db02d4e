/*
 * Wraps the inflated layout_page_setting tree: a ScrollView root with three ImageView check marks
 * and four FrameLayout containers. Both inflate overloads pass the root to bind, which looks up
 * all seven children in a fixed order and builds the binding only if every lookup succeeds. The
 * first failed lookup ends the search and its id goes into the exception, so later views are never
 * checked.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutPageSettingBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView checkAlwaysTurnNext;

  @NonNull
  public final ImageView checkSaveOneLine;

  @NonNull
  public final ImageView checkTurnBySoundkey;

  @NonNull
  public final FrameLayout layoutAlwaysTurnNext;

  @NonNull
  public final FrameLayout panelAlwaysTurnNext;

  @NonNull
  public final FrameLayout panelSaveOneLine;

  @NonNull
  public final FrameLayout panelTurnBySoundkey;

  public LayoutPageSettingBinding(@NonNull ScrollView rootView,
      @NonNull ImageView checkAlwaysTurnNext, @NonNull ImageView checkSaveOneLine,
      @NonNull ImageView checkTurnBySoundkey, @NonNull FrameLayout layoutAlwaysTurnNext,
      @NonNull FrameLayout panelAlwaysTurnNext, @NonNull FrameLayout panelSaveOneLine,
      @NonNull FrameLayout panelTurnBySoundkey) {
    this.rootView = rootView;
    this.checkAlwaysTurnNext = checkAlwaysTurnNext;
    this.checkSaveOneLine = checkSaveOneLine;
    this.checkTurnBySoundkey = checkTurnBySoundkey;
    this.layoutAlwaysTurnNext = layoutAlwaysTurnNext;
    this.panelAlwaysTurnNext = panelAlwaysTurnNext;
    this.panelSaveOneLine = panelSaveOneLine;
    this.panelTurnBySoundkey = panelTurnBySoundkey;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, which is also the view bind received.
    return rootView;
  }

  @NonNull
  public static LayoutPageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ScrollView, not the parent, which bind then
    // casts.
    View root = inflater.inflate(R.layout.layout_page_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.check_always_turn_next;
      ImageView checkAlwaysTurnNext = ViewBindings.findChildViewById(rootView, id);
      if (checkAlwaysTurnNext == null) {
        break missingId;
      }

      id = R.id.checkBox_save_one_line;
      ImageView checkSaveOneLine = ViewBindings.findChildViewById(rootView, id);
      if (checkSaveOneLine == null) {
        break missingId;
      }

      id = R.id.checkBox_turn_by_soundkey;
      ImageView checkTurnBySoundkey = ViewBindings.findChildViewById(rootView, id);
      if (checkTurnBySoundkey == null) {
        break missingId;
      }

      id = R.id.layout_always_turn_next;
      FrameLayout layoutAlwaysTurnNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlwaysTurnNext == null) {
        break missingId;
      }

      // If panel_always_turn_next is missing but the earlier four exist, the exception names it
      // and the last two panels are never looked up.
      id = R.id.panel_always_turn_next;
      FrameLayout panelAlwaysTurnNext = ViewBindings.findChildViewById(rootView, id);
      if (panelAlwaysTurnNext == null) {
        break missingId;
      }

      id = R.id.panel_save_one_line;
      FrameLayout panelSaveOneLine = ViewBindings.findChildViewById(rootView, id);
      if (panelSaveOneLine == null) {
        break missingId;
      }

      id = R.id.panel_turn_by_soundkey;
      FrameLayout panelTurnBySoundkey = ViewBindings.findChildViewById(rootView, id);
      if (panelTurnBySoundkey == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter order, as all seven children
      // share only two types and a swap would still compile.
      return new LayoutPageSettingBinding((ScrollView) rootView, checkAlwaysTurnNext,
          checkSaveOneLine, checkTurnBySoundkey, layoutAlwaysTurnNext, panelAlwaysTurnNext,
          panelSaveOneLine, panelTurnBySoundkey);
    }
    // The message carries the full resource name, for example com.tormelin:id/panel_save_one_line,
    // not just the short id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching only other exception types will not
    // intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
