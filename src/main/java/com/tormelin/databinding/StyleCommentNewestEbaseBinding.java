/*
 * Wraps one inflated style_comment_newest_ebase view tree and gives typed, final references to its
 * RelativeLayout root and thirty-four named child views, so callers need no repeated lookups.
 * Callers get an instance from inflate, which builds the tree and hands it to bind, or call bind
 * directly on a tree they already hold. bind resolves every child by id in a fixed order. It
 * builds the binding only once all of them are found and throws on the first one that is absent.
 * An instance made by bind therefore never holds a null view.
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
 * The Class StyleCommentNewestEbaseBinding.
 */
public final class StyleCommentNewestEbaseBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot and getRootLayout both return this object, and bind fills
   * it by casting the passed root view to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView appCover;

  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView chapterName;

  /**
   * Holds the stub itself; once ViewStub.inflate runs, the stub replaces itself in its parent, so
   * this reference does not lead to the inflated content.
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

  /**
   * Typed as the project's ILinearLayout, so the view under panel_info must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final ILinearLayout panelInfo;

  @NonNull
  public final LinearLayout panelLeft;

  @NonNull
  public final LinearLayout panelRight;

  @NonNull
  public final ImageView replyImage;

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
  public final LinearLayout top;

  @NonNull
  public final TextView userName;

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
   * Stores the references exactly as given, without checks; the non-null guarantee on the fields
   * holds only as far as the caller keeps it, and bind passes only views it has already
   * null-checked.
   */
  public StyleCommentNewestEbaseBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView appCover, @NonNull UserHeadView avatar, @NonNull LinearLayout bottom,
      @NonNull TextView chapterName, @NonNull ViewStub childPanel, @NonNull TextView commentTitle,
      @NonNull TextView content, @NonNull StyleBookCoverView cover, @NonNull TextView extend,
      @NonNull ImageView newsCover, @NonNull TextView note, @NonNull ILinearLayout panelInfo,
      @NonNull LinearLayout panelLeft, @NonNull LinearLayout panelRight,
      @NonNull ImageView replyImage, @NonNull TextView score, @NonNull TextView statInfo,
      @NonNull TextView subTitle, @NonNull TextView subTitleNew, @NonNull ImageView subTitleNew1,
      @NonNull ImageView subTitleNew2, @NonNull ImageView subTitleNew3, @NonNull LinearLayout top,
      @NonNull TextView userName, @NonNull ImageView vip1, @NonNull ImageView vip2,
      @NonNull ImageView vip3, @NonNull ImageView vip4, @NonNull ImageView vip5,
      @NonNull ImageView vip6, @NonNull ImageView vip7, @NonNull ImageView vip8,
      @NonNull LinearLayout vipStar, @NonNull ImageView vipV) {
    this.rootLayout = rootLayout;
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
    this.replyImage = replyImage;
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
   * Same object as getRoot, but typed as RelativeLayout so callers can use RelativeLayout methods
   * without a cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Fulfils the ViewBinding contract by returning the root as a plain View, which is what a caller
   * places into a container or sets as content.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; without a parent the inflater has
   * nothing to build the root's layout params from, so the caller's container decides them when
   * the view is added.
   */
  @NonNull
  public static StyleCommentNewestEbaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleCommentNewestEbaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params that fit it, while attachToRoot false
    // makes it return the layout's own root instead of parent, which is what bind needs for its
    // RelativeLayout cast.
    View root = inflater.inflate(R.layout.style_comment_newest_ebase, parent, false);
    // Attaching happens by hand after inflation; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that carries these ids, not only one produced by inflate; each lookup
   * searches below rootView for the given id.
   */
  @NonNull
  public static StyleCommentNewestEbaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if app_cover and avatar are found but bottom is not, id equals R.id.bottom when
    // break runs, no later view is looked up, and the exception names bottom. The label and the
    // later String missingId do not clash, because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.app_cover;
      // The generic result is cast to the declared type at assignment, so a view with this id but
      // another class throws ClassCastException here rather than the missing-view error.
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
      // The stub is only present until it is inflated; binding a tree whose stub was already
      // inflated fails here if nothing left in the tree carries this id.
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
      ImageView replyImage = ViewBindings.findChildViewById(rootView, id);
      if (replyImage == null) {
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
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // vip_1 to vip_8 are checked one by one in numeric order, so if several are absent, only the
      // lowest-numbered one is reported.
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

      // Reached only when every lookup has succeeded; if the root is not a RelativeLayout, this
      // cast throws ClassCastException even though all children were found.
      return new StyleCommentNewestEbaseBinding((RelativeLayout) rootView, appCover, avatar, bottom,
          chapterName, childPanel, commentTitle, content, cover, extend, newsCover, note, panelInfo,
          panelLeft, panelRight, replyImage, score, statInfo, subTitle, subTitleNew, subTitleNew1,
          subTitleNew2, subTitleNew3, top, userName, vip1, vip2, vip3, vip4, vip5, vip6, vip7, vip8,
          vipStar, vipV);
    }
    // Runs only after a break, when id holds a real resource id from R; getResourceName turns that
    // number into its full package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches this unchecked exception, so a layout that lacks any required view
    // fails at bind time in the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
