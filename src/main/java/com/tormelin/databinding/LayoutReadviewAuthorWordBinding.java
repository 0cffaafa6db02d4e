/*
 * Wraps an inflated layout whose root is an AuthorWordView and keeps direct references to its
 * fifteen required children, so callers reach them without repeated findViewById calls. Both
 * inflate overloads lead into bind. bind resolves every child by id and fails fast with a
 * NullPointerException naming the first one it cannot find. Only after every child is found does
 * it build the binding through the constructor. All references are final, so a binding stays tied
 * to the one view tree it was built from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.AuthorWordView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;

public final class LayoutReadviewAuthorWordBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as AuthorWordView; getRoot and getTypedRoot both return this
   * same object.
   */
  @NonNull
  public final AuthorWordView rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView authorTitle;

  @NonNull
  public final RoundedImageView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final LinearLayout bookPanel;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundImageView head;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final TextView recommend;

  @NonNull
  public final TextView recommendLink;

  @NonNull
  public final RatingBar star;

  @NonNull
  public final RatingBar starNight;

  @NonNull
  public final TextView starText;

  @NonNull
  public final TextView title;

  /**
   * Only stores references and does no lookups or null checks; bind and inflate reach it only
   * after each argument has been found as a non-null view in the same tree.
   */
  public LayoutReadviewAuthorWordBinding(@NonNull AuthorWordView rootView,
      @NonNull TextView author, @NonNull TextView authorTitle, @NonNull RoundedImageView bookCover,
      @NonNull TextView bookName, @NonNull LinearLayout bookPanel, @NonNull TextView content,
      @NonNull RoundImageView head, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull TextView recommend, @NonNull TextView recommendLink, @NonNull RatingBar star,
      @NonNull RatingBar starNight, @NonNull TextView starText, @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.authorTitle = authorTitle;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.bookPanel = bookPanel;
    this.content = content;
    this.head = head;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.recommend = recommend;
    this.recommendLink = recommendLink;
    this.star = star;
    this.starNight = starNight;
    this.starText = starText;
    this.title = title;
  }

  /**
   * Returns the same object as getRoot, but typed as AuthorWordView so callers can use its own
   * methods without a cast.
   */
  @NonNull
  public AuthorWordView getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes are not turned into LayoutParams and the view is
   * left detached, so the caller must add it to a container itself.
   */
  @NonNull
  public static LayoutReadviewAuthorWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadviewAuthorWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching afterwards lets the parent supply LayoutParams during
    // inflation while inflate still returns the layout root rather than the parent, which bind
    // needs as its starting point.
    View root = inflater.inflate(R.layout.layout_readview_author_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadviewAuthorWordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The labeled block replaces a nested if chain: each failed lookup breaks out with id still
    // holding the id that was not found, and only a full pass reaches the return inside the block.
    missingId: {
      // Lookups run in this fixed order, so if both author_title and title are absent, the check
      // for author_title breaks out first and title is never searched.
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.author_title;
      TextView authorTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorTitle == null) {
        break missingId;
      }

      id = R.id.bookCover;
      RoundedImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bookPanel;
      LinearLayout bookPanel = ViewBindings.findChildViewById(rootView, id);
      if (bookPanel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.head;
      RoundImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.recommend;
      TextView recommend = ViewBindings.findChildViewById(rootView, id);
      if (recommend == null) {
        break missingId;
      }

      id = R.id.recommendLink;
      TextView recommendLink = ViewBindings.findChildViewById(rootView, id);
      if (recommendLink == null) {
        break missingId;
      }

      id = R.id.star;
      RatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.star_night;
      RatingBar starNight = ViewBindings.findChildViewById(rootView, id);
      if (starNight == null) {
        break missingId;
      }

      id = R.id.starText;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is an AuthorWordView; any other root type fails here with
      // a ClassCastException, but only after every child has been found.
      return new LayoutReadviewAuthorWordBinding((AuthorWordView) rootView, author, authorTitle,
          bookCover, bookName, bookPanel, content, head, lineLeft, lineRight, recommend,
          recommendLink, star, starNight, starText, title);
    }
    // getResourceName gives the package:type/entry form, so a missing title produces a message
    // ending in :id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
