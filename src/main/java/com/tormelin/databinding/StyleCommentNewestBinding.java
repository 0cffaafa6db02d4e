/*
 * Wraps one inflated comment-row layout in an object that holds typed references to its root and
 * to 34 child views. There are two ways in. Either inflate builds the view tree and passes it to
 * bind, or a caller hands an existing view straight to bind. bind finds every child by its
 * resource ID and then calls the constructor, which only copies the references into final fields.
 * After that, callers reach the views through the fields with no further lookups.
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
import com.tormelin.UserHeadView;
import com.tormelin.common.view.ILinearLayout;
import com.tormelin.zone.style.view.StyleBookCoverView;

/**
 * Instances hold no state besides these view references. Every field is assigned once in the
 * constructor and never changes, so the binding stays tied to the view tree it was built from.
 */
public final class StyleCommentNewestBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot returns. It is typed RelativeLayout because bind
   * casts the passed view to that type before construction.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView appCover;

  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView chapterName;

  /**
   * A ViewStub replaces itself in the hierarchy when it is inflated. After that, this field still
   * points at the stub rather than the inflated content, so callers need the view that the stub's
   * inflate call returns.
   */
  @NonNull
  public final ViewStub childPanel;

  @NonNull
  public final TextView commentTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView extend;

  @NonNull
  public final ImageView newsCover;

  @NonNull
  public final TextView note;

  @NonNull
  public final ILinearLayout panelInfo;

  @NonNull
  public final LinearLayout panelLeft;

  @NonNull
  public final LinearLayout panelRight;

  @NonNull
  public final ImageView replyImageView;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView statInfo;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView subTitleNew;

  @NonNull
  public final ImageView subTitleNew1;

  @NonNull
  public final ImageView subTitleNew2;

  @NonNull
  public final ImageView subTitleNew3;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView userName;

  /**
   * vip1 through vip8 are eight separate fields, each looked up on its own in bind. The binding
   * keeps no array or list of them, so any loop over them has to gather the fields itself.
   */
  @NonNull
  public final ImageView vip1;

  @NonNull
  public final ImageView vip2;

  @NonNull
  public final ImageView vip3;

  @NonNull
  public final ImageView vip4;

  @NonNull
  public final ImageView vip5;

  @NonNull
  public final ImageView vip6;

  @NonNull
  public final ImageView vip7;

  @NonNull
  public final ImageView vip8;

  @NonNull
  public final LinearLayout vipStar;

  @NonNull
  public final ImageView vipV;

  /**
   * The constructor only stores references and performs no checks. The NonNull annotations are not
   * enforced at run time, so the non-null guarantee comes from bind, which calls this constructor
   * only after every lookup has succeeded.
   */
  public StyleCommentNewestBinding(@NonNull RelativeLayout root, @NonNull ImageView appCover,
      @NonNull UserHeadView avatar, @NonNull LinearLayout bottom, @NonNull TextView chapterName,
      @NonNull ViewStub childPanel, @NonNull TextView commentTitle, @NonNull TextView content,
      @NonNull StyleBookCoverView cover, @NonNull TextView extend, @NonNull ImageView newsCover,
      @NonNull TextView note, @NonNull ILinearLayout panelInfo, @NonNull LinearLayout panelLeft,
      @NonNull LinearLayout panelRight, @NonNull ImageView replyImageView, @NonNull TextView score,
      @NonNull TextView statInfo, @NonNull TextView subTitle, @NonNull TextView subTitleNew,
      @NonNull ImageView subTitleNew1, @NonNull ImageView subTitleNew2,
      @NonNull ImageView subTitleNew3, @NonNull RelativeLayout top, @NonNull TextView userName,
      @NonNull ImageView vip1, @NonNull ImageView vip2, @NonNull ImageView vip3,
      @NonNull ImageView vip4, @NonNull ImageView vip5, @NonNull ImageView vip6,
      @NonNull ImageView vip7, @NonNull ImageView vip8, @NonNull LinearLayout vipStar,
      @NonNull ImageView vipV) {
    this.root = root;
    this.appCover = appCover;
    this.avatar = avatar;
    this.bottom = bottom;
    this.chapterName = chapterName;
    this.childPanel = childPanel;
    this.commentTitle = commentTitle;
    this.content = content;
    this.cover = cover;
    this.extend = extend;
    this.newsCover = newsCover;
    this.note = note;
    this.panelInfo = panelInfo;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.replyImageView = replyImageView;
    this.score = score;
    this.statInfo = statInfo;
    this.subTitle = subTitle;
    this.subTitleNew = subTitleNew;
    this.subTitleNew1 = subTitleNew1;
    this.subTitleNew2 = subTitleNew2;
    this.subTitleNew3 = subTitleNew3;
    this.top = top;
    this.userName = userName;
    this.vip1 = vip1;
    this.vip2 = vip2;
    this.vip3 = vip3;
    this.vip4 = vip4;
    this.vip5 = vip5;
    this.vip6 = vip6;
    this.vip7 = vip7;
    this.vip8 = vip8;
    this.vipStar = vipStar;
    this.vipV = vipV;
  }

  /**
   * Overrides the ViewBinding method with the narrower RelativeLayout return type, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Delegates with no parent and no attaching. With a null parent, LayoutInflater cannot build
   * LayoutParams from the layout root's layout_ attributes, so the caller must set sizing when it
   * adds the view somewhere.
   */
  @NonNull
  public static StyleCommentNewestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleCommentNewestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when the caller asked to attach. The
    // parent is still passed so the root gets LayoutParams of the parent's type, and the attach
    // happens in the next step with addView.
    View root = inflater.inflate(R.layout.style_comment_newest, parent, false);
    // When attachToParent is true, parent is dereferenced here, so a non-null parent is required
    // in that case. The view is added before bind runs, so it is already in the parent even if
    // bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the view was attached, the lookups run on the freshly inflated root, not on
    // the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout, for example a row view being reused, not only
   * one returned by inflate. The view must be a RelativeLayout and must contain every required ID,
   * or the call fails.
   */
  @NonNull
  public static StyleCommentNewestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the ID
    // that failed. For example, if R.id.note is absent, the lookups from app_cover through
    // news_cover succeed, the break fires at note, and the message names note. Reaching the return
    // at the end of the block skips the exception code below.
    missingId: {
      id = R.id.app_cover;
      // findChildViewById searches the children of rootView for the ID and returns null when
      // nothing matches. The result is assigned to the declared type without a check, so a view of
      // the wrong class under a correct ID fails with a ClassCastException instead of reaching the
      // null branch.
      ImageView appCover = ViewBindings.findChildViewById(rootView, id);
      if (appCover == null) {
        break missingId;
      }

      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.child_panel;
      ViewStub childPanel = ViewBindings.findChildViewById(rootView, id);
      if (childPanel == null) {
        break missingId;
      }

      id = R.id.commentTitle;
      TextView commentTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentTitle == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.extend;
      TextView extend = ViewBindings.findChildViewById(rootView, id);
      if (extend == null) {
        break missingId;
      }

      id = R.id.news_cover;
      ImageView newsCover = ViewBindings.findChildViewById(rootView, id);
      if (newsCover == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.panel_info;
      ILinearLayout panelInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panel_left;
      LinearLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
      if (panelLeft == null) {
        break missingId;
      }

      id = R.id.panel_right;
      LinearLayout panelRight = ViewBindings.findChildViewById(rootView, id);
      if (panelRight == null) {
        break missingId;
      }

      id = R.id.replyImageView;
      ImageView replyImageView = ViewBindings.findChildViewById(rootView, id);
      if (replyImageView == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.statInfo;
      TextView statInfo = ViewBindings.findChildViewById(rootView, id);
      if (statInfo == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.subTitle_new;
      TextView subTitleNew = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew == null) {
        break missingId;
      }

      id = R.id.subTitle_new1;
      ImageView subTitleNew1 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew1 == null) {
        break missingId;
      }

      id = R.id.subTitle_new2;
      ImageView subTitleNew2 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew2 == null) {
        break missingId;
      }

      id = R.id.subTitle_new3;
      ImageView subTitleNew3 = ViewBindings.findChildViewById(rootView, id);
      if (subTitleNew3 == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_1;
      ImageView vip1 = ViewBindings.findChildViewById(rootView, id);
      if (vip1 == null) {
        break missingId;
      }

      id = R.id.vip_2;
      ImageView vip2 = ViewBindings.findChildViewById(rootView, id);
      if (vip2 == null) {
        break missingId;
      }

      id = R.id.vip_3;
      ImageView vip3 = ViewBindings.findChildViewById(rootView, id);
      if (vip3 == null) {
        break missingId;
      }

      id = R.id.vip_4;
      ImageView vip4 = ViewBindings.findChildViewById(rootView, id);
      if (vip4 == null) {
        break missingId;
      }

      id = R.id.vip_5;
      ImageView vip5 = ViewBindings.findChildViewById(rootView, id);
      if (vip5 == null) {
        break missingId;
      }

      id = R.id.vip_6;
      ImageView vip6 = ViewBindings.findChildViewById(rootView, id);
      if (vip6 == null) {
        break missingId;
      }

      id = R.id.vip_7;
      ImageView vip7 = ViewBindings.findChildViewById(rootView, id);
      if (vip7 == null) {
        break missingId;
      }

      id = R.id.vip_8;
      ImageView vip8 = ViewBindings.findChildViewById(rootView, id);
      if (vip8 == null) {
        break missingId;
      }

      id = R.id.vip_star;
      LinearLayout vipStar = ViewBindings.findChildViewById(rootView, id);
      if (vipStar == null) {
        break missingId;
      }

      id = R.id.vip_v;
      ImageView vipV = ViewBindings.findChildViewById(rootView, id);
      if (vipV == null) {
        break missingId;
      }

      // Every lookup succeeded when control reaches this point. The cast throws ClassCastException
      // if the passed root is not a RelativeLayout, even though all of its children were found.
      return new StyleCommentNewestBinding((RelativeLayout) rootView, appCover, avatar, bottom,
          chapterName, childPanel, commentTitle, content, cover, extend, newsCover, note, panelInfo,
          panelLeft, panelRight, replyImageView, score, statInfo, subTitle, subTitleNew,
          subTitleNew1, subTitleNew2, subTitleNew3, top, userName, vip1, vip2, vip3, vip4, vip5,
          vip6, vip7, vip8, vipStar, vipV);
    }
    // Turns the failing numeric ID into its full resource name, in the form package:id/entry, so
    // the message points to the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. A layout missing several IDs fails on the earliest
    // one in lookup order, and the others show up only after that one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
