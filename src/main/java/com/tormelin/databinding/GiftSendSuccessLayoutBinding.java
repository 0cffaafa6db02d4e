/*
 * Binds the gift_send_success_layout tree: bind looks up fifteen child views under the
 * ConstraintLayout root, checking each in field order, and passes them all to the constructor,
 * which stores them in public final fields. The inflate overloads create the tree from the layout
 * resource and then call bind, so every binding that bind returns has all fifteen children
 * present. The children include a nested ConstraintLayout group, RoundedImageView and
 * SVGAImageView children and TextViewAdapterItalic views, all exposed as they are for the caller
 * to fill.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class GiftSendSuccessLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so the binding puts no constraint on which widget the layout uses under
   * author_bg.
   */
  @NonNull
  public final View authorBg;

  @NonNull
  public final Space authorEndLine;

  @NonNull
  public final RoundedImageView authorHeader;

  @NonNull
  public final TextViewAdapterItalic authorName;

  @NonNull
  public final Space authorStartLine;

  @NonNull
  public final TextView authorWord;

  @NonNull
  public final TextView gainPointNum;

  @NonNull
  public final ImageView giftIcon;

  @NonNull
  public final TextViewAdapterItalic giftNum;

  /**
   * The field name and the id differ: this holds the view whose id is piont_gain_text.
   */
  @NonNull
  public final TextView pointGainText;

  @NonNull
  public final ImageView successAnim;

  @NonNull
  public final ImageView successClose;

  /**
   * A ConstraintLayout nested inside the root; it is looked up by id like any other child, not
   * treated as a second root.
   */
  @NonNull
  public final ConstraintLayout successMainGroup;

  @NonNull
  public final SVGAImageView svgaAnimImg;

  @NonNull
  public final View topSpace;

  /**
   * Stores the views without checking them; the non-null guarantee comes from bind, so direct
   * callers must supply views from the same tree themselves.
   */
  public GiftSendSuccessLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View authorBg,
      @NonNull Space authorEndLine, @NonNull RoundedImageView authorHeader,
      @NonNull TextViewAdapterItalic authorName, @NonNull Space authorStartLine,
      @NonNull TextView authorWord, @NonNull TextView gainPointNum, @NonNull ImageView giftIcon,
      @NonNull TextViewAdapterItalic giftNum, @NonNull TextView pointGainText,
      @NonNull ImageView successAnim, @NonNull ImageView successClose,
      @NonNull ConstraintLayout successMainGroup, @NonNull SVGAImageView svgaAnimImg,
      @NonNull View topSpace) {
    this.rootView = rootView;
    this.authorBg = authorBg;
    this.authorEndLine = authorEndLine;
    this.authorHeader = authorHeader;
    this.authorName = authorName;
    this.authorStartLine = authorStartLine;
    this.authorWord = authorWord;
    this.gainPointNum = gainPointNum;
    this.giftIcon = giftIcon;
    this.giftNum = giftNum;
    this.pointGainText = pointGainText;
    this.successAnim = successAnim;
    this.successClose = successClose;
    this.successMainGroup = successMainGroup;
    this.svgaAnimImg = svgaAnimImg;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching is
    // left to the branch below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gift_send_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftSendSuccessLayoutBinding bind(@NonNull View rootView) {
    // A missing child records its id and breaks out to the error below.
    int id;
    missingId: {
      // Each lookup searches the descendants of rootView by id and the checks run in field order,
      // so when several views are absent only the first is reported, author_bg before
      // author_end_line and so on.
      View authorBg = ViewBindings.findChildViewById(rootView, R.id.author_bg);
      if (authorBg == null) {
        id = R.id.author_bg;
        break missingId;
      }
      Space authorEndLine = ViewBindings.findChildViewById(rootView, R.id.author_end_line);
      if (authorEndLine == null) {
        id = R.id.author_end_line;
        break missingId;
      }
      RoundedImageView authorHeader = ViewBindings.findChildViewById(rootView, R.id.author_header);
      if (authorHeader == null) {
        id = R.id.author_header;
        break missingId;
      }
      TextViewAdapterItalic authorName = ViewBindings.findChildViewById(rootView, R.id.author_name);
      if (authorName == null) {
        id = R.id.author_name;
        break missingId;
      }
      Space authorStartLine = ViewBindings.findChildViewById(rootView, R.id.author_start_line);
      if (authorStartLine == null) {
        id = R.id.author_start_line;
        break missingId;
      }
      TextView authorWord = ViewBindings.findChildViewById(rootView, R.id.author_word);
      if (authorWord == null) {
        id = R.id.author_word;
        break missingId;
      }
      TextView gainPointNum = ViewBindings.findChildViewById(rootView, R.id.gain_point_num);
      if (gainPointNum == null) {
        id = R.id.gain_point_num;
        break missingId;
      }
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, R.id.gift_icon);
      if (giftIcon == null) {
        id = R.id.gift_icon;
        break missingId;
      }
      TextViewAdapterItalic giftNum = ViewBindings.findChildViewById(rootView, R.id.gift_num);
      if (giftNum == null) {
        id = R.id.gift_num;
        break missingId;
      }
      TextView pointGainText = ViewBindings.findChildViewById(rootView, R.id.piont_gain_text);
      if (pointGainText == null) {
        id = R.id.piont_gain_text;
        break missingId;
      }
      ImageView successAnim = ViewBindings.findChildViewById(rootView, R.id.success_anim);
      if (successAnim == null) {
        id = R.id.success_anim;
        break missingId;
      }
      ImageView successClose = ViewBindings.findChildViewById(rootView, R.id.success_close);
      if (successClose == null) {
        id = R.id.success_close;
        break missingId;
      }
      ConstraintLayout successMainGroup = ViewBindings.findChildViewById(rootView, R.id.success_main_group);
      if (successMainGroup == null) {
        id = R.id.success_main_group;
        break missingId;
      }
      // The assignment to a typed local relies on the generic return of findChildViewById, so a
      // view of the wrong class under this id surfaces as a ClassCastException here, not as the
      // missing-view error.
      SVGAImageView svgaAnimImg = ViewBindings.findChildViewById(rootView, R.id.svga_anim_img);
      if (svgaAnimImg == null) {
        id = R.id.svga_anim_img;
        break missingId;
      }
      View topSpace = ViewBindings.findChildViewById(rootView, R.id.top_space);
      if (topSpace == null) {
        id = R.id.top_space;
        break missingId;
      }
      // Only reached when all fifteen lookups succeeded; the cast to ConstraintLayout throws
      // ClassCastException if the layout's root is some other type.
      return new GiftSendSuccessLayoutBinding((ConstraintLayout) rootView, authorBg, authorEndLine,
          authorHeader, authorName, authorStartLine, authorWord, gainPointNum, giftIcon, giftNum,
          pointGainText, successAnim, successClose, successMainGroup, svgaAnimImg, topSpace);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // top_space yields a message ending in id/top_space.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
