/*
 * Binds the comment_old layout to eighteen typed fields besides rootView: a title EditText and a
 * title line, a SpanEditText for the content, a RatingBar with two TextViews, a record container
 * with its close image and text, a smiley container with its SmileyView, a NavigationBar, a
 * ResizeLayout bottom panel and several LinearLayout groups. When built by bind, rootView and
 * contentRoot are the same view. inflate creates the layout and passes its root to bind; bind
 * checks the ids one by one and throws at the first that is missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

public final class CommentOldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView chatImgTypeSelected;

  @NonNull
  public final LinearLayout chatLayoutTypeSelected;

  /**
   * This view is not looked up by id: bind sets it to the root view itself, so through bind it is
   * the same object as rootView.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final SpanEditText editTextContent;

  @NonNull
  public final EditText editTextTitle;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ResizeLayout panelBottom;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ImageView recordClose;

  @NonNull
  public final LinearLayout recordContainer;

  @NonNull
  public final TextView recordContent;

  @NonNull
  public final LinearLayout smileyContainer;

  @NonNull
  public final SmileyView smileyView;

  @NonNull
  public final LinearLayout title;

  /**
   * Typed as plain View, so bind accepts a view of any class that carries the title_line id.
   */
  @NonNull
  public final View titleLine;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRatingStr;

  /**
   * Stores all nineteen references unchanged; only bind ensures they are non-null and found in one
   * tree.
   */
  public CommentOldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chatImgTypeSelected, @NonNull LinearLayout chatLayoutTypeSelected,
      @NonNull LinearLayout contentRoot, @NonNull SpanEditText editTextContent,
      @NonNull EditText editTextTitle, @NonNull LinearLayout linearLayout2,
      @NonNull NavigationBar navigationBar, @NonNull ResizeLayout panelBottom,
      @NonNull RatingBar ratingBar, @NonNull ImageView recordClose,
      @NonNull LinearLayout recordContainer, @NonNull TextView recordContent,
      @NonNull LinearLayout smileyContainer, @NonNull SmileyView smileyView,
      @NonNull LinearLayout title, @NonNull View titleLine, @NonNull TextView tvRating,
      @NonNull TextView tvRatingStr) {
    this.rootView = rootView;
    this.chatImgTypeSelected = chatImgTypeSelected;
    this.chatLayoutTypeSelected = chatLayoutTypeSelected;
    this.contentRoot = contentRoot;
    this.editTextContent = editTextContent;
    this.editTextTitle = editTextTitle;
    this.linearLayout2 = linearLayout2;
    this.navigationBar = navigationBar;
    this.panelBottom = panelBottom;
    this.ratingBar = ratingBar;
    this.recordClose = recordClose;
    this.recordContainer = recordContainer;
    this.recordContent = recordContent;
    this.smileyContainer = smileyContainer;
    this.smileyView = smileyView;
    this.title = title;
    this.titleLine = titleLine;
    this.tvRating = tvRating;
    this.tvRatingStr = tvRatingStr;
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
  public static CommentOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; when attachToParent is true it is added to the parent
    // explicitly, which then must be non-null.
    View root = inflater.inflate(R.layout.comment_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentOldBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup sets id before searching, so a break carries the failing id out of the block;
    // with editText_title and tv_rating both absent, editText_title is reported because it is
    // checked first.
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

      // The cast happens between the second and third lookups, so a root that is not a
      // LinearLayout fails with ClassCastException before the fifteen later ids are checked. No id
      // is assigned here because nothing is searched.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.editText_content;
      SpanEditText editTextContent = ViewBindings.findChildViewById(rootView, id);
      if (editTextContent == null) {
        break missingId;
      }

      id = R.id.editText_title;
      EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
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

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Found as a plain View, matching the field type, so no cast to a narrower class is needed.
      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_rating_str;
      TextView tvRatingStr = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingStr == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as contentRoot.
      return new CommentOldBinding((LinearLayout) rootView, chatImgTypeSelected,
          chatLayoutTypeSelected, contentRoot, editTextContent, editTextTitle, linearLayout2,
          navigationBar, panelBottom, ratingBar, recordClose, recordContainer, recordContent,
          smileyContainer, smileyView, title, titleLine, tvRating, tvRatingStr);
    }
    // Reached only by a break, so id always holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
