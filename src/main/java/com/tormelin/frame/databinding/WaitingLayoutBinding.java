/*
 * Binds the waiting_layout resource, a KeyEventDispatchWrapper root whose panel_loading child is
 * itself bound with NetLoadingLayoutBinding. inflate builds the tree and passes it to bind. bind
 * finds the panel, hands its inner lookups to the nested binding, and then exposes the root under
 * both rootLayout and wrapper.
 */
package com.tormelin.frame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.common.view.KeyEventDispatchWrapper;
import com.tormelin.frame.R;

/**
 * 在NetLoadingLayoutBinding的基础上做了封装
 */
public final class WaitingLayoutBinding implements ViewBinding {
  @NonNull
  public final KeyEventDispatchWrapper rootLayout;

  /**
   * The nested binding; its own fields give the animation view and the label inside the panel.
   */
  @NonNull
  public final NetLoadingLayoutBinding panelLoading;

  @NonNull
  public final KeyEventDispatchWrapper wrapper;

  public WaitingLayoutBinding(@NonNull KeyEventDispatchWrapper rootLayout,
      @NonNull NetLoadingLayoutBinding panelLoading, @NonNull KeyEventDispatchWrapper wrapper) {
    this.rootLayout = rootLayout;
    this.panelLoading = panelLoading;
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
  public static WaitingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.waiting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitingLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.panel_loading;
    // The panel is looked up as a plain View because NetLoadingLayoutBinding.bind checks its type.
    View view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // If animation_view or identify_label is missing inside the panel, the nested binding's
    // NullPointerException surfaces here, naming that inner ID.
    NetLoadingLayoutBinding panelLoading = NetLoadingLayoutBinding.bind(view);

    KeyEventDispatchWrapper rootLayout = (KeyEventDispatchWrapper) rootView;

    return new WaitingLayoutBinding(rootLayout, panelLoading, rootLayout);
  }
}
