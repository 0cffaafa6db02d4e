/*
 * Binds the list_item_comment layout. bind collects fourteen required child views from a
 * LinearLayout root into final fields: an avatar, several text fields, three images, a rating bar,
 * a RecyclerView, a Space and a ViewStub. Both inflate methods create the tree and hand it to
 * bind. bind either returns a fully populated binding or throws, naming the first id it could not
 * find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.willy.ratingbar.ScaleRatingBar;

public final class ListItemCommentBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView action;

  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final TextView chapterName;

  /**
   * Holds the stub itself, not the view it later inflates. An inflated ViewStub removes itself
   * from its parent, so afterwards this reference no longer points at a view in the tree.
   */
  @NonNull
  public final ViewStub childPanel;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final Space lastSpace;

  @NonNull
  public final ImageView level;

  @NonNull
  public final TextView msgCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final ScaleRatingBar score;

  @NonNull
  public final TextView stateInfo;

  /**
   * Only located here. No adapter or layout manager is set by this binding, so the caller has to
   * supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView subTitleImages;

  @NonNull
  public final TextView upCount;

  /**
   * Assigns the fourteen references without checking them. bind is the path that ensures they all
   * came from one tree.
   */
  public ListItemCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView action,
      @NonNull UserHeadView avatar, @NonNull TextView chapterName, @NonNull ViewStub childPanel,
      @NonNull TextView content, @NonNull ImageView dislike, @NonNull Space lastSpace,
      @NonNull ImageView level, @NonNull TextView msgCount, @NonNull TextView name,
      @NonNull ScaleRatingBar score, @NonNull TextView stateInfo,
      @NonNull RecyclerView subTitleImages, @NonNull TextView upCount) {
    this.rootView = rootView;
    this.action = action;
    this.avatar = avatar;
    this.chapterName = chapterName;
    this.childPanel = childPanel;
    this.content = content;
    this.dislike = dislike;
    this.lastSpace = lastSpace;
    this.level = level;
    this.msgCount = msgCount;
    this.name = name;
    this.score = score;
    this.stateInfo = stateInfo;
    this.subTitleImages = subTitleImages;
    this.upCount = upCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes produce no LayoutParams and the
    // row is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot, so the returned root is the comment row itself. parent is
    // used only to build its LayoutParams.
    View root = inflater.inflate(R.layout.list_item_comment, parent, false);
    // With attachToParent set, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches in a fixed order from action to up_count and stops at the first id with no matching
   * child view. That id is the one the exception names. For example, if content, level and name
   * are all absent, the message names content.
   */
  @NonNull
  public static ListItemCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action;
      ImageView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.child_panel;
      // This lookup returns the stub only while it is still uninflated. After inflation the stub
      // has left its parent and can no longer be found under the root.
      ViewStub childPanel = ViewBindings.findChildViewById(rootView, id);
      if (childPanel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dislike;
      ImageView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.last_space;
      Space lastSpace = ViewBindings.findChildViewById(rootView, id);
      if (lastSpace == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.msg_count;
      TextView msgCount = ViewBindings.findChildViewById(rootView, id);
      if (msgCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.score;
      ScaleRatingBar score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.state_info;
      TextView stateInfo = ViewBindings.findChildViewById(rootView, id);
      if (stateInfo == null) {
        break missingId;
      }

      id = R.id.sub_title_images;
      // The RecyclerView is required like every other child. A layout variant without
      // sub_title_images fails here even though the other lookups succeeded.
      RecyclerView subTitleImages = ViewBindings.findChildViewById(rootView, id);
      if (subTitleImages == null) {
        break missingId;
      }

      id = R.id.up_count;
      TextView upCount = ViewBindings.findChildViewById(rootView, id);
      if (upCount == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws a ClassCastException
      // after all fourteen lookups have passed.
      return new ListItemCommentBinding((LinearLayout) rootView, action, avatar, chapterName,
          childPanel, content, dislike, lastSpace, level, msgCount, name, score, stateInfo,
          subTitleImages, upCount);
    }
    // Converts the failing numeric id into its resource name, so the NullPointerException message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
