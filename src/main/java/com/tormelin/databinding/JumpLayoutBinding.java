/*
 * Binds a panel layout with a LinearLayout root that holds two TextViews, an ImageView, a nested
 * LinearLayout, a MySeek and a percent TextView, all required and kept in final fields. The
 * single-argument inflate delegates with no parent. The three-argument one inflates the layout and
 * optionally attaches it. Both end in bind, which resolves all six children in field order before
 * building the binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.pdf.view.MySeek;

public final class JumpLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView buttonBackwark;

  @NonNull
  public final TextView buttonForware;

  @NonNull
  public final ImageView buttonRevoke;

  @NonNull
  public final LinearLayout jumpPanel;

  @NonNull
  public final MySeek seek;

  @NonNull
  public final TextView tvPercent;

  public JumpLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonBackwark,
      @NonNull TextView buttonForware, @NonNull ImageView buttonRevoke,
      @NonNull LinearLayout jumpPanel, @NonNull MySeek seek, @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.buttonBackwark = buttonBackwark;
    this.buttonForware = buttonForware;
    this.buttonRevoke = buttonRevoke;
    this.jumpPanel = jumpPanel;
    this.seek = seek;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JumpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and a false flag, the inflated root comes back detached and is added
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JumpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here only when attachToParent is false; otherwise the addView call below
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.jump_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JumpLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.button_backwark;
      TextView buttonBackwark = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackwark == null) {
        break missingId;
      }

      id = R.id.button_forware;
      TextView buttonForware = ViewBindings.findChildViewById(rootView, id);
      if (buttonForware == null) {
        break missingId;
      }

      id = R.id.button_revoke;
      ImageView buttonRevoke = ViewBindings.findChildViewById(rootView, id);
      if (buttonRevoke == null) {
        break missingId;
      }

      id = R.id.jump_panel;
      LinearLayout jumpPanel = ViewBindings.findChildViewById(rootView, id);
      if (jumpPanel == null) {
        break missingId;
      }

      id = R.id.seek;
      MySeek seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException, even after all six lookups have succeeded.
      return new JumpLayoutBinding((LinearLayout) rootView, buttonBackwark, buttonForware,
          buttonRevoke, jumpPanel, seek, tvPercent);
    }
    // Only the first missing child is named. If both seek and tv_percent are absent, id holds
    // R.id.seek when the block is left, and getResourceName turns it into a name such as
    // "<package>:id/seek".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
