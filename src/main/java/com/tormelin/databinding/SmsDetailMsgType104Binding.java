/*
 * Holds typed references to the views of the sms_detail_msg_type_104 layout, whose top-level view
 * is a LinearLayout. Either inflate overload produces a detached root, optionally adds it to a
 * parent, and passes it to bind. bind looks up eight required child ids in a fixed order,
 * including an EditText and two ExpandableHeightGridView instances, and returns a binding only
 * when every one is present. getRoot returns that LinearLayout, so callers adding the binding to a
 * screen use it rather than any child.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class SmsDetailMsgType104Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView commit;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout panelComment;

  @NonNull
  public final ExpandableHeightGridView tags;

  @NonNull
  public final ExpandableHeightGridView tagstrs;

  @NonNull
  public final TextView title;

  public SmsDetailMsgType104Binding(@NonNull LinearLayout rootView, @NonNull EditText comment,
      @NonNull TextView commit, @NonNull TextView content, @NonNull TextView hint,
      @NonNull LinearLayout panelComment, @NonNull ExpandableHeightGridView tags,
      @NonNull ExpandableHeightGridView tagstrs, @NonNull TextView title) {
    this.rootView = rootView;
    this.comment = comment;
    this.commit = commit;
    this.content = content;
    this.hint = hint;
    this.panelComment = panelComment;
    this.tags = tags;
    this.tagstrs = tagstrs;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailMsgType104Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the layout's root are not turned into layout params
    // from a parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsDetailMsgType104Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params for the root without
    // adding it; the root is then added explicitly only when attachToParent is true, so a non-null
    // parent is needed in that case.
    View root = inflater.inflate(R.layout.sms_detail_msg_type_104, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsDetailMsgType104Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.panel_comment;
      LinearLayout panelComment = ViewBindings.findChildViewById(rootView, id);
      if (panelComment == null) {
        break missingId;
      }

      id = R.id.tags;
      ExpandableHeightGridView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.tagstrs;
      ExpandableHeightGridView tagstrs = ViewBindings.findChildViewById(rootView, id);
      if (tagstrs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires that rootView be a LinearLayout; passing any other view type to bind
      // throws ClassCastException here, after all lookups have succeeded.
      return new SmsDetailMsgType104Binding((LinearLayout) rootView, comment, commit, content, hint,
          panelComment, tags, tagstrs, title);
    }
    // id holds the first missing id in lookup order: if comment and commit exist but content does
    // not, the message names content even when later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
