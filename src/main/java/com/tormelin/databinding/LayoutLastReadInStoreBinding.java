/*
 * Holds the views of the last-read prompt shown in the store: cover, book name, chapter name, an
 * action label, a close icon and a background spacer. The two inflate methods create the layout
 * under a ConstraintLayout root and pass it to bind. bind resolves six children by id and either
 * returns the holder or throws, naming the first missing id.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutLastReadInStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView actionText;

  /**
   * Found at bg but typed as the project's SpaceView. Any other class at that id makes bind fail
   * with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SpaceView backgroundSpace;

  @NonNull
  public final TextView bookNameText;

  @NonNull
  public final TextView chapterNameText;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Typed as RoundedImageView from the external image library, so the cover element in the layout
   * must be that class or a subclass.
   */
  @NonNull
  public final RoundedImageView coverImage;

  public LayoutLastReadInStoreBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView actionText, @NonNull SpaceView backgroundSpace, @NonNull TextView bookNameText,
      @NonNull TextView chapterNameText, @NonNull ImageView closeIcon,
      @NonNull RoundedImageView coverImage) {
    this.rootLayout = rootLayout;
    this.actionText = actionText;
    this.backgroundSpace = backgroundSpace;
    this.bookNameText = bookNameText;
    this.chapterNameText = chapterNameText;
    this.closeIcon = closeIcon;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutLastReadInStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind always receives the layout's own root, then adds it to
   * parent only when asked.
   */
  @NonNull
  public static LayoutLastReadInStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_last_read_in_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A type mismatch and an absent view fail differently: a wrong class throws ClassCastException
   * at the assignment, while an absent view reaches the labeled break and throws
   * NullPointerException.
   */
  @NonNull
  public static LayoutLastReadInStoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first id checked, so a layout lacking every child reports action.
      id = R.id.action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.bg;
      SpaceView backgroundSpace = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSpace == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookNameText = ViewBindings.findChildViewById(rootView, id);
      if (bookNameText == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterNameText = ViewBindings.findChildViewById(rootView, id);
      if (chapterNameText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      return new LayoutLastReadInStoreBinding((ConstraintLayout) rootView, actionText,
          backgroundSpace, bookNameText, chapterNameText, closeIcon, coverImage);
    }
    // For example, if cover is the only missing view, five lookups succeed, id equals R.id.cover,
    // and the message ends with <package>:id/cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
