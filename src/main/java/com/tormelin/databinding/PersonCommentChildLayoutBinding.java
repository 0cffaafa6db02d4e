/*
 * Holds typed references to the children of the person_comment_child_layout resource, whose root
 * is a RelativeLayout. That root carries a title, content, header, divider, name, report, rating,
 * time and star-title view. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or call bind on a view that is already inflated. bind
 * fills every field or throws, and since the fields are final, a binding keeps the views found at
 * bind time.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

@SuppressWarnings("all")
public final class PersonCommentChildLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final UserHeadView header;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView report;

  @NonNull
  public final RatingBar star;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView titleStar;

  /**
   * Stores the given views as they are, with no lookup or checks, so a caller that skips bind must
   * supply views that already match the layout.
   */
  public PersonCommentChildLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentTitle, @NonNull TextView content, @NonNull UserHeadView header,
      @NonNull View line, @NonNull TextView name, @NonNull TextView report,
      @NonNull RatingBar star, @NonNull TextView timeTv, @NonNull TextView titleStar) {
    this.rootView = rootView;
    this.commentTitle = commentTitle;
    this.content = content;
    this.header = header;
    this.line = line;
    this.name = name;
    this.report = report;
    this.star = star;
    this.timeTv = timeTv;
    this.titleStar = titleStar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonCommentChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonCommentChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent is passed only so the layout's params are
    // resolved against it, and the root is added by hand when asked. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.person_comment_child_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonCommentChildLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.commentTitle;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      UserHeadView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.star;
      RatingBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      // Field names differ from the IDs here: time_tv becomes timeTv and title_star becomes
      // titleStar.
      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_star;
      TextView titleStar = ViewBindings.findChildViewById(rootView, id);
      if (titleStar == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new PersonCommentChildLayoutBinding((RelativeLayout) rootView, commentTitle, content,
          header, line, name, report, star, timeTv, titleStar);
    }
    // Reached only through a break, so id holds the first ID not found. For example, if content is
    // missing, the name of R.id.content is reported and header and the views after it are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
