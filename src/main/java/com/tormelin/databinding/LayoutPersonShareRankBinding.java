/*
 * Binds a two-text layout. inflate creates R.layout.layout_person_share_rank, and bind finds
 * msg_read_rank and msg_read_time under a LinearLayout root. bind fails with a
 * NullPointerException naming whichever id is missing first.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutPersonShareRankBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView msgReadRank;

  @NonNull
  public final TextView msgReadTime;

  public LayoutPersonShareRankBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView msgReadRank, @NonNull TextView msgReadTime) {
    this.rootLayout = rootLayout;
    this.msgReadRank = msgReadRank;
    this.msgReadTime = msgReadTime;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutPersonShareRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonShareRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's root, not parent, is returned and bound. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_person_share_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonShareRankBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the failure below can name the missing view.
    int id;
    // If both ids are absent, only msg_read_rank is reported, because the block exits at the first
    // miss.
    missingId: {
      id = R.id.msg_read_rank;
      TextView msgReadRank = ViewBindings.findChildViewById(rootView, id);
      if (msgReadRank == null) {
        break missingId;
      }

      id = R.id.msg_read_time;
      TextView msgReadTime = ViewBindings.findChildViewById(rootView, id);
      if (msgReadTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutPersonShareRankBinding((LinearLayout) rootView, msgReadRank, msgReadTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
