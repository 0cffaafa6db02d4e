/*
 * Binds the reply-comment layout: a LinearLayout root holding a NavigationBar, a SpanEditText, an
 * ImageView with its LinearLayout, a ResizeLayout and a SmileyView inside its own LinearLayout.
 * inflate creates the tree and passes it to bind, which looks up seven children in order. bind
 * aborts with a NullPointerException naming the first missing id, and otherwise returns a binding
 * with final fields. When built by bind, the root is exposed twice, as rootView and as
 * contentLayout, which refer to the same LinearLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ResizeLayout;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.view.NavigationBar;

public final class LayoutReplyCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout chatLayoutTypeSelected;

  @NonNull
  public final SpanEditText editTextContent;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ResizeLayout panelBottom;

  /**
   * When built by bind, this is the same object as rootView, because bind passes the cast root for
   * both constructor arguments.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout smileyContainer;

  @NonNull
  public final SmileyView smileyView;

  public LayoutReplyCommentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatImgTypeSelected, @NonNull LinearLayout chatLayoutTypeSelected,
      @NonNull SpanEditText editTextContent, @NonNull NavigationBar navigationBar,
      @NonNull ResizeLayout panelBottom, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout smileyContainer, @NonNull SmileyView smileyView) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.chatLayoutTypeSelected = chatLayoutTypeSelected;
    this.editTextContent = editTextContent;
    this.navigationBar = navigationBar;
    this.panelBottom = panelBottom;
    this.contentLayout = contentLayout;
    this.smileyContainer = smileyContainer;
    this.smileyView = smileyView;
  }

  @NonNull
  public LinearLayout getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReplyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root so bind starts from it; the parent is only
    // used to build LayoutParams until the optional addView below.
    View root = inflater.inflate(R.layout.layout_reply_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReplyCommentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.chat_layout_type_selected;
      LinearLayout chatLayoutTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatLayoutTypeSelected == null) {
        break missingId;
      }

      id = R.id.editText_content;
      SpanEditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      ResizeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only
      // descendants. Since the cast sits between lookups, a missing panel_bottom is reported
      // before a wrong root type would raise ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.smiley_container;
      LinearLayout smileyContainer = ViewBindings.findChildViewById(rootView, id);
      if (smileyContainer == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      // contentLayout fills both the rootView and contentLayout parameters, which is what makes
      // those two fields point to the same view.
      return new LayoutReplyCommentBinding(contentLayout, chatImgTypeSelected,
          chatLayoutTypeSelected, editTextContent, navigationBar, panelBottom, contentLayout,
          smileyContainer, smileyView);
    }
    // Reached only through a break; for a missing smileyView, id was last set to R.id.smileyView,
    // so the message ends in :id/smileyView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
