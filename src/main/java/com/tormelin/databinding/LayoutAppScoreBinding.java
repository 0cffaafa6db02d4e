/*
 * Gives typed access to the views of the app score layout: text labels, an edit field, two
 * RecyclerViews, a constraint Group and a hint icon. The inflate overloads create the layout and
 * pass its root to bind. bind looks up each required child by id, throws with the name of the
 * first one absent, and hands the found views to the constructor, which keeps them in final
 * fields. Two fields refer to the root: rootView and contentLayout hold the same object. The field
 * named root is a separate descendant found by its own id. Callers that already have an inflated
 * view of this layout may call bind directly.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutAppScoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bonus;

  /**
   * Always the same object as rootView, because bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText edit;

  /**
   * A ConstraintLayout Group is looked up like any other view and must be present for bind to
   * succeed.
   */
  @NonNull
  public final Group groupEditHint;

  @NonNull
  public final ImageView iconHint;

  /**
   * Despite its name, this is not the binding's root. It is a descendant found by R.id.root, while
   * the root itself is held by rootView and contentLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView skip;

  @NonNull
  public final RecyclerView stars;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final RecyclerView tags;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtHint;

  public LayoutAppScoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bonus,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText edit,
      @NonNull Group groupEditHint, @NonNull ImageView iconHint, @NonNull ConstraintLayout root,
      @NonNull TextView send, @NonNull TextView skip, @NonNull RecyclerView stars,
      @NonNull TextView subTitle, @NonNull RecyclerView tags, @NonNull TextView title,
      @NonNull TextView txtHint) {
    this.rootView = rootView;
    this.bonus = bonus;
    this.contentLayout = contentLayout;
    this.edit = edit;
    this.groupEditHint = groupEditHint;
    this.iconHint = iconHint;
    this.root = root;
    this.send = send;
    this.skip = skip;
    this.stars = stars;
    this.subTitle = subTitle;
    this.tags = tags;
    this.title = title;
    this.txtHint = txtHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done below. So attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_app_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id the exception names when several views are
      // absent, and bonus is checked first.
      id = R.id.bonus;
      TextView bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself. The cast throws ClassCastException
      // for any other root type before the remaining lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.group_edit_hint;
      Group groupEditHint = ViewBindings.findChildViewById(rootView, id);
      if (groupEditHint == null) {
        break missingId;
      }

      id = R.id.icon_hint;
      ImageView iconHint = ViewBindings.findChildViewById(rootView, id);
      if (iconHint == null) {
        break missingId;
      }

      // findChildViewById searches only inside rootView's children, so this always resolves to a
      // nested view and never to rootView itself.
      id = R.id.root;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.stars;
      RecyclerView stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tags;
      RecyclerView tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_hint;
      TextView txtHint = ViewBindings.findChildViewById(rootView, id);
      if (txtHint == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once as contentLayout.
      return new LayoutAppScoreBinding((ConstraintLayout) rootView, bonus, contentLayout, edit,
          groupEditHint, iconHint, root, send, skip, stars, subTitle, tags, title, txtHint);
    }
    // The failing id's full package:type/entry name is put in the message; for example, a missing
    // txt_hint produces a name ending in ":id/txt_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
