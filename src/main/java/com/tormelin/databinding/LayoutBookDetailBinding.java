/*
 * Turns the book detail layout into one holder of typed view references: inflate builds
 * R.layout.layout_book_detail and passes its root to bind, which finds each required child by ID,
 * wraps the share_tip view in its own ShareTipBinding and returns the holder. Four fields are
 * ViewStubs, so bind has to run while those stubs are still in the tree. Inflating a stub replaces
 * it in the hierarchy, so later code must use the view the stub produced rather than expect to
 * find it under the stub. A missing ID ends in a NullPointerException that names it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.zone.style.view.StyleLayout;

public final class LayoutBookDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * 底部bar
   */
  @NonNull
  public final LinearLayout bottombar;

  /**
   * 底部操作按钮菜单
   */
  @NonNull
  public final ViewStub buttomMenuStub;

  @NonNull
  public final ViewStub commentFloatView;

  /**
   * 赞动画
   */
  @NonNull
  public final ViewStub commentZanStub;

  @NonNull
  public final ImageView editComment;

  @NonNull
  public final RelativeLayout fensButton;

  /**
   * Not looked up by ID: bind fills it with the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout mainview;

  @NonNull
  public final TextView sendReward;

  /**
   * Nested binding built from the share_tip view; that view's children are reached through it, not
   * through fields of this class.
   */
  @NonNull
  public final ShareTipBinding shareTip;

  @NonNull
  public final ViewStub stubDownloadAnim;

  @NonNull
  public final StyleLayout styleContent;

  /**
   * 顶部Bar
   */
  @NonNull
  public final NavigationBar topBar;

  public LayoutBookDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottombar, @NonNull ViewStub buttomMenuStub,
      @NonNull ViewStub commentFloatView, @NonNull ViewStub commentZanStub,
      @NonNull ImageView editComment, @NonNull RelativeLayout fensButton,
      @NonNull RelativeLayout mainview, @NonNull TextView sendReward,
      @NonNull ShareTipBinding shareTip, @NonNull ViewStub stubDownloadAnim,
      @NonNull StyleLayout styleContent, @NonNull NavigationBar topBar) {
    this.rootView = rootView;
    this.bottombar = bottombar;
    this.buttomMenuStub = buttomMenuStub;
    this.commentFloatView = commentFloatView;
    this.commentZanStub = commentZanStub;
    this.editComment = editComment;
    this.fensButton = fensButton;
    this.mainview = mainview;
    this.sendReward = sendReward;
    this.shareTip = shareTip;
    this.stubDownloadAnim = stubDownloadAnim;
    this.styleContent = styleContent;
    this.topBar = topBar;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from bottombar to topBar in this order, so if several IDs are missing only the
      // first in this order is reported.
      id = R.id.bottombar;
      LinearLayout bottombar = ViewBindings.findChildViewById(rootView, id);
      if (bottombar == null) {
        break missingId;
      }

      id = R.id.buttom_menu_stub;
      ViewStub buttomMenuStub = ViewBindings.findChildViewById(rootView, id);
      if (buttomMenuStub == null) {
        break missingId;
      }

      id = R.id.comment_float_view;
      ViewStub commentFloatView = ViewBindings.findChildViewById(rootView, id);
      if (commentFloatView == null) {
        break missingId;
      }

      id = R.id.comment_zan_stub;
      ViewStub commentZanStub = ViewBindings.findChildViewById(rootView, id);
      if (commentZanStub == null) {
        break missingId;
      }

      id = R.id.editComment;
      ImageView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = R.id.fensButton;
      RelativeLayout fensButton = ViewBindings.findChildViewById(rootView, id);
      if (fensButton == null) {
        break missingId;
      }

      // The root view itself serves as the main view
      RelativeLayout mainview = (RelativeLayout) rootView;

      // The root was already cast to RelativeLayout above, so a root of any other type throws
      // ClassCastException before sendreward or any later ID is checked.
      id = R.id.sendreward;
      TextView sendReward = ViewBindings.findChildViewById(rootView, id);
      if (sendReward == null) {
        break missingId;
      }

      id = R.id.share_tip;
      // Found as a plain View because ShareTipBinding.bind, not this class, decides its type and
      // children.
      View shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // stub_download_anim, style_content or topBar are checked.
      ShareTipBinding binding_shareTip = ShareTipBinding.bind(shareTip);

      id = R.id.stub_download_anim;
      ViewStub stubDownloadAnim = ViewBindings.findChildViewById(rootView, id);
      if (stubDownloadAnim == null) {
        break missingId;
      }

      id = R.id.style_content;
      StyleLayout styleContent = ViewBindings.findChildViewById(rootView, id);
      if (styleContent == null) {
        break missingId;
      }

      id = R.id.topBar;
      NavigationBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // mainview fills both the root slot and the mainview slot.
      return new LayoutBookDetailBinding(mainview, bottombar, buttomMenuStub,
          commentFloatView, commentZanStub, editComment, fensButton, mainview, sendReward,
          binding_shareTip, stubDownloadAnim, styleContent, topBar);
    }
    // For example, if topBar is absent, id still equals R.id.topBar and the message ends with its
    // resource name, of the form package:id/topBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
