/*
 * Binds the book_detail_whole_book_layout layout: a ConstraintLayout root with an action label, a
 * Barrier, a background view, content and corner texts, and new and old price texts. The inflate
 * overloads create the tree and pass it to bind. bind checks the seven children by ID and returns
 * a binding only if all exist; otherwise it throws naming the first missing ID. The binding only
 * exposes the views and sets no text or prices.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailWholeBookLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  /**
   * A ConstraintLayout Barrier is a helper that places itself at the edge of the views it
   * references and draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Plain View type, so the bg ID may belong to any view class.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView cornerText;

  @NonNull
  public final TextView newPriceText;

  @NonNull
  public final TextView oldPriceText;

  public BookDetailWholeBookLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull Barrier barrier, @NonNull View bgView,
      @NonNull TextView contentText, @NonNull TextView cornerText, @NonNull TextView newPriceText,
      @NonNull TextView oldPriceText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.barrier = barrier;
    this.bgView = bgView;
    this.contentText = contentText;
    this.cornerText = cornerText;
    this.newPriceText = newPriceText;
    this.oldPriceText = oldPriceText;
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
  public static BookDetailWholeBookLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailWholeBookLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but not attaching keeps the returned view as the layout root, which bind
    // needs. addView then attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_whole_book_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailWholeBookLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so a break hands the failing ID to the
    // error path. For example, a missing corner view is reported as corner even if later views are
    // also absent.
    missingId: {
      id = R.id.action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bg;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // This is com.tormelin.R.id.content, not the platform android.R.id.content.
      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView cornerText = ViewBindings.findChildViewById(rootView, id);
      if (cornerText == null) {
        break missingId;
      }

      id = R.id.new_price;
      TextView newPriceText = ViewBindings.findChildViewById(rootView, id);
      if (newPriceText == null) {
        break missingId;
      }

      id = R.id.old_price;
      TextView oldPriceText = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new BookDetailWholeBookLayoutBinding((ConstraintLayout) rootView, actionText, barrier,
          bgView, contentText, cornerText, newPriceText, oldPriceText);
    }
    // Using the resource name instead of the raw int makes the message readable. The label and
    // this local share a name without conflict.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
