/*
 * Turns the bottom comment layout into one holder of typed view references: inflate builds
 * R.layout.layout_book_detail_bottom_comment, and bind looks up six children by ID beneath a
 * LinearLayout root, including the project's SpanEditText and SmileyView widgets. Each call builds
 * a new holder and keeps no other state. bind throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;

public final class LayoutBookDetailBottomCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  /**
   * bind assigns the comments lookup to SpanEditText and the smileyView lookup to SmileyView, so
   * those XML elements must be those classes or subclasses, or a ClassCastException follows.
   */
  @NonNull
  public final SpanEditText comments;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final SmileyView smileyView;

  @NonNull
  public final ImageView upvote;

  public LayoutBookDetailBottomCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatImgTypeSelected, @NonNull SpanEditText comments,
      @NonNull TextView commentsCount, @NonNull Button sendBtn, @NonNull SmileyView smileyView,
      @NonNull ImageView upvote) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.comments = comments;
    this.commentsCount = commentsCount;
    this.sendBtn = sendBtn;
    this.smileyView = smileyView;
    this.upvote = upvote;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailBottomCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; when it is true, addView attaches the
    // root afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_book_detail_bottom_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBottomCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from chat_img_type_selected to upvote; the first null breaks out of this block
    // with id still naming it, skipping the return.
    missingId: {
      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.comments;
      SpanEditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.comments_count;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      id = R.id.upvote;
      ImageView upvote = ViewBindings.findChildViewById(rootView, id);
      if (upvote == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all six
      // lookups have passed.
      return new LayoutBookDetailBottomCommentBinding((LinearLayout) rootView, chatImgTypeSelected,
          comments, commentsCount, sendBtn, smileyView, upvote);
    }
    // For example, a missing send_btn leaves id at R.id.send_btn, so the message ends with a name
    // of the form package:id/send_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
