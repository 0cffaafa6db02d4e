/*
 * Inflates or wraps the layout_paragraph_book_info_comment view tree and keeps typed references to
 * its five required child views under a ConstraintLayout root. Both inflate overloads end in bind,
 * which looks each child up by id under the root and builds the binding only when every lookup
 * succeeds; otherwise it throws. The constructor only stores the views it is given, so a caller
 * that builds the views some other way can also use it.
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

public final class LayoutParagraphBookInfoCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView commentContent;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView title;

  public LayoutParagraphBookInfoCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView commentContent, @NonNull UserHeadView header,
      @NonNull TextView more, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.commentContent = commentContent;
    this.header = header;
    this.more = more;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagraphBookInfoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root's own layout attributes have no parent to
    // resolve against. The caller must add the view to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagraphBookInfoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below because inflate with attach set to true returns the
    // parent, not the new root that bind needs. With attachToParent true, parent must be non-null
    // or the addView call throws.
    View root = inflater.inflate(R.layout.layout_paragraph_book_info_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagraphBookInfoCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new LayoutParagraphBookInfoCommentBinding((ConstraintLayout) rootView, arrow,
          commentContent, header, more, title);
    }
    // id still holds the last id tried, so the message names the first absent view. For example, a
    // missing comment_content gives a resource name ending in id/comment_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
