/*
 * Binds the search layout: a FrameLayout root with top bar, input field, clear and right controls,
 * history list, style content and an embedded hot panel. bind looks up each child by id in order
 * and nests a LayoutSearchHotBinding for the hot panel, so callers reach that panel's views
 * through hotPanel. inflate creates the layout and passes it to bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.StyleLayout;

public final class LayoutSearchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView clear;

  /**
   * A nested binding rather than a view; its getRoot gives the panel view itself.
   */
  @NonNull
  public final LayoutSearchHotBinding hotPanel;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout nestBar;

  @NonNull
  public final TextView right;

  /**
   * The root view under a second name; bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final ListView searchHistory;

  @NonNull
  public final StyleLayout styleContent;

  @NonNull
  public final LinearLayout topBar;

  public LayoutSearchBinding(@NonNull FrameLayout rootView, @NonNull TextView clear,
      @NonNull LayoutSearchHotBinding hotPanel, @NonNull EditText input,
      @NonNull LinearLayout nestBar, @NonNull TextView right, @NonNull FrameLayout rootContainer,
      @NonNull ListView searchHistory, @NonNull StyleLayout styleContent,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.clear = clear;
    this.hotPanel = hotPanel;
    this.input = input;
    this.nestBar = nestBar;
    this.right = right;
    this.rootContainer = rootContainer;
    this.searchHistory = searchHistory;
    this.styleContent = styleContent;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.hotPanel;
      View hotPanel = ViewBindings.findChildViewById(rootView, id);
      if (hotPanel == null) {
        break missingId;
      }
      // Binding the panel here runs its own lookups. A child missing inside the panel throws from
      // LayoutSearchHotBinding.bind with that child's id, before input and the later views are
      // checked. The panel root must also be a ScrollView for that bind to succeed.
      LayoutSearchHotBinding hotPanelBinding = LayoutSearchHotBinding.bind(hotPanel);

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.nestBar;
      LinearLayout nestBar = ViewBindings.findChildViewById(rootView, id);
      if (nestBar == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // Same object as rootView; it comes from a cast, so no missing check applies.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.searchHistory;
      ListView searchHistory = ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.style_content;
      StyleLayout styleContent = ViewBindings.findChildViewById(rootView, id);
      if (styleContent == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new LayoutSearchBinding((FrameLayout) rootView, clear, hotPanelBinding, input, nestBar,
          right, rootContainer, searchHistory, styleContent, topBar);
    }
    // Reached only through a break, so id names the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
