/*
 * Binds extra_chapters_reward_layout, whose FrameLayout root holds nineteen further fields of text
 * views, images, panels, two SpaceViews and a RecyclerView. bind looks up eighteen children by id
 * in a fixed order under the root. It fills contentFrame from the root itself, so that field and
 * rootView are the same object. The first id that finds nothing stops the lookups and is named in
 * the NullPointerException; otherwise the constructor stores all twenty references. Both inflate
 * overloads end in bind, so the same checks apply whether the tree was just inflated or supplied
 * by a caller.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class ExtraChaptersRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from id bg; typed SpaceView, so the view under that id must be a SpaceView or subclass
   * or bind throws ClassCastException.
   */
  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final SpaceView bgDialogView;

  @NonNull
  public final TextView buyButton;

  @NonNull
  public final TextView chapterNumText;

  @NonNull
  public final TextView chapterTipText;

  @NonNull
  public final ImageView closeImage;

  /**
   * Bound from gap as a plain View, so any view class passes the lookup.
   */
  @NonNull
  public final View gapView;

  @NonNull
  public final ImageView adPlayIcon;

  @NonNull
  public final ImageView adPlaySingleIcon;

  @NonNull
  public final LinearLayout chapterLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout actionPanel;

  @NonNull
  public final ConstraintLayout progressPanel;

  /**
   * Bound from rcv_progress; the binding only holds the reference and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView progressRecycler;

  /**
   * Not looked up by id: bind assigns the root itself here, so contentFrame is the same object as
   * rootView and can never be reported missing.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  /**
   * Takes twenty arguments in bind's order; bind passes the root twice, as rootView and as
   * contentFrame, and nothing here checks them.
   */
  public ExtraChaptersRewardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SpaceView bgView, @NonNull SpaceView bgDialogView, @NonNull TextView buyButton,
      @NonNull TextView chapterNumText, @NonNull TextView chapterTipText,
      @NonNull ImageView closeImage, @NonNull View gapView, @NonNull ImageView adPlayIcon,
      @NonNull ImageView adPlaySingleIcon, @NonNull LinearLayout chapterLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView messageText,
      @NonNull ConstraintLayout actionPanel, @NonNull ConstraintLayout progressPanel,
      @NonNull RecyclerView progressRecycler, @NonNull FrameLayout contentFrame,
      @NonNull TextView progressText, @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bgDialogView = bgDialogView;
    this.buyButton = buyButton;
    this.chapterNumText = chapterNumText;
    this.chapterTipText = chapterTipText;
    this.closeImage = closeImage;
    this.gapView = gapView;
    this.adPlayIcon = adPlayIcon;
    this.adPlaySingleIcon = adPlaySingleIcon;
    this.chapterLayout = chapterLayout;
    this.mainLayout = mainLayout;
    this.messageText = messageText;
    this.actionPanel = actionPanel;
    this.progressPanel = progressPanel;
    this.progressRecycler = progressRecycler;
    this.contentFrame = contentFrame;
    this.progressText = progressText;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraChaptersRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraChaptersRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced false; parent, when given, supplies layout params and receives
    // the root only if attachToParent is true, which then requires it to be non-null.
    View root = inflater.inflate(R.layout.extra_chapters_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraChaptersRewardLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    // Lookups run bg, bg_dialog, btn_buy, chapter_num, chapter_tip, close_im, gap, icon_ad_play,
    // icon_ad_play_single, layout_chapter, main, message, panel_action, panel_progress,
    // rcv_progress, text_progress, tip, title; the first one absent is the one reported.
    missingId: {
      id = R.id.bg;
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bg_dialog;
      SpaceView bgDialogView = ViewBindings.findChildViewById(rootView, id);
      if (bgDialogView == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.chapter_num;
      TextView chapterNumText = ViewBindings.findChildViewById(rootView, id);
      if (chapterNumText == null) {
        break missingId;
      }

      id = R.id.chapter_tip;
      TextView chapterTipText = ViewBindings.findChildViewById(rootView, id);
      if (chapterTipText == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.gap;
      View gapView = ViewBindings.findChildViewById(rootView, id);
      if (gapView == null) {
        break missingId;
      }

      id = R.id.icon_ad_play;
      ImageView adPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (adPlayIcon == null) {
        break missingId;
      }

      id = R.id.icon_ad_play_single;
      ImageView adPlaySingleIcon = ViewBindings.findChildViewById(rootView, id);
      if (adPlaySingleIcon == null) {
        break missingId;
      }

      id = R.id.layout_chapter;
      LinearLayout chapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterLayout == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.panel_action;
      ConstraintLayout actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }

      id = R.id.panel_progress;
      ConstraintLayout progressPanel = ViewBindings.findChildViewById(rootView, id);
      if (progressPanel == null) {
        break missingId;
      }

      id = R.id.rcv_progress;
      RecyclerView progressRecycler = ViewBindings.findChildViewById(rootView, id);
      if (progressRecycler == null) {
        break missingId;
      }

      // This cast leaves id at rcv_progress and has no break, so a root that is not a FrameLayout
      // throws ClassCastException here, before text_progress, tip and title are checked, rather
      // than a missing-view error.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.text_progress;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casts the same root again; it already passed the same cast for contentFrame, so it cannot
      // fail here.
      return new ExtraChaptersRewardLayoutBinding((FrameLayout) rootView, bgView, bgDialogView,
          buyButton, chapterNumText, chapterTipText, closeImage, gapView, adPlayIcon,
          adPlaySingleIcon, chapterLayout, mainLayout, messageText, actionPanel, progressPanel,
          progressRecycler, contentFrame, progressText, tipText, titleText);
    }
    // getResourceName returns the package:type/entry form; for example, a missing title is
    // reported under a full name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
