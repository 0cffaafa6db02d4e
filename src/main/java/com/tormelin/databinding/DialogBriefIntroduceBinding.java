/*
 * Binds dialog_brief_introduce, a LinearLayout holding a close icon, a RecyclerView of tags and
 * two TextViews. Callers either inflate the layout, optionally adding it to a parent, or pass an
 * already inflated root to bind; both paths end in the same four ID lookups, so bind returns a
 * binding only when every child is present.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogBriefIntroduceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView action;

  public DialogBriefIntroduceBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull RecyclerView tagList, @NonNull TextView introduce, @NonNull TextView action) {
    this.rootView = rootView;
    this.close = close;
    this.tagList = tagList;
    this.introduce = introduce;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBriefIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBriefIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_brief_introduce, parent, false);
    // Adding after inflation, rather than letting the inflater attach, keeps root as the layout's
    // own root view instead of the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBriefIntroduceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches, which sends control to the error path.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tag_list;
      RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // Fields map one to one onto the lookups above; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DialogBriefIntroduceBinding((LinearLayout) rootView, close, tagList, introduce, action);
    }
    // If both tag_list and action were missing, only tag_list would be named, because lookups stop
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
