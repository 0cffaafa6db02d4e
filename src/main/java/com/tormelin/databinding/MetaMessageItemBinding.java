/*
 * Wraps the meta_message_item layout: a LinearLayout root holding a UserHeadView avatar, a
 * LinearLayout named more, an ImageView official and five TextViews. inflate creates the view tree
 * without letting the inflater attach it, adds it to the parent itself if asked, then passes the
 * root to bind. bind resolves every child id in turn and constructs the binding only once all
 * eight are found. Otherwise it throws a NullPointerException carrying the resource name of the
 * first absent id.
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
import com.tormelin.UserHeadView;

public final class MetaMessageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final ImageView official;

  @NonNull
  public final TextView officialText;

  @NonNull
  public final TextView time;

  public MetaMessageItemBinding(@NonNull LinearLayout rootView, @NonNull UserHeadView avatar,
      @NonNull TextView content, @NonNull LinearLayout more, @NonNull TextView name,
      @NonNull TextView num, @NonNull ImageView official, @NonNull TextView officialText,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.more = more;
    this.name = name;
    this.num = num;
    this.official = official;
    this.officialText = officialText;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the inflated root gets no layout params from a parent and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaMessageItemBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error below.
    int id;
    // Assigning id before each lookup is what lets the code after the block report which view was
    // missing. The block exits normally only through its return, so reaching the code below it
    // means one lookup returned null.
    missingId: {
      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.more;
      LinearLayout more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.official;
      ImageView official = ViewBindings.findChildViewById(rootView, id);
      if (official == null) {
        break missingId;
      }

      id = R.id.official_text;
      TextView officialText = ViewBindings.findChildViewById(rootView, id);
      if (officialText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout, and getRoot hands back this
      // same object.
      return new MetaMessageItemBinding((LinearLayout) rootView, avatar, content, more, name, num,
          official, officialText, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
