/*
 * Binds the voice_chapter_buy_item layout: a RelativeLayout root with a TextView content and a
 * LeanTextView discount. inflate inflates the layout and passes its root to bind. bind finds both
 * views by id under the root and builds the instance, or throws NullPointerException naming the
 * first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.LeanTextView;

public final class VoiceChapterBuyItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LeanTextView discount;

  /**
   * Assigns without checks; keep the argument order in step with the call in bind.
   */
  public VoiceChapterBuyItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull LeanTextView discount) {
    this.rootView = rootView;
    this.content = content;
    this.discount = discount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceChapterBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceChapterBuyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the layout root; a given parent only shapes its
    // layout params, and attaching below requires that parent to be non-null.
    View root = inflater.inflate(R.layout.voice_chapter_buy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceChapterBuyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.discount;
      // findChildViewById is generic, so a view of another class under this id fails at this
      // assignment with ClassCastException rather than returning null.
      LeanTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new VoiceChapterBuyItemBinding((RelativeLayout) rootView, content, discount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
