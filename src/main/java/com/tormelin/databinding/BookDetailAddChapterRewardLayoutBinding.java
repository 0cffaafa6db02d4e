/*
 * Binds a ConstraintLayout root with a user head view, nickname and speech texts and an arrow
 * image to fields. inflate returns bind's result on the freshly inflated root; bind finds the four
 * children in order and throws a NullPointerException naming the first one absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class BookDetailAddChapterRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserHeadView headView;

  @NonNull
  public final TextView nickView;

  @NonNull
  public final TextView speechView;

  @NonNull
  public final ImageView arrowView;

  /**
   * Takes the references as given; only bind checks that each view exists.
   */
  public BookDetailAddChapterRewardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull UserHeadView headView, @NonNull TextView nickView, @NonNull TextView speechView, @NonNull ImageView arrowView) {
    this.rootView = rootView;
    this.headView = headView;
    this.nickView = nickView;
    this.speechView = speechView;
    this.arrowView = arrowView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailAddChapterRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailAddChapterRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when requested, happens after inflation
    // so that bind sees the layout root.
    View root = inflater.inflate(R.layout.book_detail_add_chapter_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailAddChapterRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each null lookup breaks to the throw, with id naming the view that
    // was tried.
    missingId: {
      id = R.id.head_view;
      // The lookup searches the root's descendants in child order; if head_view occurs more than
      // once, the first child subtree containing it wins.
      UserHeadView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.nick_view;
      TextView nickView = ViewBindings.findChildViewById(rootView, id);
      if (nickView == null) {
        break missingId;
      }

      id = R.id.speech_view;
      TextView speechView = ViewBindings.findChildViewById(rootView, id);
      if (speechView == null) {
        break missingId;
      }

      id = R.id.arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BookDetailAddChapterRewardLayoutBinding((ConstraintLayout) rootView, headView, nickView, speechView, arrowView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
