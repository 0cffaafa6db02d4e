/*
 * Holds typed references to the views that bind requires from the main_comic layout. These are a
 * RelativeLayout root with an AdView, a central and two side image views, lock and unlock
 * orientation controls, a jump bar with a SeekBar and previous and next texts, a title bar, a page
 * info text and rotate controls. inflate creates the tree and passes its root to bind, which
 * resolves the ids one by one. bind builds the binding only after every lookup has succeeded; the
 * first absent id ends the search with a NullPointerException naming it. rootLayout and
 * rootContainer both come from the same rootView, so they refer to one object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.ndb.view.AdView;

/**
 * All fields are public and final and are set once by the constructor, so reading one needs no
 * further view lookup.
 */
public final class MainComicBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Typed as AdView from com.tormelin.bookread.ndb.view, not as a platform widget.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton lockOrientationButton;

  @NonNull
  public final ImageButton unlockOrientationButton;

  @NonNull
  public final RelativeLayout lockOrientationPanel;

  @NonNull
  public final TextView lockOrientationText;

  @NonNull
  public final TextView unlockOrientationText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final TextView jumpLabel;

  @NonNull
  public final TextView jumpNextText;

  @NonNull
  public final TextView jumpPreviousText;

  @NonNull
  public final SeekBar jumpSeekBar;

  @NonNull
  public final LinearLayout jumpBarLayout;

  @NonNull
  public final TextView leftRotateText;

  @NonNull
  public final ImageButton mainContentButton;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView topBarBackText;

  @NonNull
  public final TextView topBarTitleText;

  /**
   * Filled from the same rootView as rootLayout, so rootContainer == rootLayout, and changes made
   * through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView pageInfoText;

  @NonNull
  public final TextView rightRotateText;

  @NonNull
  public final LinearLayout rotateLeftLayout;

  @NonNull
  public final LinearLayout rotateRightLayout;

  @NonNull
  public final LinearLayout rotateLayout;

  /**
   * Arguments follow the field order. rootLayout and rootContainer are separate parameters, so a
   * direct caller could pass two different views, while bind always passes the same root for both.
   */
  public MainComicBinding(@NonNull RelativeLayout rootLayout, @NonNull AdView adView,
      @NonNull ImageButton lockOrientationButton, @NonNull ImageButton unlockOrientationButton,
      @NonNull RelativeLayout lockOrientationPanel, @NonNull TextView lockOrientationText,
      @NonNull TextView unlockOrientationText, @NonNull ImageView imageView,
      @NonNull ImageView leftImageView, @NonNull ImageView rightImageView,
      @NonNull TextView jumpLabel, @NonNull TextView jumpNextText,
      @NonNull TextView jumpPreviousText, @NonNull SeekBar jumpSeekBar,
      @NonNull LinearLayout jumpBarLayout, @NonNull TextView leftRotateText,
      @NonNull ImageButton mainContentButton, @NonNull LinearLayout titleLayout,
      @NonNull TextView topBarBackText, @NonNull TextView topBarTitleText,
      @NonNull RelativeLayout rootContainer, @NonNull TextView pageInfoText,
      @NonNull TextView rightRotateText, @NonNull LinearLayout rotateLeftLayout,
      @NonNull LinearLayout rotateRightLayout, @NonNull LinearLayout rotateLayout) {
    this.rootLayout = rootLayout;
    this.adView = adView;
    this.lockOrientationButton = lockOrientationButton;
    this.unlockOrientationButton = unlockOrientationButton;
    this.lockOrientationPanel = lockOrientationPanel;
    this.lockOrientationText = lockOrientationText;
    this.unlockOrientationText = unlockOrientationText;
    this.imageView = imageView;
    this.leftImageView = leftImageView;
    this.rightImageView = rightImageView;
    this.jumpLabel = jumpLabel;
    this.jumpNextText = jumpNextText;
    this.jumpPreviousText = jumpPreviousText;
    this.jumpSeekBar = jumpSeekBar;
    this.jumpBarLayout = jumpBarLayout;
    this.leftRotateText = leftRotateText;
    this.mainContentButton = mainContentButton;
    this.titleLayout = titleLayout;
    this.topBarBackText = topBarBackText;
    this.topBarTitleText = topBarTitleText;
    this.rootContainer = rootContainer;
    this.pageInfoText = pageInfoText;
    this.rightRotateText = rightRotateText;
    this.rotateLeftLayout = rotateLeftLayout;
    this.rotateRightLayout = rotateRightLayout;
    this.rotateLayout = rotateLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns rootLayout already typed as RelativeLayout, the same object getRoot returns.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static MainComicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainComicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens below, and attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.main_comic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainComicBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Lookups run in a fixed order from adView to rotatelayout, so when several ids are absent,
    // only the earliest one in this order is named.
    missingId: {
      id = R.id.adView;
      // The element with this id must be an AdView from com.tormelin.bookread.ndb.view or a
      // subclass, or this assignment throws ClassCastException.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Lock and unlock buttons are separate required ids, so both must exist in the layout at the
      // same time, whichever one is shown.
      id = R.id.comic_button_lockorientation;
      ImageButton lockOrientationButton = ViewBindings.findChildViewById(rootView, id);
      if (lockOrientationButton == null) {
        break missingId;
      }

      id = R.id.comic_button_unlockorientation;
      ImageButton unlockOrientationButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockOrientationButton == null) {
        break missingId;
      }

      id = R.id.comic_lockorientation_panel;
      RelativeLayout lockOrientationPanel = ViewBindings.findChildViewById(rootView, id);
      if (lockOrientationPanel == null) {
        break missingId;
      }

      id = R.id.comic_text_lockorientation;
      TextView lockOrientationText = ViewBindings.findChildViewById(rootView, id);
      if (lockOrientationText == null) {
        break missingId;
      }

      id = R.id.comic_text_unlockorientation;
      TextView unlockOrientationText = ViewBindings.findChildViewById(rootView, id);
      if (unlockOrientationText == null) {
        break missingId;
      }

      // The three image ids are checked separately, so a layout with only the central image fails
      // at imageViewLeft.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewLeft;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = R.id.imageViewRight;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = R.id.jump_label;
      TextView jumpLabel = ViewBindings.findChildViewById(rootView, id);
      if (jumpLabel == null) {
        break missingId;
      }

      id = R.id.jump_next;
      TextView jumpNextText = ViewBindings.findChildViewById(rootView, id);
      if (jumpNextText == null) {
        break missingId;
      }

      id = R.id.jump_previous;
      TextView jumpPreviousText = ViewBindings.findChildViewById(rootView, id);
      if (jumpPreviousText == null) {
        break missingId;
      }

      id = R.id.jump_seekbar;
      // The element must be a SeekBar or a subclass; a plain ProgressBar under this id would throw
      // ClassCastException, not the missing-view error.
      SeekBar jumpSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (jumpSeekBar == null) {
        break missingId;
      }

      id = R.id.jumpbarlayout;
      LinearLayout jumpBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumpBarLayout == null) {
        break missingId;
      }

      id = R.id.left_rotate;
      TextView leftRotateText = ViewBindings.findChildViewById(rootView, id);
      if (leftRotateText == null) {
        break missingId;
      }

      // Bound as ImageButton, so the element with this id must be an ImageButton or a subclass,
      // not just any ImageView.
      id = R.id.main_comic_content;
      ImageButton mainContentButton = ViewBindings.findChildViewById(rootView, id);
      if (mainContentButton == null) {
        break missingId;
      }

      id = R.id.main_comic_titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.main_comic_topbar_back;
      TextView topBarBackText = ViewBindings.findChildViewById(rootView, id);
      if (topBarBackText == null) {
        break missingId;
      }

      id = R.id.main_comic_topbar_title;
      TextView topBarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitleText == null) {
        break missingId;
      }

      // rootContainer is not looked up by id; it is rootView itself. A root that is not a
      // RelativeLayout throws ClassCastException here, only after the lookups above succeed and
      // before the ones below run. id is left untouched, so a later break still reports the right
      // id.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      // From here on, a missing id is reported only if every earlier id and the root cast
      // succeeded.
      id = R.id.page_info;
      TextView pageInfoText = ViewBindings.findChildViewById(rootView, id);
      if (pageInfoText == null) {
        break missingId;
      }

      id = R.id.right_rotate;
      TextView rightRotateText = ViewBindings.findChildViewById(rootView, id);
      if (rightRotateText == null) {
        break missingId;
      }

      id = R.id.rotate_left;
      LinearLayout rotateLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftLayout == null) {
        break missingId;
      }

      id = R.id.rotate_right;
      LinearLayout rotateRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightLayout == null) {
        break missingId;
      }

      // rotatelayout is the last required id; if it alone is missing, the message names it.
      id = R.id.rotatelayout;
      LinearLayout rotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout. That cast already succeeded for rootContainer, so
      // both arguments are the same object.
      return new MainComicBinding((RelativeLayout) rootView, adView, lockOrientationButton,
          unlockOrientationButton, lockOrientationPanel, lockOrientationText,
          unlockOrientationText, imageView, leftImageView, rightImageView, jumpLabel, jumpNextText,
          jumpPreviousText, jumpSeekBar, jumpBarLayout, leftRotateText, mainContentButton,
          titleLayout, topBarBackText, topBarTitleText, rootContainer, pageInfoText,
          rightRotateText, rotateLeftLayout, rotateRightLayout, rotateLayout);
    }
    // Reached only through a break, with id holding the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
