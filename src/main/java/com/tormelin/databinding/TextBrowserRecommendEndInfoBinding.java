/*
 * Binds the views of the text_browser_recommend_end_info layout to typed final fields. inflate
 * builds the view tree and passes its root to bind. bind looks up each required child by ID, and
 * the constructor stores the results. Callers then reach the views through the fields without
 * doing their own lookups.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextBrowserRecommendEndInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final TextView endingDesc;

  @NonNull
  public final View panelComment;

  @NonNull
  public final View panelTip;

  @NonNull
  public final TextView presentText;

  /**
   * Arguments are positional, and commentText, endingDesc and presentText are all TextViews.
   * Swapping two of them at a call site still compiles but binds the wrong views.
   */
  public TextBrowserRecommendEndInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView commentText, @NonNull TextView endingDesc, @NonNull View panelComment,
      @NonNull View panelTip, @NonNull TextView presentText) {
    this.rootLayout = rootLayout;
    this.commentText = commentText;
    this.endingDesc = endingDesc;
    this.panelComment = panelComment;
    this.panelTip = panelTip;
    this.presentText = presentText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, typed as View to meet the ViewBinding contract.
    return rootLayout;
  }

  @NonNull
  public static TextBrowserRecommendEndInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a null result breaks out with id naming the first missing
    // view. For example, if comment is found but ending_desc is not, the exception names
    // ending_desc, and panel_comment onward is never searched.
    missingId: {
      id = R.id.comment;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.ending_desc;
      TextView endingDesc = ViewBindings.findChildViewById(rootView, id);
      if (endingDesc == null) {
        break missingId;
      }

      id = R.id.panel_comment;
      View panelComment = ViewBindings.findChildViewById(rootView, id);
      if (panelComment == null) {
        break missingId;
      }

      id = R.id.panel_tip;
      View panelTip = ViewBindings.findChildViewById(rootView, id);
      if (panelTip == null) {
        break missingId;
      }

      id = R.id.present;
      TextView presentText = ViewBindings.findChildViewById(rootView, id);
      if (presentText == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a ConstraintLayout.
      return new TextBrowserRecommendEndInfoBinding((ConstraintLayout) rootView, commentText,
          endingDesc, panelComment, panelTip, presentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextBrowserRecommendEndInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBrowserRecommendEndInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and attachment happens
    // by hand below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.text_browser_recommend_end_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
