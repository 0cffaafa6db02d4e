/*
 * Binds the comment layout: a LinearLayout root and thirteen child views, among them a panel
 * holding a SpanEditText, a rating bar with its text, a record container with a close image and a
 * text, a SmileyView, a NavigationBarStub, an expand image, an empty FrameLayout area and a submit
 * TextView. inflate builds the layout unattached, adds it to a parent only on request, then passes
 * the root to bind, which can also be used alone on an existing tree. A binding is returned only
 * when all thirteen lookups succeed; otherwise bind throws.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.tormelin.widgets.NavigationBarStub;
import com.tormelin.widgets.ratingbar.AndRatingBar;

public final class CommentBinding implements ViewBinding {
  /**
   * The same object is returned by both getRoot and getRootLayout; bind fills it by casting the
   * view it was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout editPanel;

  @NonNull
  public final SpanEditText editTextContent;

  @NonNull
  public final FrameLayout emptyArea;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final NavigationBarStub navigationBar;

  @NonNull
  public final AndRatingBar ratingBar;

  @NonNull
  public final ImageView recordClose;

  @NonNull
  public final LinearLayout recordContainer;

  @NonNull
  public final TextView recordContent;

  @NonNull
  public final SmileyView smileyView;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView tvRatingStr;

  /**
   * Stores the views as given, with no lookups or checks; the non-null guarantee comes from bind,
   * which calls this only after every lookup has passed.
   */
  public CommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatImgTypeSelected,
      @NonNull LinearLayout editPanel, @NonNull SpanEditText editTextContent,
      @NonNull FrameLayout emptyArea, @NonNull ImageView expand,
      @NonNull NavigationBarStub navigationBar, @NonNull AndRatingBar ratingBar,
      @NonNull ImageView recordClose, @NonNull LinearLayout recordContainer,
      @NonNull TextView recordContent, @NonNull SmileyView smileyView, @NonNull TextView submit,
      @NonNull TextView tvRatingStr) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.editPanel = editPanel;
    this.editTextContent = editTextContent;
    this.emptyArea = emptyArea;
    this.expand = expand;
    this.navigationBar = navigationBar;
    this.ratingBar = ratingBar;
    this.recordClose = recordClose;
    this.recordContainer = recordContainer;
    this.recordContent = recordContent;
    this.smileyView = smileyView;
    this.submit = submit;
    this.tvRatingStr = tvRatingStr;
  }

  /**
   * Returns the root typed as LinearLayout, while getRoot returns the same object typed as View to
   * meet the ViewBinding interface.
   */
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
  public static CommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the parent is added to explicitly
    // below and must not be null.
    View root = inflater.inflate(R.layout.comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The thirteen lookups run in the order below and stop at the first miss; if edit_panel and
    // ratingBar were both absent, only edit_panel would be reported because its check comes
    // earlier.
    missingId: {
      id = R.id.chat_img_type_selected;
      ImageView chatImgTypeSelected = ViewBindings.findChildViewById(rootView, id);
      if (chatImgTypeSelected == null) {
        break missingId;
      }

      id = R.id.edit_panel;
      LinearLayout editPanel = ViewBindings.findChildViewById(rootView, id);
      if (editPanel == null) {
        break missingId;
      }

      id = R.id.editText_content;
      SpanEditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.empty_area;
      FrameLayout emptyArea = ViewBindings.findChildViewById(rootView, id);
      if (emptyArea == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBarStub navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      AndRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.record_close;
      ImageView recordClose = ViewBindings.findChildViewById(rootView, id);
      if (recordClose == null) {
        break missingId;
      }

      id = R.id.record_container;
      LinearLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      id = R.id.record_content;
      TextView recordContent = ViewBindings.findChildViewById(rootView, id);
      if (recordContent == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tv_rating_str;
      TextView tvRatingStr = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingStr == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type gives
      // ClassCastException rather than the missing-view message.
      return new CommentBinding((LinearLayout) rootView, chatImgTypeSelected, editPanel,
          editTextContent, emptyArea, expand, navigationBar, ratingBar, recordClose, recordContainer,
          recordContent, smileyView, submit, tvRatingStr);
    }
    // getResourceName gives the full package:id/name form of the id, which makes the failing view
    // easy to find in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
