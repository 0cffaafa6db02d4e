/*
 * Binds the style_footer layout, whose root is a FrameLayout, to two typed fields: a progress bar
 * and a text view. Both inflate paths end in bind, which requires both children and throws if
 * either is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StyleFooterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ProgressBar barLoadMore;

  @NonNull
  public final TextView btnLoadMore;

  public StyleFooterBinding(@NonNull FrameLayout rootLayout, @NonNull ProgressBar barLoadMore,
      @NonNull TextView btnLoadMore) {
    this.rootLayout = rootLayout;
    this.barLoadMore = barLoadMore;
    this.btnLoadMore = btnLoadMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StyleFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attaching, so the caller has to add getRoot()
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is set, the addView call adds the root
    // itself, so bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.style_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleFooterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups run in order. If bar_load_more is present but btn_load_more is missing, id is
      // still R.id.btn_load_more when the break fires, and that name appears in the message.
      id = R.id.bar_load_more;
      ProgressBar barLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (barLoadMore == null) {
        break missingId;
      }

      id = R.id.btn_load_more;
      TextView btnLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadMore == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the layout's root element has
      // another type.
      return new StyleFooterBinding((FrameLayout) rootView, barLoadMore, btnLoadMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
