/*
 * Binds the voice_reward_rank_layout layout: a RelativeLayout root, a RoundImageView with id
 * img_head and a view with id rank. inflate inflates the layout and passes its root to bind. bind
 * checks img_head, then rank, and returns an instance holding both. Otherwise it throws
 * NullPointerException naming the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;

public final class VoiceRewardRankLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView imgHead;

  /**
   * Typed as plain View, so a view of any class under the rank id is accepted.
   */
  @NonNull
  public final View rank;

  public VoiceRewardRankLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView imgHead, @NonNull View rank) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.rank = rank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRewardRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRewardRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.voice_reward_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRewardRankLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_head;
      // A view under img_head that is not a RoundImageView fails here with ClassCastException, not
      // with the missing-view error.
      RoundImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.rank;
      View rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new VoiceRewardRankLayoutBinding((RelativeLayout) rootView, imgHead, rank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
