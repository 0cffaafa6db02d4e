/*
 * Holds typed references to the views with ids that the bind method requires from the
 * layout_content resource, so callers reach them through fields instead of repeated id lookups.
 * Both inflate overloads create the tree without attaching it, optionally add it to a parent, and
 * then pass the root to bind. bind looks up each required child in a fixed order inside a labeled
 * block and builds the instance only when every lookup succeeds. The first missing id ends the
 * block and becomes the message of a NullPointerException. After construction all fields are
 * final, so a binding keeps pointing at the same views for its whole life.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SpaceView;

/**
 * Instances come from bind, directly or through inflate, and then hold views that all belong to
 * the one tree under rootView.
 */
public final class LayoutContentBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; when built by bind it is the same object
   * as rootFrame, because bind passes the root view for both.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar bar;

  @NonNull
  public final TextView bookmark1;

  @NonNull
  public final TextView bookmark2;

  @NonNull
  public final TextView btnJump;

  @NonNull
  public final TextView btnPageNext;

  @NonNull
  public final TextView btnPagePre;

  @NonNull
  public final TextView caption;

  @NonNull
  public final FrameLayout changeChapterHint;

  @NonNull
  public final RelativeLayout changeChapterRl;

  @NonNull
  public final TextView commonBack;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final CustomCountDowView countDownViewDownloadTip;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView giftDoublePay;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout layoutContent;

  @NonNull
  public final LinearLayout layoutDownloadTip;

  @NonNull
  public final LinearLayout layoutFloor;

  @NonNull
  public final LinearLayout layoutGiftPay;

  @NonNull
  public final LinearLayout layoutHas;

  @NonNull
  public final LinearLayout layoutNone;

  @NonNull
  public final LinearLayout layoutTab1;

  @NonNull
  public final LinearLayout layoutTab2;

  @NonNull
  public final ListView listView;

  @NonNull
  public final PickerView picker;

  @NonNull
  public final TextView rightView;

  @NonNull
  public final TextView rightView2;

  /**
   * Not found by id: bind fills it with the root view itself, so a binding made by bind has
   * rootFrame and rootView pointing at one FrameLayout.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final SpaceView svDownloadTip;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textJump;

  @NonNull
  public final FrameLayout topFrameLayout;

  @NonNull
  public final TextView tvDownloadTip;

  public LayoutContentBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar bar,
      @NonNull TextView bookmark1, @NonNull TextView bookmark2, @NonNull TextView btnJump,
      @NonNull TextView btnPageNext, @NonNull TextView btnPagePre, @NonNull TextView caption,
      @NonNull FrameLayout changeChapterHint, @NonNull RelativeLayout changeChapterRl,
      @NonNull TextView commonBack, @NonNull TextView content1, @NonNull TextView content2,
      @NonNull CustomCountDowView countDownViewDownloadTip, @NonNull FrameLayout frame,
      @NonNull TextView giftDoublePay, @NonNull ImageView image,
      @NonNull FrameLayout layoutContent, @NonNull LinearLayout layoutDownloadTip,
      @NonNull LinearLayout layoutFloor, @NonNull LinearLayout layoutGiftPay,
      @NonNull LinearLayout layoutHas, @NonNull LinearLayout layoutNone,
      @NonNull LinearLayout layoutTab1, @NonNull LinearLayout layoutTab2, @NonNull ListView listView,
      @NonNull PickerView picker, @NonNull TextView rightView, @NonNull TextView rightView2,
      @NonNull FrameLayout rootFrame, @NonNull SpaceView svDownloadTip, @NonNull TextView text,
      @NonNull TextView textJump, @NonNull FrameLayout topFrameLayout,
      @NonNull TextView tvDownloadTip) {
    this.rootView = rootView;
    this.bar = bar;
    this.bookmark1 = bookmark1;
    this.bookmark2 = bookmark2;
    this.btnJump = btnJump;
    this.btnPageNext = btnPageNext;
    this.btnPagePre = btnPagePre;
    this.caption = caption;
    this.changeChapterHint = changeChapterHint;
    this.changeChapterRl = changeChapterRl;
    this.commonBack = commonBack;
    this.content1 = content1;
    this.content2 = content2;
    this.countDownViewDownloadTip = countDownViewDownloadTip;
    this.frame = frame;
    this.giftDoublePay = giftDoublePay;
    this.image = image;
    this.layoutContent = layoutContent;
    this.layoutDownloadTip = layoutDownloadTip;
    this.layoutFloor = layoutFloor;
    this.layoutGiftPay = layoutGiftPay;
    this.layoutHas = layoutHas;
    this.layoutNone = layoutNone;
    this.layoutTab1 = layoutTab1;
    this.layoutTab2 = layoutTab2;
    this.listView = listView;
    this.picker = picker;
    this.rightView = rightView;
    this.rightView2 = rightView2;
    this.rootFrame = rootFrame;
    this.svDownloadTip = svDownloadTip;
    this.text = text;
    this.textJump = textJump;
    this.topFrameLayout = topFrameLayout;
    this.tvDownloadTip = tvDownloadTip;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use FrameLayout members on
   * the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root element's layout_ attributes do not become
   * layout params and the caller must add the root to a container itself.
   */
  @NonNull
  public static LayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, parent.addView runs on it and
   * a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the new root rather than parent, while a non-null
    // parent still supplies matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.layout_content, parent, false);
    // Attaching is done here, after inflation, so the root is appended as the last child of parent
    // and keeps the params made during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree that is already inflated, whether from inflate above or from elsewhere. Each
   * lookup uses ViewBindings.findChildViewById, which searches the root's descendants but not the
   * root view itself. A root that is not a FrameLayout fails with ClassCastException, though only
   * after the lookups before the first cast have all succeeded.
   */
  @NonNull
  public static LayoutContentBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the block it still
    // names the view that was not found.
    int id;
    // The labeled block stands in for deeply nested ifs: any break skips the return and falls
    // through to the error code, and reaching the return means every lookup found its view.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so only one missing id is
      // reported even if several views are absent.
      id = R.id.bar;
      // findChildViewById is generic, so the declared variable type decides the cast; a view with
      // this id but of an unrelated class throws ClassCastException on assignment instead of
      // giving null.
      ProgressBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bookmark_1;
      TextView bookmark1 = ViewBindings.findChildViewById(rootView, id);
      if (bookmark1 == null) {
        break missingId;
      }

      id = R.id.bookmark_2;
      TextView bookmark2 = ViewBindings.findChildViewById(rootView, id);
      if (bookmark2 == null) {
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

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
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

      id = R.id.content_2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.count_down_view_download_tip;
      // The view under this id must be a CustomCountDowView or a subclass, or the assignment
      // throws ClassCastException.
      CustomCountDowView countDownViewDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (countDownViewDownloadTip == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gift_double_pay;
      TextView giftDoublePay = ViewBindings.findChildViewById(rootView, id);
      if (giftDoublePay == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.layout_gift_pay;
      LinearLayout layoutGiftPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutGiftPay == null) {
        break missingId;
      }

      id = R.id.layout_has;
      LinearLayout layoutHas = ViewBindings.findChildViewById(rootView, id);
      if (layoutHas == null) {
        break missingId;
      }

      id = R.id.layout_none;
      LinearLayout layoutNone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNone == null) {
        break missingId;
      }

      id = R.id.layout_tab_1;
      LinearLayout layoutTab1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab1 == null) {
        break missingId;
      }

      id = R.id.layout_tab_2;
      LinearLayout layoutTab2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTab2 == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.picker;
      // Same rule for the custom picker: the view found must be a PickerView or a subclass.
      PickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.right_view;
      TextView rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.right_view2;
      TextView rightView2 = ViewBindings.findChildViewById(rootView, id);
      if (rightView2 == null) {
        break missingId;
      }

      // The root is taken as rootFrame by a cast rather than a lookup, because findChildViewById
      // does not check the root view itself; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.sv_download_tip;
      SpaceView svDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (svDownloadTip == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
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

      // The root is cast again for the rootView argument, so rootView and rootFrame receive the
      // same object.
      return new LayoutContentBinding((FrameLayout) rootView, bar, bookmark1, bookmark2, btnJump,
          btnPageNext, btnPagePre, caption, changeChapterHint, changeChapterRl, commonBack,
          content1, content2, countDownViewDownloadTip, frame, giftDoublePay, image, layoutContent,
          layoutDownloadTip, layoutFloor, layoutGiftPay, layoutHas, layoutNone, layoutTab1,
          layoutTab2, listView, picker, rightView, rightView2, rootFrame, svDownloadTip, text,
          textJump, topFrameLayout, tvDownloadTip);
    }
    // Example: if only bookmark_2 is absent, id still holds R.id.bookmark_2 at the break, and
    // getResourceName gives its full name in the form package:id/bookmark_2, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view, which matches the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
