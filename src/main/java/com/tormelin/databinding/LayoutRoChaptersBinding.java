/*
 * Binds a layout with a FrameLayout root to twenty-three descendants: a RecyclerView, a
 * PickerView, a CustomCountDowView, a SpaceView, many TextViews and nested FrameLayout,
 * LinearLayout, RelativeLayout and ConstraintLayout containers. inflate creates the tree and hands
 * it to bind. bind checks each child in a fixed order and throws a NullPointerException naming the
 * first id it cannot find. Otherwise it builds a binding with twenty-five final references. The
 * root appears twice, as rootView and as rootFrame, so code using either field touches the same
 * FrameLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

public final class LayoutRoChaptersBinding implements ViewBinding {
  /**
   * Root of the tree; when built by bind it is the same object as rootFrame.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bookmark1;

  @NonNull
  public final TextView btnJump;

  @NonNull
  public final TextView btnPageNext;

  @NonNull
  public final TextView btnPagePre;

  @NonNull
  public final FrameLayout changeChapterHint;

  @NonNull
  public final RelativeLayout changeChapterRl;

  @NonNull
  public final TextView commonBack;

  @NonNull
  public final TextView content1;

  @NonNull
  public final FrameLayout contentBookMark;

  @NonNull
  public final CustomCountDowView countDownViewDownloadTip;

  /**
   * A descendant found by R.id.frame, never the root itself, which is held in rootView and
   * rootFrame.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView hintNoChapters;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDownloadTip;

  @NonNull
  public final LinearLayout layoutFloor;

  @NonNull
  public final LinearLayout layoutTab1;

  @NonNull
  public final PickerView picker;

  @NonNull
  public final TextView rightView2;

  /**
   * Same object as rootView when built by bind; it is not searched for but taken by casting the
   * root.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final SpaceView svDownloadTip;

  @NonNull
  public final TextView textJump;

  @NonNull
  public final FrameLayout topFrameLayout;

  @NonNull
  public final TextView tvDownloadTip;

  /**
   * Parameters are positional and many share a type, such as the TextView and FrameLayout
   * arguments, so swapping two of them still compiles but binds the wrong views. bind passes them
   * in field order.
   */
  public LayoutRoChaptersBinding(@NonNull FrameLayout rootView, @NonNull TextView bookmark1,
      @NonNull TextView btnJump, @NonNull TextView btnPageNext, @NonNull TextView btnPagePre,
      @NonNull FrameLayout changeChapterHint, @NonNull RelativeLayout changeChapterRl,
      @NonNull TextView commonBack, @NonNull TextView content1, @NonNull FrameLayout contentBookMark,
      @NonNull CustomCountDowView countDownViewDownloadTip, @NonNull FrameLayout frame,
      @NonNull TextView hintNoChapters, @NonNull RecyclerView items,
      @NonNull ConstraintLayout layoutContent, @NonNull LinearLayout layoutDownloadTip,
      @NonNull LinearLayout layoutFloor, @NonNull LinearLayout layoutTab1,
      @NonNull PickerView picker, @NonNull TextView rightView2, @NonNull FrameLayout rootFrame,
      @NonNull SpaceView svDownloadTip, @NonNull TextView textJump,
      @NonNull FrameLayout topFrameLayout, @NonNull TextView tvDownloadTip) {
    this.rootView = rootView;
    this.bookmark1 = bookmark1;
    this.btnJump = btnJump;
    this.btnPageNext = btnPageNext;
    this.btnPagePre = btnPagePre;
    this.changeChapterHint = changeChapterHint;
    this.changeChapterRl = changeChapterRl;
    this.commonBack = commonBack;
    this.content1 = content1;
    this.contentBookMark = contentBookMark;
    this.countDownViewDownloadTip = countDownViewDownloadTip;
    this.frame = frame;
    this.hintNoChapters = hintNoChapters;
    this.items = items;
    this.layoutContent = layoutContent;
    this.layoutDownloadTip = layoutDownloadTip;
    this.layoutFloor = layoutFloor;
    this.layoutTab1 = layoutTab1;
    this.picker = picker;
    this.rightView2 = rightView2;
    this.rootFrame = rootFrame;
    this.svDownloadTip = svDownloadTip;
    this.textJump = textJump;
    this.topFrameLayout = topFrameLayout;
    this.tvDownloadTip = tvDownloadTip;
  }

  @NonNull
  public FrameLayout getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoChaptersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoChaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; the parent, if any, only
    // shapes LayoutParams until the addView below.
    View root = inflater.inflate(R.layout.layout_ro_chapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoChaptersBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Lookup order decides error reporting: with both bookmark_1 and tv_download_tip missing,
      // this first check breaks out, the message names bookmark_1, and tv_download_tip is never
      // searched.
      id = R.id.bookmark_1;
      TextView bookmark1 = ViewBindings.findChildViewById(rootView, id);
      if (bookmark1 == null) {
        break missingId;
      }

      id = R.id.btn_jump;
      TextView btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = R.id.btn_page_next;
      TextView btnPageNext = ViewBindings.findChildViewById(rootView, id);
      if (btnPageNext == null) {
        break missingId;
      }

      id = R.id.btn_page_pre;
      TextView btnPagePre = ViewBindings.findChildViewById(rootView, id);
      if (btnPagePre == null) {
        break missingId;
      }

      id = R.id.change_chapter_hint;
      FrameLayout changeChapterHint = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterHint == null) {
        break missingId;
      }

      id = R.id.change_chapter_rl;
      RelativeLayout changeChapterRl = ViewBindings.findChildViewById(rootView, id);
      if (changeChapterRl == null) {
        break missingId;
      }

      id = R.id.common_back;
      TextView commonBack = ViewBindings.findChildViewById(rootView, id);
      if (commonBack == null) {
        break missingId;
      }

      id = R.id.content_1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content_book_mark;
      FrameLayout contentBookMark = ViewBindings.findChildViewById(rootView, id);
      if (contentBookMark == null) {
        break missingId;
      }

      id = R.id.count_down_view_download_tip;
      CustomCountDowView countDownViewDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (countDownViewDownloadTip == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.hint_no_chapters;
      TextView hintNoChapters = ViewBindings.findChildViewById(rootView, id);
      if (hintNoChapters == null) {
        break missingId;
      }

      // findChildViewById is generic, so assigning to RecyclerView inserts a cast. A view of a
      // different type under this id fails with ClassCastException rather than the missing-view
      // message; the same holds for every lookup here.
      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_download_tip;
      LinearLayout layoutDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadTip == null) {
        break missingId;
      }

      id = R.id.layout_floor;
      LinearLayout layoutFloor = ViewBindings.findChildViewById(rootView, id);
      if (layoutFloor == null) {
        break missingId;
      }

      id = R.id.layout_tab_1;
      LinearLayout layoutTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab1 == null) {
        break missingId;
      }

      id = R.id.picker;
      PickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.right_view2;
      TextView rightView2 = ViewBindings.findChildViewById(rootView, id);
      if (rightView2 == null) {
        break missingId;
      }

      // The root is cast, not looked up, because findChildViewById only searches descendants.
      // Because the cast follows the right_view2 check, a missing right_view2 is reported before a
      // non-FrameLayout root would throw ClassCastException.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.sv_download_tip;
      SpaceView svDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (svDownloadTip == null) {
        break missingId;
      }

      id = R.id.text_jump;
      TextView textJump = ViewBindings.findChildViewById(rootView, id);
      if (textJump == null) {
        break missingId;
      }

      id = R.id.top_frameLayout;
      FrameLayout topFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFrameLayout == null) {
        break missingId;
      }

      id = R.id.tv_download_tip;
      TextView tvDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTip == null) {
        break missingId;
      }

      // rootFrame is passed for both the rootView and rootFrame parameters, which is why the two
      // fields refer to the same view.
      return new LayoutRoChaptersBinding(rootFrame, bookmark1, btnJump, btnPageNext,
          btnPagePre, changeChapterHint, changeChapterRl, commonBack, content1, contentBookMark,
          countDownViewDownloadTip, frame, hintNoChapters, items, layoutContent, layoutDownloadTip,
          layoutFloor, layoutTab1, picker, rightView2, rootFrame, svDownloadTip, textJump,
          topFrameLayout, tvDownloadTip);
    }
    // Reached only through a break; a missing top_frameLayout leaves id at R.id.top_frameLayout,
    // and the message ends in :id/top_frameLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
