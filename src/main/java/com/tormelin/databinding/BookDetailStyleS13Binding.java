/*
 * Binds the book_detail_style_s13 layout, which holds two SpaceView children, a chapter title, a
 * content text, an ImageView and a continue label inside a ConstraintLayout root. The inflate
 * overloads produce the tree and call bind, which fetches the six children by ID in order and
 * throws on the first one that is absent. Several IDs map to differently named fields, for example
 * bg to bgView and tv_continue to continueText.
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
import com.tormelin.widgets.SpaceView;

public final class BookDetailStyleS13Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final SpaceView maskView;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView continueText;

  public BookDetailStyleS13Binding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgView, @NonNull TextView chapterTitle, @NonNull TextView content,
      @NonNull SpaceView maskView, @NonNull ImageView moreImage,
      @NonNull TextView continueText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.chapterTitle = chapterTitle;
    this.content = content;
    this.maskView = maskView;
    this.moreImage = moreImage;
    this.continueText = continueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BookDetailStyleS13Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root, the same as calling the other overload with a null parent and
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailStyleS13Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root parent-specific layout params and makes
    // inflate return the root itself for bind.
    View root = inflater.inflate(R.layout.book_detail_style_s13, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailStyleS13Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID just tried.
    missingId: {
      id = R.id.bg;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.chapter_title;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      // This is the app's own R.id.content from com.tormelin.R, not android.R.id.content.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.mask;
      SpaceView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      // Every child was found at this point. The cast throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new BookDetailStyleS13Binding((ConstraintLayout) rootView, bgView, chapterTitle,
          content, maskView, moreImage, continueText);
    }
    // Builds the message from the resource name of the failing ID; for example, a missing mask
    // view reports the full name of the mask ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
