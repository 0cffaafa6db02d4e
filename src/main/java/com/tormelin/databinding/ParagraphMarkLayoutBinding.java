/*
 * Binds R.layout.paragraph_mark_layout: a LinearLayout root and eleven child views, among them a
 * SpanEditText, a SmileyView, a NavigationBar and a ResizeLayout beside plain TextViews, an
 * ImageView and LinearLayouts. inflate builds the tree and passes the root to bind. bind resolves
 * every child by ID in a fixed order before calling the constructor. If any ID has no matching
 * descendant, bind stops there and throws a NullPointerException carrying its resource name, so
 * bind never returns a partial binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookshelf.usergrade.ResizeLayout;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.view.NavigationBar;

public final class ParagraphMarkLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout chatLayoutTypeSelected;

  @NonNull
  public final SpanEditText editTextContent;

  @NonNull
  public final TextView markType;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final TextView numCount;

  @NonNull
  public final ResizeLayout panelBottom;

  @NonNull
  public final TextView paraSend;

  @NonNull
  public final TextView paraStr;

  @NonNull
  public final LinearLayout smileyContainer;

  @NonNull
  public final SmileyView smileyView;

  /**
   * Stores the eleven views as given; four are TextView and two are LinearLayout, so positions,
   * not types, keep them apart.
   */
  public ParagraphMarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatImgTypeSelected, @NonNull LinearLayout chatLayoutTypeSelected,
      @NonNull SpanEditText editTextContent, @NonNull TextView markType,
      @NonNull NavigationBar navigationBar, @NonNull TextView numCount,
      @NonNull ResizeLayout panelBottom, @NonNull TextView paraSend, @NonNull TextView paraStr,
      @NonNull LinearLayout smileyContainer, @NonNull SmileyView smileyView) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.chatLayoutTypeSelected = chatLayoutTypeSelected;
    this.editTextContent = editTextContent;
    this.markType = markType;
    this.navigationBar = navigationBar;
    this.numCount = numCount;
    this.panelBottom = panelBottom;
    this.paraSend = paraSend;
    this.paraStr = paraStr;
    this.smileyContainer = smileyContainer;
    this.smileyView = smileyView;
  }

  /**
   * Returns the LinearLayout that bind received, typed concretely, so callers can add it to a
   * container without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent: the root is detached and gets no parent-based
   * layout params.
   */
  @NonNull
  public static ParagraphMarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParagraphMarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the LinearLayout root, not the parent, is what bind receives
    // and casts.
    View root = inflater.inflate(R.layout.paragraph_mark_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand and only on request; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParagraphMarkLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: the first ID in this sequence with no match is the one
      // reported, and later IDs are never searched.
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

      // The IDs mix naming styles (editText_content, navigationBar, paraStr and smileyView beside
      // snake_case ones), so each lookup must use the exact R.id entry, which the field names
      // alone do not show.
      id = R.id.editText_content;
      SpanEditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.mark_type;
      TextView markType = ViewBindings.findChildViewById(rootView, id);
      if (markType == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.num_count;
      TextView numCount = ViewBindings.findChildViewById(rootView, id);
      if (numCount == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      ResizeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.para_send;
      TextView paraSend = ViewBindings.findChildViewById(rootView, id);
      if (paraSend == null) {
        break missingId;
      }

      id = R.id.paraStr;
      TextView paraStr = ViewBindings.findChildViewById(rootView, id);
      if (paraStr == null) {
        break missingId;
      }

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

      // All eleven views are non-null at this point. Their order must match the constructor, where
      // same-typed TextViews and LinearLayouts could be swapped without a compile error.
      return new ParagraphMarkLayoutBinding((LinearLayout) rootView, chatImgTypeSelected,
          chatLayoutTypeSelected, editTextContent, markType, navigationBar, numCount, panelBottom,
          paraSend, paraStr, smileyContainer, smileyView);
    }
    // id holds the entry whose lookup failed, and getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
