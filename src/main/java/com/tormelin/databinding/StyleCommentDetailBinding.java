/*
 * Turns the style_comment_detail layout into one object with a typed, non-null reference to each
 * view the code reads from it. The inflate methods inflate that layout, optionally add it to a
 * parent, and then hand the root to bind. bind looks up every required child by ID and either
 * builds the binding or throws, so callers never get a partly filled instance. All state is the
 * final view references, set once in the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.willy.ratingbar.ScaleRatingBar;

public final class StyleCommentDetailBinding implements ViewBinding {
  /**
   * The same RelativeLayout that bind received as its root; getRoot and getRootLayout both return
   * it.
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
  public final TextView commentTitle;

  @NonNull
  public final TextView content;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final ImageView dislike;

  @NonNull
  public final TextView extend;

  @NonNull
  public final TextView msgCount;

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
  public final TextView rightInfo;

  @NonNull
  public final ScaleRatingBar score;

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
  public final TextView upCount;

  @NonNull
  public final TextView userName;

  /**
   * vip_1 through vip_8 are eight separate ImageViews, each looked up on its own in bind, so
   * removing any one from the layout makes bind throw.
   */
  @NonNull
  public final ImageView vip_1;

  @NonNull
  public final ImageView vip_2;

  @NonNull
  public final ImageView vip_3;

  @NonNull
  public final ImageView vip_4;

  @NonNull
  public final ImageView vip_5;

  @NonNull
  public final ImageView vip_6;

  @NonNull
  public final ImageView vip_7;

  @NonNull
  public final ImageView vip_8;

  @NonNull
  public final LinearLayout vipStar;

  @NonNull
  public final ImageView vipV;

  /**
   * Stores the references without checking them; the non-null guarantee comes from bind, which
   * only calls this after every lookup succeeded.
   */
  public StyleCommentDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appCover,
      @NonNull UserHeadView avatar, @NonNull LinearLayout bottom, @NonNull TextView commentTitle,
      @NonNull TextView content, @NonNull StyleBookCoverView cover, @NonNull ImageView dislike,
      @NonNull TextView extend, @NonNull TextView msgCount, @NonNull ImageView newsCover,
      @NonNull TextView note, @NonNull ILinearLayout panelInfo, @NonNull LinearLayout panelLeft,
      @NonNull LinearLayout panelRight, @NonNull TextView rightInfo, @NonNull ScaleRatingBar score,
      @NonNull TextView statInfo, @NonNull TextView subTitle, @NonNull TextView subTitleNew,
      @NonNull ImageView subTitleNew1, @NonNull ImageView subTitleNew2,
      @NonNull ImageView subTitleNew3, @NonNull RelativeLayout top, @NonNull TextView upCount,
      @NonNull TextView userName, @NonNull ImageView vip_1, @NonNull ImageView vip_2,
      @NonNull ImageView vip_3, @NonNull ImageView vip_4, @NonNull ImageView vip_5,
      @NonNull ImageView vip_6, @NonNull ImageView vip_7, @NonNull ImageView vip_8,
      @NonNull LinearLayout vipStar, @NonNull ImageView vipV) {
    this.rootLayout = rootView;
    this.appCover = appCover;
    this.avatar = avatar;
    this.bottom = bottom;
    this.commentTitle = commentTitle;
    this.content = content;
    this.cover = cover;
    this.dislike = dislike;
    this.extend = extend;
    this.msgCount = msgCount;
    this.newsCover = newsCover;
    this.note = note;
    this.panelInfo = panelInfo;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.rightInfo = rightInfo;
    this.score = score;
    this.statInfo = statInfo;
    this.subTitle = subTitle;
    this.subTitleNew = subTitleNew;
    this.subTitleNew1 = subTitleNew1;
    this.subTitleNew2 = subTitleNew2;
    this.subTitleNew3 = subTitleNew3;
    this.top = top;
    this.upCount = upCount;
    this.userName = userName;
    this.vip_1 = vip_1;
    this.vip_2 = vip_2;
    this.vip_3 = vip_3;
    this.vip_4 = vip_4;
    this.vip_5 = vip_5;
    this.vip_6 = vip_6;
    this.vip_7 = vip_7;
    this.vip_8 = vip_8;
    this.vipStar = vipStar;
    this.vipV = vipV;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the RelativeLayout typed as View, as the ViewBinding interface requires;
    // getRootLayout returns the same object with its concrete type.
    return rootLayout;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static StyleCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from its XML layout
    // attributes, so those are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given; the parent is still
    // used to build layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.style_comment_detail, parent, false);
    // A true attachToParent needs a non-null parent; with parent null, the addView call below
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so the view is already in the parent's hierarchy when the
    // lookups happen.
    return bind(root);
  }

  @NonNull
  public static StyleCommentDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID that failed,
    // for the error message.
    int id;
    // Any break leaves this block and skips the return at its end, so control reaches the
    // exception only when a lookup came back null.
    missingId: {
      // Lookup order decides which ID gets reported: if both app_cover and avatar were absent,
      // only app_cover would appear in the message.
      id = R.id.app_cover;
      // findChildViewById is generic over the result type, so a view that has this ID but a
      // different class is not returned as null; the assignment throws a ClassCastException
      // instead.
      ImageView appCover = ViewBindings.findChildViewById(rootView, id);
      if (appCover == null) {
        break missingId;
      }

      id = R.id.avatar;
      // Worked case: if app_cover is found but avatar is not, id now holds R.id.avatar, the break
      // fires, and the thrown message names avatar.
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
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

      id = R.id.dislike;
      ImageView dislike = ViewBindings.findChildViewById(rootView, id);
      if (dislike == null) {
        break missingId;
      }

      id = R.id.extend;
      TextView extend = ViewBindings.findChildViewById(rootView, id);
      if (extend == null) {
        break missingId;
      }

      id = R.id.msgCount;
      TextView msgCount = ViewBindings.findChildViewById(rootView, id);
      if (msgCount == null) {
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
      // Like the others, panelInfo must be the ILinearLayout type; a plain LinearLayout with this
      // ID would fail the cast rather than report a missing view.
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

      id = R.id.rightInfo;
      TextView rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.score;
      // score is typed to the rating bar library's ScaleRatingBar, so the layout must use that
      // exact class or a subclass at this ID.
      ScaleRatingBar score = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.upCount;
      TextView upCount = ViewBindings.findChildViewById(rootView, id);
      if (upCount == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The eight vip lookups that follow repeat the same pattern; each is required, so they are
      // not optional decorations from this method's point of view.
      id = R.id.vip_1;
      ImageView vip_1 = ViewBindings.findChildViewById(rootView, id);
      if (vip_1 == null) {
        break missingId;
      }

      id = R.id.vip_2;
      ImageView vip_2 = ViewBindings.findChildViewById(rootView, id);
      if (vip_2 == null) {
        break missingId;
      }

      id = R.id.vip_3;
      ImageView vip_3 = ViewBindings.findChildViewById(rootView, id);
      if (vip_3 == null) {
        break missingId;
      }

      id = R.id.vip_4;
      ImageView vip_4 = ViewBindings.findChildViewById(rootView, id);
      if (vip_4 == null) {
        break missingId;
      }

      id = R.id.vip_5;
      ImageView vip_5 = ViewBindings.findChildViewById(rootView, id);
      if (vip_5 == null) {
        break missingId;
      }

      id = R.id.vip_6;
      ImageView vip_6 = ViewBindings.findChildViewById(rootView, id);
      if (vip_6 == null) {
        break missingId;
      }

      id = R.id.vip_7;
      ImageView vip_7 = ViewBindings.findChildViewById(rootView, id);
      if (vip_7 == null) {
        break missingId;
      }

      id = R.id.vip_8;
      ImageView vip_8 = ViewBindings.findChildViewById(rootView, id);
      if (vip_8 == null) {
        break missingId;
      }

      id = R.id.vip_star;
      LinearLayout vipStar = ViewBindings.findChildViewById(rootView, id);
      if (vipStar == null) {
        break missingId;
      }

      id = R.id.vip_v;
      // vipV is the last lookup; reaching the return below means all thirty-five child views were
      // found.
      ImageView vipV = ViewBindings.findChildViewById(rootView, id);
      if (vipV == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every lookup succeeded; a root of
      // another type throws a ClassCastException at this point instead of the missing-ID error.
      return new StyleCommentDetailBinding((RelativeLayout) rootView, appCover, avatar, bottom,
          commentTitle, content, cover, dislike, extend, msgCount, newsCover, note, panelInfo,
          panelLeft, panelRight, rightInfo, score, statInfo, subTitle, subTitleNew, subTitleNew1,
          subTitleNew2, subTitleNew3, top, upCount, userName, vip_1, vip_2, vip_3, vip_4, vip_5,
          vip_6, vip_7, vip_8, vipStar, vipV);
    }
    // getResourceName gives the full resource name in package:type/entry form, which is more
    // useful in a crash report than the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every field non-null, matching the @NonNull
    // annotations that callers rely on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
